/*
 * Models an approval task with its attachments, its workflow step options and the id of the chosen
 * option, and makes it parcelable. Nested ApprovalAttachment and WorkflowStepOption lists are
 * parceled through their own CREATORs, so all three classes must keep their write and read orders
 * in step. equals and hashCode cover every field, including the two Object-typed fields that a
 * parcel does not carry.
 */
package app.approval;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

public class ApprovalTask implements Parcelable {

    private String approvalTaskId;

    /**
     * May be null. getAttachments and getAttachmentCount both treat null as an empty list.
     */
    private List<ApprovalAttachment> attachments;

    private String notes;

    /**
     * Typed as Object, so equals and hashCode depend on whatever equals and hashCode the stored
     * object defines; the same holds for profilingFields.
     */
    private Object priority;

    private Object profilingFields;

    private String sentDate;

    private String title;

    private String workflowGuid;

    private String workflowStepGuid;

    private List<WorkflowStepOption> workflowStepOptions;

    private String authGuid;

    private String actionedStateChosenId;

    public List<ApprovalAttachment> getAttachments() {
        // When unset, returns an immutable empty list, so callers can iterate without a null check
        // but cannot add to the result. When set, the stored list itself is returned, not a copy.
        return attachments != null ? attachments : Collections.<ApprovalAttachment>emptyList();
    }

    public String getActionedStateChosenId() {
        return actionedStateChosenId;
    }

    public String getApprovalTaskId() {
        return approvalTaskId;
    }

    /**
     * Gives 0 for a null list, matching getAttachments().size().
     */
    public int getAttachmentCount() {
        return attachments != null ? attachments.size() : 0;
    }

    public String getAuthGuid() {
        return authGuid;
    }

