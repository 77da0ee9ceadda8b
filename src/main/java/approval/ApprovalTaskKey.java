/*
 * Carries an approval request as mutable fields with plain getters and setters and no validation,
 * so every field starts null until it is set. The two lists are kept as the references passed in
 * and are handed back unchanged. A caller that changes a returned list therefore changes this
 * object's contents.
 */
package approval;

import java.util.List;

/**
 * An approval request as the domain layer carries it between the local store, the server calls and
 * the use cases: its ids, texts, the author it was synced for, the state chosen when it was
 * actioned, its documents and the options of its workflow step.
 */
public class ApprovalTaskKey {

    private String approvalTaskId;
    private String title;
    private String notes;
    /**
     * The sent date is kept as text, and no parsing or format is applied to it here.
     */
    private String sentDate;
    private String workflowGuid;
    private String workflowStepGuid;
    private String authorGuid;
    /**
     * Set by whoever actions the request. This class does not check it against the ids in
     * workflowStepOptions.
     */
    private String chosenActionStateId;
    /**
     * May be null rather than empty when no documents were set, so readers have to handle both
     * cases.
     */
    private List<ApprovalAttachment> approvalAttachments;
    /**
     * The step options a user can choose from when actioning the request. It is null until set.
     */
    private List<WorkflowStepOption> workflowStepOptions;

    public String getApprovalTaskId() {
        return approvalTaskId;
    }

    public void setApprovalTaskId(String approvalTaskId) {
        this.approvalTaskId = approvalTaskId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getSentDate() {
        return sentDate;
    }

    public void setSentDate(String sentDate) {
        this.sentDate = sentDate;
    }

    public String getWorkflowGuid() {
        return workflowGuid;
    }

    public void setWorkflowGuid(String workflowGuid) {
        this.workflowGuid = workflowGuid;
    }

    public String getWorkflowStepGuid() {
        return workflowStepGuid;
    }

    public void setWorkflowStepGuid(String workflowStepGuid) {
        this.workflowStepGuid = workflowStepGuid;
    }

    public String getAuthorGuid() {
        return authorGuid;
    }

    public void setAuthorGuid(String authorGuid) {
        this.authorGuid = authorGuid;
    }

    public String getChosenActionStateId() {
        return chosenActionStateId;
    }

    public void setChosenActionStateId(String chosenActionStateId) {
        this.chosenActionStateId = chosenActionStateId;
    }

    public List<ApprovalAttachment> getApprovalAttachments() {
        return approvalAttachments;
    }

    public void setApprovalAttachments(List<ApprovalAttachment> approvalAttachments) {
        this.approvalAttachments = approvalAttachments;
    }

    public List<WorkflowStepOption> getWorkflowStepOptions() {
        return workflowStepOptions;
    }

    public void setWorkflowStepOptions(List<WorkflowStepOption> workflowStepOptions) {
        this.workflowStepOptions = workflowStepOptions;
    }
}
