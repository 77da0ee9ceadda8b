/*
 * Saves a template through the remote form API and records the save under the template name in the
 * local data source. It emits the save response once both steps are done.
 */
package app.tasks;

import com.brilatro.android.domain.models.form.SaveTemplateCustomAttribute;
import com.brilatro.android.domain.models.form.TemplateSaveResponse;

import app.prefs.RemoteFormApi;
import app.prefs.TaskLocalDataSource;
import rx.Observable;
import app.task.TaskExecutor;

public class SaveTemplateTask extends UseCase {

  private SaveTemplateCustomAttribute attribute;
  private final RemoteFormApi repository;
  private String templateName;
  private final TaskLocalDataSource sessionRepository;

  public SaveTemplateTask(TaskExecutor executor, app.task.Provider provider, RemoteFormApi repository, TaskLocalDataSource sessionRepository) {
    super(executor, provider);
    this.repository = repository;
    this.sessionRepository = sessionRepository;
  }

  @Override
  public Observable<TemplateSaveResponse> createObservable() {
    // zip subscribes to both sources and pairs their first items, so a response is emitted only if
    // recordTemplateSave emits too. If either source fails, the whole call fails.
    return Observable.zip(repository.saveTemplate(attribute),
            sessionRepository.recordTemplateSave(templateName),
            (TemplateSaveResponse t1, Void v1) -> passResponse(t1, v1));
  }

  public void setAttribute(SaveTemplateCustomAttribute attribute) {
    this.attribute = attribute;
  }

  public void setTemplateName(String templateName) {
    this.templateName = templateName;
  }

  /**
   * Drops the Void from the local record and keeps the server's response.
   */
  private static TemplateSaveResponse passResponse(TemplateSaveResponse t1, Void v1) {
    return t1;
  }

}
