/*
 * Works like the action task but calls applyApprovalDetail. A key set through setApproval and an
 * optional comment go to the approval source, and its observable is returned unchanged.
 */
package app.tasks;

import approval.ApprovalActionResult;
import approval.ApprovalTaskKey;
import app.prefs.ApprovalTaskSource;
import rx.Observable;
import app.task.TaskExecutor;

public class ApprovalDetailTask extends UseCase {

  private final ApprovalTaskSource approvalRepository;
  private ApprovalTaskKey approval;
  private String comment;

  public ApprovalDetailTask(ApprovalTaskSource approvalRepository, TaskExecutor executor, app.task.Provider provider) {
    super(executor, provider);
    this.approvalRepository = approvalRepository;
  }

  @Override
  protected Observable<ApprovalActionResult> createObservable() {
    // The key is required and is checked when the observable is built. The comment is passed
    // through even if it was never set, in which case it is null.
    if (approval == null) {
      throw  new IllegalArgumentException("ApprovalTask cannot be NULL!");
    }
    return approvalRepository.applyApprovalDetail(approval, comment);
  }

  public void setApproval(ApprovalTaskKey approval) {
    this.approval = approval;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

}
