/*
 * Injection factory for SettingsActionTask. Each get() draws a fresh executor, task provider and
 * local data source and returns a new task, so the log filled by performAction belongs to one task
 * only. contextProvider supplies the TaskExecutor and sessionProvider the app.task.Provider.
 */
package app.tasks;

import javax.inject.Provider;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

public final class SettingsActionTaskProvider implements Provider<SettingsActionTask> {
  private final Provider<TaskExecutor> contextProvider;
  private final Provider<app.task.Provider> sessionProvider;
  private final Provider<TaskLocalDataSource> repositoryProvider;

  public SettingsActionTaskProvider(Provider<TaskExecutor> contextProvider, Provider<app.task.Provider> sessionProvider, Provider<TaskLocalDataSource> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SettingsActionTask get() {
    return newSettingsActionTask(contextProvider.get(), sessionProvider.get(), repositoryProvider.get());
  }

  public static SettingsActionTaskProvider create(Provider<TaskExecutor> contextProvider, Provider<app.task.Provider> sessionProvider, Provider<TaskLocalDataSource> repositoryProvider) {
    return new SettingsActionTaskProvider(contextProvider, sessionProvider, repositoryProvider);
  }

  /**
   * Passes its arguments in the constructor's order.
   */
  public static SettingsActionTask newSettingsActionTask(TaskExecutor executor, app.task.Provider provider, TaskLocalDataSource repository) {
    return new SettingsActionTask(executor, provider, repository);
  }
}
