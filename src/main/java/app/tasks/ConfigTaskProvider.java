/*
 * Injection factory for TemplateInfoTask. On each get() it draws a fresh executor, task provider,
 * remote form API and local data source from the held providers and builds a new task. The field
 * names do not match their types: contextProvider supplies the TaskExecutor and sessionProvider
 * the app.task.Provider.
 */
package app.tasks;

import javax.inject.Provider;
import app.prefs.RemoteFormApi;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

public final class ConfigTaskProvider implements Provider<TemplateInfoTask> {
  private final Provider<TaskExecutor> contextProvider;
  private final Provider<app.task.Provider> sessionProvider;
  private final Provider<RemoteFormApi> storeProvider;
  private final Provider<TaskLocalDataSource> repositoryProvider;

  public ConfigTaskProvider(Provider<TaskExecutor> contextProvider, Provider<app.task.Provider> sessionProvider, Provider<RemoteFormApi> storeProvider, Provider<TaskLocalDataSource> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TemplateInfoTask get() {
    // The four values are drawn in the order the constructor takes them, and each call yields an
    // independent task.
    return newConfigTask(contextProvider.get(), sessionProvider.get(), storeProvider.get(), repositoryProvider.get());
  }

  public static ConfigTaskProvider create(Provider<TaskExecutor> contextProvider, Provider<app.task.Provider> sessionProvider, Provider<RemoteFormApi> storeProvider, Provider<TaskLocalDataSource> repositoryProvider) {
    return new ConfigTaskProvider(contextProvider, sessionProvider, storeProvider, repositoryProvider);
  }

  /**
   * Thin constructor wrapper that can be called without a provider instance.
   */
  public static TemplateInfoTask newConfigTask(TaskExecutor context, app.task.Provider session, RemoteFormApi store, TaskLocalDataSource repository) {
    return new TemplateInfoTask(context, session, store, repository);
  }
}
