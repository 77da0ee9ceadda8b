/*
 * Applies an approval action to one approval key through the approval source, with an optional
 * comment. Callers set the key, and the comment if any, before the base class asks for the
 * observable.
 */
package app.tasks;

import approval.ApprovalActionResult;
import approval.ApprovalTaskKey;
import app.prefs.ApprovalTaskSource;
import rx.Observable;
import app.task.TaskExecutor;

public class ApprovalActionTask extends UseCase {

  private final ApprovalTaskSource approvalRepository;
  private ApprovalTaskKey approval;
  private String comment;

  public ApprovalActionTask(ApprovalTaskSource approvalRepository, TaskExecutor executor, app.task.Provider provider) {
    super(executor, provider);
    this.approvalRepository = approvalRepository;
  }

  @Override
  protected Observable<ApprovalActionResult> createObservable() {
    // Checked when the observable is built, so a missing key throws at once instead of reaching
    // the source. The comment may stay null.
    if (approval == null) {
      throw new IllegalArgumentException("ApprovalTask cannot be NULL!");
    }
    return approvalRepository.applyApprovalAction(approval, comment);
  }

  public void setApproval(ApprovalTaskKey approval) {
    this.approval = approval;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }
}
