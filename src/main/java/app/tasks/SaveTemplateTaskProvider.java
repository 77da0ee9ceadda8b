/*
 * Injection factory for SaveTemplateTask. Each get() draws a new executor, task provider, remote
 * form API and local data source and builds a fresh task. The field names follow roles rather than
 * types: contextProvider gives the TaskExecutor, sessionProvider the app.task.Provider,
 * storeProvider the API and repositoryProvider the local source.
 */
package app.tasks;

import javax.inject.Provider;
import app.prefs.RemoteFormApi;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

public final class SaveTemplateTaskProvider implements Provider<SaveTemplateTask> {
  private final Provider<TaskExecutor> contextProvider;
  private final Provider<app.task.Provider> sessionProvider;
  private final Provider<RemoteFormApi> storeProvider;
  private final Provider<TaskLocalDataSource> repositoryProvider;

  public SaveTemplateTaskProvider(Provider<TaskExecutor> contextProvider, Provider<app.task.Provider> sessionProvider, Provider<RemoteFormApi> storeProvider, Provider<TaskLocalDataSource> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaveTemplateTask get() {
    // Values are drawn in constructor order, and each call builds a new task, so the attribute and
    // name set on one task never reach another.
    return newSaveTemplateTask(contextProvider.get(), sessionProvider.get(), storeProvider.get(), repositoryProvider.get());
  }

  public static SaveTemplateTaskProvider create(Provider<TaskExecutor> contextProvider, Provider<app.task.Provider> sessionProvider, Provider<RemoteFormApi> storeProvider, Provider<TaskLocalDataSource> repositoryProvider) {
    return new SaveTemplateTaskProvider(contextProvider, sessionProvider, storeProvider, repositoryProvider);
  }

  /**
   * Wrapper usable without a provider instance.
   */
  public static SaveTemplateTask newSaveTemplateTask(TaskExecutor context, app.task.Provider session, RemoteFormApi store, TaskLocalDataSource repository) {
    return new SaveTemplateTask(context, session, store, repository);
  }
}
