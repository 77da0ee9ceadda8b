/*
 * Submits a list of file attachments through the workflow source, along with a removeAfter flag
 * forwarded as given.
 */
package app.tasks;

import java.util.List;

import app.model2.FileAttachment;
import app.prefs.WorkflowDataSource;
import rx.Observable;
import app.task.TaskExecutor;

public class SubmitAttachmentsTask extends UseCase {

  WorkflowDataSource repository;
  private List<FileAttachment> attachments;
  /**
   * Stays false unless setRemoveAfter is called before the observable is built.
   */
  private boolean removeAfter = false;

  public SubmitAttachmentsTask(WorkflowDataSource repository, TaskExecutor executor, app.task.Provider provider) {
    super(executor,provider);
    this.repository = repository;
  }

  @Override
  protected Observable<Void> createObservable() {
    // The list is not checked. It is null if setAttachments was never called.
    return repository.submitAttachments(attachments, removeAfter);
  }

  public void setRemoveAfter(boolean removeAfter) {
    this.removeAfter =removeAfter;
  }

  public void setAttachments(List<FileAttachment> attachments) {
    this.attachments = attachments;
  }
}
