/*
 * Fetches the list of approval keys from the approval source. It needs no input and returns the
 * source's observable unchanged.
 */
package app.tasks;

import java.util.List;

import approval.ApprovalTaskKey;
import app.prefs.ApprovalTaskSource;
import rx.Observable;
import app.task.TaskExecutor;

public class ListApprovalsTask extends UseCase {
  ApprovalTaskSource repository;

  public ListApprovalsTask(ApprovalTaskSource repository, TaskExecutor execitor, app.task.Provider provider) {
    super(execitor, provider);
    this.repository = repository;
  }

  @Override
  protected Observable<List<ApprovalTaskKey>> createObservable() {
    return repository.getApprovals();
  }
}
