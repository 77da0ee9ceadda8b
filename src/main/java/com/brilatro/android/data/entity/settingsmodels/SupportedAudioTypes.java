/*
 * Maps a SupportedAudioTypes XML element to the list of its AudioType children, with a setter and
 * a list constructor for building one in code.
 */
package com.brilatro.android.data.entity.settingsmodels;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "SupportedAudioTypes")
public class SupportedAudioTypes {

    /**
     * inline = true reads AudioType elements placed directly under this element without a wrapper.
     * The root is strict by default, so any other child element fails the parse.
     */
    @ElementList(inline = true, name = "AudioType")
    private List<AudioType> mAudioTypes;

    public SupportedAudioTypes() {
    }

    public List<AudioType> getAudioTypes() {
        return mAudioTypes;
    }

    public void setAudioTypes(List<AudioType> audioTypes) {
        this.mAudioTypes = audioTypes;
    }

    public SupportedAudioTypes(List<AudioType> audioTypes) {
        this.mAudioTypes = audioTypes;
    }
}
