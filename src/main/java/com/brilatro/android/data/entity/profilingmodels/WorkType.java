/*
 * Holds one document type definition, filled either by Gson from JSON or by Simple XML from a
 * ProfilingDocumentType element. Only fields that carry @Element are read from XML; the others,
 * such as FormId, authorGuid and description, are set only from JSON or by code. Identity rests on
 * two fields: equals and hashCode both use only documentTypeGuid and authorGuid, so instances with
 * different display names or flags still count as equal. The getters and setters just read and
 * write the public fields.
 */
package com.brilatro.android.data.entity.profilingmodels;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * WorkType of document
 * */

@Root(name = "ProfilingDocumentType",strict=false)
public class WorkType {

    /**
     * Primitive fields such as this one keep their default false or 0 when the XML element or JSON
     * key is absent, since required is false.
     */
    @Element(name = "Disabled", required = false)
    @SerializedName("Disabled")
    public boolean Disabled;

    @SerializedName("FormId")
    public String FormId;

    @Element(name = "Usage", required = false)
    @SerializedName("Usage")
    public int Usage;

    @Element(name = "defaultPriority", required = false)
    @SerializedName("defaultPriority")
    public String defaultPriority;

    @Element(name = "defaultWorkflow", required = false)
    @SerializedName("defaultWorkflow")
    public String defaultWorkflow;

    @Element(name = "displayName", required = false)
    @SerializedName("displayName")
    public String displayName;

    @Element(name = "documentTypeGuid", required = false)
    @SerializedName("documentTypeGuid")
    public String documentTypeGuid;

    @SerializedName("authorGuid")
    public String authorGuid;

    @SerializedName("description")
    public String description;

    /**
     * The XML element is the lowercase filename while the JSON key is fileName, so the two formats
     * need different spellings.
     */
    @Element(name = "filename", required = false)
    @SerializedName("fileName")
    public String fileName;

    @Element(name = "saveLocation", required = false)
    @SerializedName("saveLocation")
    public String saveLocation;

    @SerializedName("DeadlineManagement")
    public boolean DeadlineManagement;

    @SerializedName("EffortEstimate")
    public String EffortEstimate;

    /**
     * JSON only; stays 0.0 when the key is absent.
     */
    @SerializedName("EffortEstimateCostMultiplier")
    public double EffortEstimateCostMultiplier;

    @SerializedName("EffortEstimateType")
    public int EffortEstimateType;

    @SerializedName("IsGlobal")
    public boolean IsGlobal;

    /**
     * JSON only; null when the key is missing, not an empty list.
     */
    @SerializedName("departmentsUsedBy")
    public List<String> departmentsUsedBy;

    public WorkType() {
    }

    /**
     * Sets every field; the isGlobo argument is stored in IsGlobal.
     */
    public WorkType(boolean deadlineManagement, boolean disabled, String effortEstimate, double effortEstimateCostMultiplier, int effortEstimateType, String formId, boolean isGlobo, int usage, String defaultPriority, String defaultWorkflow, List<String> departmentsUsedBy, String displayName, String documentTypeGuid, String fileName, String saveLocation, String authorguid, String description) {
        DeadlineManagement = deadlineManagement;
        Disabled = disabled;
        EffortEstimate = effortEstimate;
        EffortEstimateCostMultiplier = effortEstimateCostMultiplier;
        EffortEstimateType = effortEstimateType;
        FormId = formId;
        IsGlobal = isGlobo;
        Usage = usage;
        this.defaultPriority = defaultPriority;
        this.defaultWorkflow = defaultWorkflow;
        this.departmentsUsedBy = departmentsUsedBy;
        this.displayName = displayName;
        this.documentTypeGuid = documentTypeGuid;
        this.fileName = fileName;
        this.saveLocation = saveLocation;
        this.authorGuid = authorguid;
        this.description = description;
    }

