/*
 * Loads one file attachment through the job repository once setAttachment has been called. It also
 * offers a separate call that clears attachment data in the repository.
 */
package app.tasks;

import app.model2.Attachment;
import app.model2.FileAttachment;
import app.prefs.JobRepository;
import rx.Observable;
import app.task.TaskExecutor;

public class AttachmentDetailTask extends UseCase {

  JobRepository repository;
  private FileAttachment attachment;

  public AttachmentDetailTask(JobRepository repository, TaskExecutor executor, app.task.Provider provider) {
    super(executor,provider);
    this.repository = repository;
  }

  @Override
  protected Observable<Attachment> createObservable() {
    if (attachment == null) {
      // Checked when the observable is built, so an unset attachment throws immediately.
      throw  new IllegalArgumentException("Attachment cannot be NULL!");
    }
    return repository.loadAttachment(attachment);

  }

  public void deleteAttachment() {
    // Takes no argument, so it does not depend on the attachment set on this task.
    repository.clearAttachment();
  }

  public void setAttachment(FileAttachment attachment) {
    this.attachment = attachment;
  }
}
