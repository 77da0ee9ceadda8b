package cache;

import com.brilatro.android.domain.models.form.Form;

import app.prefs.RemoteFormApi;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.UseCase;
import rx.Observable;

/**
 * Fetches a Now form from the server, by form id or, with useTaskId, by the id of a task.
 */
public class SessionCache extends UseCase {
  private final RemoteFormApi formApi;
  private String formId;
  private boolean useTaskId;

  public SessionCache(TaskExecutor executor, Provider provider, RemoteFormApi formApi) {
    super(executor, provider);
    this.formApi = formApi;
  }

  @Override
  public Observable<Form> createObservable() {
    return formApi.fetchForm(formId, useTaskId);
  }

  public void setFormId(String formId, boolean useTaskId) {
    this.formId = formId;
    this.useTaskId = useTaskId;
  }
}
