/*
 * Holds the configuration of a custom form control as read from JSON: a URL, a display name, an
 * integration id, its fields and settings, a timeout and a list of sandbox options. Unlike the
 * other form models, its three list fields start as empty lists rather than null. The class only
 * stores values and does not check or use them itself.
 */
package com.brilatro.android.domain.models.form;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FormCustomControlProperties {

    @SerializedName(alternate = "DisplayName", value = "displayName")
    private String displayName;
    /**
     * Starts empty, so a no-arg construction, which Gson also uses, yields an empty list when the
     * key is absent rather than null.
     */
    @SerializedName(alternate = "Fields", value = "fields")
    private List<FormCustomControlField> fields = new ArrayList<>();
    @SerializedName(alternate = "IntegrationId", value = "integrationId")
    private String integrationId;
    @SerializedName(alternate = "SandboxOptions", value = "sandboxOptions")
    private List<String> sandboxOptions = new ArrayList<>();
    @SerializedName(alternate = "Settings", value = "settings")
    private List<FormCustomControlSetting> settings = new ArrayList<>();
    /**
     * Boxed with no default, so an absent key leaves null rather than zero. The shown code does
     * not fix a unit.
     */
    @SerializedName(alternate = "Timeout", value = "timeout")
    private Integer timeout;
    @SerializedName(alternate = "Url", value = "url")
    private String url;

    /**
     * Keeps the empty-list initializers; Gson then overwrites only the keys present in the JSON.
     */
    public FormCustomControlProperties() {
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<FormCustomControlField> getFields() {
        return fields;
    }

    public String getIntegrationId() {
        return integrationId;
    }

    public List<String> getSandboxOptions() {
        return sandboxOptions;
    }

    public List<FormCustomControlSetting> getSettings() {
        return settings;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public String getUrl() {
        return url;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFields(List<FormCustomControlField> fields) {
        this.fields = fields;
    }

    public void setIntegrationId(String integrationId) {
        this.integrationId = integrationId;
    }

    public void setSandboxOptions(List<String> sandboxOptions) {
        this.sandboxOptions = sandboxOptions;
    }

    public void setSettings(List<FormCustomControlSetting> settings) {
        this.settings = settings;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Parameters come in a different order from the fields: url, displayName, integrationId,
     * fields, settings, timeout, sandboxOptions. Lists are stored as passed, so a null argument
     * replaces the empty default with null.
     */
    public FormCustomControlProperties(String url, String displayName, String integrationId, List<FormCustomControlField> fields, List<FormCustomControlSetting> settings, Integer timeout, List<String> sandboxOptions) {
        this.url = url;
        this.displayName = displayName;
        this.integrationId = integrationId;
        this.fields = fields;
        this.settings = settings;
        this.timeout = timeout;
        this.sandboxOptions = sandboxOptions;
    }
}
