/*
 * Submits an approval decision for a file through the approval document source. setApproval stores
 * the file guid, the decision and the approval task id in one step, and createObservable passes
 * them to submitApproval.
 */
package app.tasks;

import app.prefs.ApprovalDocumentSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class FileGuidApprovalTask extends UseCase<Void> {

    ApprovalDocumentSource repository;

    private String fileGuid;
    private boolean approved;
    private String approvalTaskId;

    public FileGuidApprovalTask(
            final ApprovalDocumentSource repository,
            final TaskExecutor context,
            final Provider provider) {
        super(context, provider);
        this.repository = repository;
    }

    @Override
    protected rx.Observable createObservable() {
        // Null ids are caught here, when the observable is built, not when setApproval is called.
        if (fileGuid == null) {
            throw new IllegalArgumentException("mFileGuid cannot be NULL!");
        }
        if (approvalTaskId == null) {
            throw new IllegalArgumentException("approvalTaskId cannot be NULL!");
        }
        return this.repository.submitApproval(fileGuid, approved, approvalTaskId);
    }

    public void setApproval(String fileGuid, boolean approved, String approvalTaskId) {
        this.fileGuid = fileGuid;
        this.approved = approved;
        this.approvalTaskId = approvalTaskId;
    }
}
