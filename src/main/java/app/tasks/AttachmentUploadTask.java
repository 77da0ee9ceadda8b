/*
 * Uploads a list of file attachments for one task id through the workflow source. The list,
 * replace flag, index and id are set beforehand and forwarded as they are.
 */
package app.tasks;

import java.util.List;
import java.util.UUID;

import app.model2.FileAttachment;
import app.model2.ItemCollector;
import app.prefs.WorkflowDataSource;
import rx.Observable;
import app.task.TaskExecutor;

public class AttachmentUploadTask extends UseCase {

  WorkflowDataSource repository;
  private UUID taskId;
  List<FileAttachment> attachments;
  boolean replace;
  int index;

  public AttachmentUploadTask(WorkflowDataSource repository, TaskExecutor executor, app.task.Provider provider) {
    super(executor, provider);
    this.repository = repository;
  }

  @Override
  protected Observable<ItemCollector> createObservable() {
    // Nothing is checked here. Unset fields go through as their defaults: null for taskId and
    // attachments, false for replace and 0 for index.
    return repository.uploadAttachments(taskId, attachments, replace, index);
  }

  /**
   * The list and the replace flag are always set together.
   */
  public void setAttachments(List<FileAttachment> attachments, boolean replace) {
    this.attachments = attachments;
    this.replace = replace;
  }

  public void setIndex(int index) {
    this.index = index;
  }
  public void setTaskId(UUID taskId) {
    this.taskId = taskId;
  }
}