    /**
     * Leaves DeadlineManagement, EffortEstimate and its multiplier and type, IsGlobal,
     * departmentsUsedBy, fileName and saveLocation at their defaults of false, 0, 0.0 or null.
     */
    public WorkType(boolean disabled, String formId, int usage, String defaultPriority, String defaultWorkflow, String displayName, String documentTypeGuid, String authorguid, String description) {
        Disabled = disabled;
        FormId = formId;
        Usage = usage;
        this.defaultPriority = defaultPriority;
        this.defaultWorkflow = defaultWorkflow;
        this.displayName = displayName;
        this.documentTypeGuid = documentTypeGuid;
        this.authorGuid = authorguid;
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means an instance of a subclass never equals a
        // plain WorkType.
        if (o == null || getClass() != o.getClass()) return false;

        WorkType workType = (WorkType) o;

        // Null-safe comparison: two null documentTypeGuid values match, while a null and a
        // non-null one do not.
        if (documentTypeGuid != null ? !documentTypeGuid.equals(workType.documentTypeGuid) : workType.documentTypeGuid != null)
            return false;
        // For example, both documentTypeGuid values "x" and both authorGuid values null gives
        // true, even when displayName or Disabled differ.
        if (authorGuid != null ? authorGuid.equals(workType.authorGuid) : workType.authorGuid == null)
            return true;
        return false;
    }

    public String getAuthorGuid() {
        return authorGuid;
    }

    public void setAuthorGuid(String authorGuid) {
        this.authorGuid = authorGuid;
    }


    public boolean isDeadlineManagement() {
        return DeadlineManagement;
    }

    public void setDeadlineManagement(boolean deadlineManagement) {
        DeadlineManagement = deadlineManagement;
    }

    public String getDefaultPriority() {
        return defaultPriority;
    }

    public void setDefaultPriority(String defaultPriority) {
        this.defaultPriority = defaultPriority;
    }

    public String getDefaultWorkflow() {
        return defaultWorkflow;
    }

    public void setDefaultWorkflow(String defaultWorkflow) {
        this.defaultWorkflow = defaultWorkflow;
    }

    public List<String> getDepartmentsUsedBy() {
        return departmentsUsedBy;
    }

    public void setDepartmentsUsedBy(List<String> departmentsUsedBy) {
        this.departmentsUsedBy = departmentsUsedBy;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * getDisabled and isDisabled return the same field, so either accessor name can be used.
     */
    public boolean getDisabled() {
        return Disabled;
    }

    public boolean isDisabled() {
        return Disabled;
    }

    public void setDisabled(boolean disabled) {
        Disabled = disabled;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDocumentTypeGuid() {
        return documentTypeGuid;
    }

    public void setDocumentTypeGuid(String documentTypeGuid) {
        this.documentTypeGuid = documentTypeGuid;
    }

    public String getEffortEstimate() {
        return EffortEstimate;
    }

    public void setEffortEstimate(String effortEstimate) {
        EffortEstimate = effortEstimate;
    }

    public double getEffortEstimateCostMultiplier() {
        return EffortEstimateCostMultiplier;
    }

    public void setEffortEstimateCostMultiplier(double effortEstimateCostMultiplier) {
        EffortEstimateCostMultiplier = effortEstimateCostMultiplier;
    }

    public int getEffortEstimateType() {
        return EffortEstimateType;
    }

    public void setEffortEstimateType(int effortEstimateType) {
        EffortEstimateType = effortEstimateType;
    }

    public String getFormId() {
        return FormId;
    }

    public void setFormId(String formId) {
        FormId = formId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isGlobal() {
        return IsGlobal;
    }

    public void setGlobal(boolean global) {
        IsGlobal = global;
    }

    public String getSaveLocation() {
        return saveLocation;
    }

    public void setSaveLocation(String saveLocation) {
        this.saveLocation = saveLocation;
    }

    public int getUsage() {
        return Usage;
    }

    public void setUsage(int usage) {
        Usage = usage;
    }

    @Override
    public int hashCode() {
        int result;
        // Uses the same two fields as equals, so equal objects share a hash. For example,
        // documentTypeGuid "a" (hash 97) with a null authorGuid gives 31 * 97 + 0 = 3007.
        result = (documentTypeGuid != null ? documentTypeGuid.hashCode() : 0);
        result = 31 * result + (authorGuid != null ? authorGuid.hashCode() : 0);
        return result;
    }
}
