/*
 * Uploads one approval attachment through the approval document source. setAttachment stores the
 * attachment, and createObservable returns the source's uploadAttachment observable for it with an
 * error hook attached. The attachment stays stored, so building the observable again targets the
 * same attachment.
 */
package app.tasks;

import approval.ApprovalAttachment;
import app.prefs.ApprovalDocumentSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class ApprovalAttachmentTask extends UseCase<ApprovalAttachment> {
    ApprovalDocumentSource repository;
    private ApprovalAttachment attachment;

    public ApprovalAttachmentTask(
            final ApprovalDocumentSource repository,
            final TaskExecutor context,
            final Provider provider) {
        super(context, provider);
        this.repository = repository;
    }

    @Override
    protected rx.Observable<ApprovalAttachment> createObservable() {
        // Building the observable before setAttachment, or after setting null, fails at once with
        // IllegalArgumentException instead of reaching the source.
        if (attachment == null) {
            throw new IllegalArgumentException("approvalAttachment cannot be NULL!");
        }

        rx.Observable<ApprovalAttachment> o =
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

    public void setAttachment(ApprovalAttachment approvalAttachment) {
        this.attachment = approvalAttachment;
    }
}
