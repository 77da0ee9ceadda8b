/*
 * Root of a Settings XML document, into which Simple XML places the optional AllowedFileTypes,
 * ProfilingInfo and SupportedAudioTypes sections. Each section is left null when its element is
 * missing. Callers read the sections through getters, and the second constructor presets only the
 * audio types.
 */
package com.brilatro.android.data.entity.settingsmodels;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false skips unknown child elements of Settings instead of rejecting the whole document.
 */
@Root(name = "Settings", strict = false)
public class SettingsXmlEntity {

    @Element(name = "AllowedFileTypes", required = false)
    private AllowedFileTypes mAllowedFileTypes;

    @Element(name = "ProfilingInfo", required = false)
    private ProfilingInfo mProfilingInfo;

    public AllowedFileTypes getAllowedFileTypes() {
        return mAllowedFileTypes;
    }

    /**
     * Empty constructor used to create the object before its fields are filled from XML.
     */
    public SettingsXmlEntity() {
    }

    public ProfilingInfo getProfilingInfo() {
        return mProfilingInfo;
    }

    /**
     * Optional like the other sections, so getSupportedAudioTypes returns null when the document
     * has no such element.
     */
    @Element(name = "SupportedAudioTypes", required = false)
    private SupportedAudioTypes mSupportedAudioTypes;

    public void setAllowedFileTypes(AllowedFileTypes allowedFileTypes) {
        this.mAllowedFileTypes = allowedFileTypes;
    }

    public void setProfilingInfo(ProfilingInfo profilingInfo) {
        this.mProfilingInfo = profilingInfo;
    }

    public void setSupportedAudioTypes(SupportedAudioTypes supportedAudioTypes) {
        this.mSupportedAudioTypes = supportedAudioTypes;
    }

    /**
     * Sets only the audio section, leaving the file types and profiling sections null.
     */
    public SettingsXmlEntity(SupportedAudioTypes supportedAudioTypes) {
        this.mSupportedAudioTypes = supportedAudioTypes;
    }

    public SupportedAudioTypes getSupportedAudioTypes() {
        return mSupportedAudioTypes;
    }
}
