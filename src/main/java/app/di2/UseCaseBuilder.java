/*
 * Creates an ApprovalAttachmentTask directly from its three dependencies, with no module in
 * between; UseCaseBuilderFactory calls newUseCase to supply the task.
 */
package app.di2;

import app.prefs.ApprovalDocumentSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ApprovalAttachmentTask;

public class UseCaseBuilder {

    public ApprovalAttachmentTask newUseCase(ApprovalDocumentSource approvalDocumentSource, TaskExecutor taskExecutor, Provider listener) {
        return new ApprovalAttachmentTask(approvalDocumentSource, taskExecutor, listener);
    }

}
