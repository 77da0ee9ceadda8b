/*
 * Fetches the file attachments of one task from the workflow source. Before passing the list on,
 * it fills in each attachment's extension from its file name.
 */
package app.tasks;

import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FilenameUtils;

import app.model2.FileAttachment;
import app.prefs.WorkflowDataSource;
import rx.functions.Func1;
import rx.Observable;
import app.task.TaskExecutor;

public class LoadAttachmentsTask extends UseCase {

  WorkflowDataSource repository;
  private UUID taskId;

  public LoadAttachmentsTask(WorkflowDataSource repository, TaskExecutor executor, app.task.Provider provider) {
    super(executor, provider);
    this.repository = repository;
  }

  private static String fileExtension(String fileName) {
    // Commons IO returns the text after the last dot, so "report.pdf" gives "pdf". A name with no
    // dot gives an empty string.
    return FilenameUtils.getExtension(fileName);
  }

  @Override
  protected Observable<List<FileAttachment>> createObservable() {
    return repository.getAttachments(taskId).flatMap(new Func1<List<FileAttachment>, Observable<List<FileAttachment>>>() {
      @Override
      public Observable<List<FileAttachment>> call(List<FileAttachment> fileAttachments) {
        // Attachments are changed in place and the same list is emitted again. An empty list
        // passes through unchanged.
        for (FileAttachment attachment : fileAttachments) {
          attachment.setExtension(fileExtension(attachment.getFileName()));
        }
        return  Observable.just(fileAttachments);
      }
    });

  }

  public void setTaskId(UUID taskId) {
    this.taskId =taskId;
  }
}
