/*
 * Holds one work type's settings as a mutable bean whose private fields are bound to JSON keys by
 * Gson's @SerializedName, so each field reads from and writes to the exact key named in its
 * annotation. Objects come either from the no-argument constructor, which leaves booleans false,
 * numbers zero and references null until fields are set, or from the full constructor. Getters
 * return stored references unchanged, and setters overwrite a single field with no checks.
 */
package com.brilatro.android.domain.models.form;

import com.brilatro.android.domain.models.IWRResult;

import com.google.gson.annotations.SerializedName;

public class WorkType {
    /**
     * Renaming a Java field does not change the JSON key, because the annotation fixes it; editing
     * the annotation string does change the key read and written.
     */
    @SerializedName("CurrentFormInstanceId")
    private String CurrentFormInstanceId;

    @SerializedName("DeadlineManagement")
    private boolean DeadlineManagement;

    @SerializedName("DefaultEffort")
    private double DefaultEffort;

    @SerializedName("Description")
    private String Description;

    @SerializedName("Disabled")
    private boolean Disabled;

    @SerializedName("DocumentTypeId")
    private int DocumentTypeId;

    @SerializedName("EffortMultiplier")
    private double EffortMultiplier;

    @SerializedName("Filename")
    private String Filename;

    @SerializedName("FormId")
    private String FormId;

    @SerializedName("Id")
    private String Id;

    /**
     * Holds a nested IWRResult object, mapped from the JSON object found under the Iwr key.
     */
    @SerializedName("Iwr")
    private IWRResult Iwr;

    @SerializedName("Name")
    private String Name;

    @SerializedName("PriorityId")
    private String PriorityId;

    @SerializedName("SaveLocation")
    private String SaveLocation;

    @SerializedName("Usage")
    private int Usage;

    @SerializedName("WorkflowId")
    private String WorkflowId;

    /**
     * The iwr argument comes last even though the Iwr field is declared before Name, so argument
     * order does not follow field order; positional callers must pass the IWRResult as the
     * sixteenth argument.
     */
    public WorkType(String currentFormInstanceId, boolean deadlineManagement, double defaultEffort, String description, boolean disabled, int documentTypeId, double effortMultiplier, String filename, String formId, String id, String name, String priorityId, String saveLocation, int usage, String workflowId, IWRResult iwr) {
        this.CurrentFormInstanceId = currentFormInstanceId;
        this.DeadlineManagement = deadlineManagement;
        this.DefaultEffort = defaultEffort;
        this.Description = description;
        this.Disabled = disabled;
        this.DocumentTypeId = documentTypeId;
        this.EffortMultiplier = effortMultiplier;
        this.Filename = filename;
        this.FormId = formId;
        this.Id = id;
        this.Name = name;
        this.PriorityId = priorityId;
        this.SaveLocation = saveLocation;
        this.Usage = usage;
        this.WorkflowId = workflowId;
        this.Iwr = iwr;
    }

    public String getCurrentFormInstanceId() {
        return CurrentFormInstanceId;
    }

    public boolean getDeadlineManagement() {
        return DeadlineManagement;
    }

    public double getDefaultEffort() {
        return DefaultEffort;
    }

    public String getDescription() {
        return Description;
    }

    /**
     * Returns the primitive flag boxed as a Boolean, so the result is never null; isDisabled gives
     * the same value unboxed.
     */
    public Boolean getDisabled() {
        return Disabled;
    }

    public int getDocumentTypeId() {
        return DocumentTypeId;
    }

    public double getEffortMultiplier() {
        return EffortMultiplier;
    }

    public String getFilename() {
        return Filename;
    }

    public String getFormId() {
        return FormId;
    }

    public String getId() {
        return Id;
    }

    public IWRResult getIwr() {
        return Iwr;
    }

    public String getName() {
        return Name;
    }

    public String getPriorityId() {
        return PriorityId;
    }

    public String getSaveLocation() {
        return SaveLocation;
    }

    public int getUsage() {
        return Usage;
    }

    public String getWorkflowId() {
        return WorkflowId;
    }

    /**
     * Reads the same field as getDeadlineManagement, so both getters always agree.
     */
    public boolean isDeadlineManagement() {
        return DeadlineManagement;
    }

    public boolean isDisabled() {
        return Disabled;
    }

    public void setCurrentFormInstanceId(String currentFormInstanceId) {
        this.CurrentFormInstanceId = currentFormInstanceId;
    }

    public void setDeadlineManagement(boolean deadlineManagement) {
        this.DeadlineManagement = deadlineManagement;
    }

    public void setDefaultEffort(double defaultEffort) {
        this.DefaultEffort = defaultEffort;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    /**
     * Overloads setDisabled(boolean): a literal true or false picks the primitive version, and
     * passing a null Boolean here throws NullPointerException when it is unboxed into the field.
     */
    public void setDisabled(Boolean disabled) {
        this.Disabled = disabled;
    }

    public void setDocumentTypeId(int documentTypeId) {
        this.DocumentTypeId = documentTypeId;
    }

    public void setEffortMultiplier(double effortMultiplier) {
        this.EffortMultiplier = effortMultiplier;
    }

    public void setFilename(String filename) {
        this.Filename = filename;
    }

    public void setFormId(String formId) {
        this.FormId = formId;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public void setIwr(IWRResult iwr) {
        this.Iwr = iwr;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setPriorityId(String priorityId) {
        this.PriorityId = priorityId;
    }

    public void setSaveLocation(String saveLocation) {
        this.SaveLocation = saveLocation;
    }

    public void setUsage(int usage) {
        this.Usage = usage;
    }

    public void setWorkflowId(String workflowId) {
        this.WorkflowId = workflowId;
    }

    public void setDisabled(boolean disabled) {
        this.Disabled = disabled;
    }

    /**
     * Gson calls this no-argument constructor when it exists and then fills only the keys present
     * in the JSON, so absent keys keep these defaults.
     */
    public WorkType() {
    }
}
