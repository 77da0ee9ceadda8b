/*
 * Holds a form as exchanged through Gson: identifiers, a lock, title settings and a tree of pages,
 * where each page holds sections and each section holds control containers. Each annotated field
 * is written under its camelCase key and can also be read from its PascalCase alternate, so either
 * casing in incoming JSON fills it. Success and Message are read only under those exact keys and
 * have no setters, so only deserialization fills them. The class does no validation or defaulting,
 * and every field stays null when its key is absent.
 */
package com.brilatro.android.domain.models.form;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Form {

    @SerializedName(alternate = "CompanyGuid", value = "companyGuid")
    private String companyGuid;
    @SerializedName(alternate = "Deleted", value = "deleted")
    private Boolean deleted;
    @SerializedName(alternate = "ExternalFormId", value = "externalFormId")
    private String externalFormId;
    @SerializedName(alternate = "ExternalInstanceId", value = "externalInstanceId")
    private String externalInstanceId;
    @SerializedName(alternate = "FormLock", value = "formLock")
    private FormLock formLock;
    @SerializedName(alternate = "FormName", value = "formName")
    private String formName;
    @SerializedName(alternate = "FormTitleSettings", value = "formTitleSettings")
    private List<FormTitleSetting> formTitleSettings = null;
    @SerializedName(alternate = "Id", value = "id")
    private String id;
    @SerializedName(alternate = "InstanceId", value = "instanceId")
    private String instanceId;
    /**
     * JSON keys come from the annotation, not the accessors, so the JSON uses isReadOnly while
     * code calls getReadOnly and setReadOnly.
     */
    @SerializedName(alternate = "IsReadOnly", value = "isReadOnly")
    private Boolean isReadOnly;
    /**
     * Same null default as the title settings. This list is the root of the page, section and
     * control container tree.
     */
    @SerializedName(alternate = "Pages", value = "pages")
    private List<Page> pages = null;
    @SerializedName(alternate = "ServiceProviderId", value = "serviceProviderId")
    private String serviceProviderId;
    @SerializedName(alternate = "Version", value = "version")
    private Integer version;
    /**
     * Only the exact key Success matches; neither this field nor message has a camelCase
     * alternate.
     */
    @SerializedName("Success")
    private Boolean success;
    @SerializedName("Message")
    private String message;
    public Form() {
    }

    public String getCompanyGuid() {
        return companyGuid;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public String getExternalFormId() {
        return externalFormId;
    }

    public String getExternalInstanceId() {
        return externalInstanceId;
    }

    public FormLock getFormLock() {
        return formLock;
    }

    public String getFormName() {
        return formName;
    }

    public List<FormTitleSetting> getFormTitleSettings() {
        return formTitleSettings;
    }

    public String getId() {
        return id;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getMessage() {
        return message;
    }

    public List<Page> getPages() {
        return pages;
    }

    public Boolean getReadOnly() {
        return isReadOnly;
    }

    public String getServiceProviderId() {
        return serviceProviderId;
    }

    public Boolean getSuccess() {
        return success;
    }

    public Integer getVersion() {
        return version;
    }

    public void setCompanyGuid(String companyGuid) {
        this.companyGuid = companyGuid;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setExternalFormId(String externalFormId) {
        this.externalFormId = externalFormId;
    }

    public void setExternalInstanceId(String externalInstanceId) {
        this.externalInstanceId = externalInstanceId;
    }

    public void setFormLock(FormLock formLock) {
        this.formLock = formLock;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public void setFormTitleSettings(List<FormTitleSetting> formTitleSettings) {
        this.formTitleSettings = formTitleSettings;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    public void setReadOnly(Boolean readOnly) {
        isReadOnly = readOnly;
    }

    public void setServiceProviderId(String serviceProviderId) {
        this.serviceProviderId = serviceProviderId;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Sets all thirteen annotated data fields but leaves success and message null. The lists are
     * stored by reference, so later changes to the caller's lists show through the getters.
     */
    public Form(String companyGuid, Boolean deleted, String externalFormId, String externalInstanceId, FormLock formLock, String formName, List<FormTitleSetting> formTitleSettings, String id, String instanceId, Boolean isReadOnly, List<Page> pages, String serviceProviderId, Integer version) {
        this.companyGuid = companyGuid;
        this.deleted = deleted;
        this.externalFormId = externalFormId;
        this.externalInstanceId = externalInstanceId;
        this.formLock = formLock;
        this.formName = formName;
        this.formTitleSettings = formTitleSettings;
        this.id = id;
        this.instanceId = instanceId;
        this.isReadOnly = isReadOnly;
        this.pages = pages;
        this.serviceProviderId = serviceProviderId;
        this.version = version;
    }



}
