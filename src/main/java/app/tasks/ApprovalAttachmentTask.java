package app.tasks;

import app.attachment.Attachment;
import app.prefs.ApprovalDocumentSource;
import app.task.Provider;
import app.task.TaskExecutor;

/**
 * Uploads one approval attachment through the approval document source.
 */
public class ApprovalAttachmentTask extends UseCase<Attachment> {
    ApprovalDocumentSource repository;
    private Attachment attachment;

    public ApprovalAttachmentTask(
            final ApprovalDocumentSource repository,
            final TaskExecutor context,
            final Provider provider) {
        super(context, provider);
        this.repository = repository;
    }

    @Override
    protected rx.Observable<Attachment> createObservable() {
        // A null attachment fails with IllegalArgumentException when the task is built, before
        // anything is uploaded.
        if (attachment == null) {
            throw new IllegalArgumentException("approvalAttachment cannot be NULL!");
        }

        rx.Observable<Attachment> o =
                this.repository
                        .uploadAttachment(this.attachment)
                        .doOnError(new rx.functions.Action1<Throwable>() {
                            // no-op error hook
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });

        return o;
    }

    public void setAttachment(Attachment approvalAttachment) {
        this.attachment = approvalAttachment;
    }
}