    /**
     * Compares all twelve fields with null-safe equals. attachments and workflowStepOptions use
     * List.equals, and neither element class overrides equals. Two lists therefore match only when
     * they hold the same instances in the same order.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ApprovalTask)) return false;

        final ApprovalTask that = (ApprovalTask) o;

        if (approvalTaskId != null ? !approvalTaskId.equals(that.approvalTaskId)
                : that.approvalTaskId != null) return false;
        if (attachments != null ? !attachments.equals(that.attachments)
                : that.attachments != null) return false;
        if (notes != null ? !notes.equals(that.notes) : that.notes != null) return false;
        if (priority != null ? !priority.equals(that.priority) : that.priority != null) return false;
        if (profilingFields != null ? !profilingFields.equals(that.profilingFields)
                : that.profilingFields != null) {
            return false;
        }
        if (sentDate != null ? !sentDate.equals(that.sentDate) : that.sentDate != null) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (workflowGuid != null ? !workflowGuid.equals(that.workflowGuid)
                : that.workflowGuid != null) {
            return false;
        }
        if (workflowStepGuid != null ? !workflowStepGuid.equals(that.workflowStepGuid)
                : that.workflowStepGuid != null) {
            return false;
        }
        if (workflowStepOptions != null ? !workflowStepOptions.equals(that.workflowStepOptions)
                : that.workflowStepOptions != null) {
            return false;
        }
        if (authGuid != null ? !authGuid.equals(that.authGuid) : that.authGuid != null) {
            return false;
        }
        return actionedStateChosenId != null ? actionedStateChosenId.equals(that.actionedStateChosenId)
                : that.actionedStateChosenId == null;
    }

    public String getNotes() {
        return notes;
    }

    public Object getPriority() {
        return priority;
    }

    public Object getProfilingFields() {
        return profilingFields;
    }

    /**
     * Combines the same twelve fields in the same order as equals, multiplying by 31 at each step
     * and using 0 for null, so equal tasks hash alike. A task with every field null hashes to 0.
     */
    @Override public int hashCode() {
        int result = approvalTaskId != null ? approvalTaskId.hashCode() : 0;
        result = 31 * result + (attachments != null ? attachments.hashCode() : 0);
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        result = 31 * result + (priority != null ? priority.hashCode() : 0);
        result = 31 * result + (profilingFields != null ? profilingFields.hashCode() : 0);
        result = 31 * result + (sentDate != null ? sentDate.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (workflowGuid != null ? workflowGuid.hashCode() : 0);
        result = 31 * result + (workflowStepGuid != null ? workflowStepGuid.hashCode() : 0);
        result = 31 * result + (workflowStepOptions != null ? workflowStepOptions.hashCode() : 0);
        result = 31 * result + (authGuid != null ? authGuid.hashCode() : 0);
        result = 31 * result + (actionedStateChosenId != null ? actionedStateChosenId.hashCode() : 0);
        return result;
    }

    public String getSentDate() {
        return sentDate;
    }

    public String getTitle() {
        return title;
    }

    public String getWorkflowGuid() {
        return workflowGuid;
    }

    public String getWorkflowStepGuid() {
        return workflowStepGuid;
    }

    /**
     * Unlike getAttachments, this returns null when no options were set.
     */
    public List<WorkflowStepOption> getWorkflowStepOptions() {
        return workflowStepOptions;
    }

    public void setActionedStateChosenId(final String actionedStateChosenId) {
        this.actionedStateChosenId = actionedStateChosenId;
    }

    public void setAttachments(final List<ApprovalAttachment> attachments) {
        this.attachments = attachments;
    }

    public void setApprovalTaskId(final String approvalTaskId) {
        this.approvalTaskId = approvalTaskId;
    }

    public void setAuthGuid(final String authGuid) {
        this.authGuid = authGuid;
    }

    public void setNotes(final String notes) {
        this.notes = notes;
    }

    public void setPriority(final Object priority) {
        this.priority = priority;
    }

    public void setProfilingFields(final Object profilingFields) {
        this.profilingFields = profilingFields;
    }

    public void setSentDate(final String sentDate) {
        this.sentDate = sentDate;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setWorkflowGuid(final String workflowGuid) {
        this.workflowGuid = workflowGuid;
    }

    public void setWorkflowStepGuid(final String workflowStepGuid) {
        this.workflowStepGuid = workflowStepGuid;
    }

    public void setWorkflowStepOptions(
            final List<WorkflowStepOption> workflowStepOptions) {
        this.workflowStepOptions = workflowStepOptions;
    }

    @Override
    public String toString() {
        return "UiApprovalTask{" +
                "approvalTaskId='" + approvalTaskId + '\'' +
                ", approvalAttachmentEntityList=" + attachments +
                ", notes='" + notes + '\'' +
                ", priority=" + priority +
                ", profilingFields=" + profilingFields +
                ", sentDate='" + sentDate + '\'' +
                ", title='" + title + '\'' +
                ", workflowGuid='" + workflowGuid + '\'' +
                ", workflowStepGuid='" + workflowStepGuid + '\'' +
                ", workflowStepOptions=" + workflowStepOptions +
                ", authGuid='" + authGuid + '\'' +
                ", actionedStateChosenId='" + actionedStateChosenId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // priority and profilingFields are not written to the parcel.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.approvalTaskId);
        // writeTypedList writes a -1 count for a null list, and createTypedArrayList reads that
        // back as null. A null list stays null rather than becoming empty.
        dest.writeTypedList(this.attachments);
        dest.writeString(this.notes);
        dest.writeString(this.sentDate);
        dest.writeString(this.title);
        dest.writeString(this.workflowGuid);
        dest.writeString(this.workflowStepGuid);
        dest.writeTypedList(this.workflowStepOptions);
        dest.writeString(this.authGuid);
        dest.writeString(this.actionedStateChosenId);
    }

    public ApprovalTask() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. priority and profilingFields stay
     * null, so a task rebuilt from a parcel equals its source only if both were null there.
     */
    protected ApprovalTask(Parcel in) {
        this.approvalTaskId = in.readString();
        // Each element is rebuilt through ApprovalAttachment's Parcel constructor, so the list
        // holds new instances. These do not equal the originals under List.equals.
        this.attachments = in.createTypedArrayList(ApprovalAttachment.CREATOR);
        this.notes = in.readString();
        this.sentDate = in.readString();
        this.title = in.readString();
        this.workflowGuid = in.readString();
        this.workflowStepGuid = in.readString();
        // Elements come back as new WorkflowStepOption instances, the same way as the attachments.
        this.workflowStepOptions = in.createTypedArrayList(WorkflowStepOption.CREATOR);
        this.authGuid = in.readString();
        this.actionedStateChosenId = in.readString();
    }

    /**
     * Parcel uses this to rebuild tasks from a parcel stream, and newArray lets it allocate typed
     * arrays of them.
     */
    public static final Parcelable.Creator<ApprovalTask> CREATOR = new Parcelable.Creator<ApprovalTask>() {
        @Override
        public ApprovalTask createFromParcel(Parcel source) {
            return new ApprovalTask(source);
        }

        @Override
        public ApprovalTask[] newArray(int size) {
            return new ApprovalTask[size];
        }
    };
}
