/*
 * Injection factory for LocationTask. Each get() pulls a new executor, task provider and local
 * data source and builds a fresh task, so log state set on one task stays with that task.
 * contextProvider yields the TaskExecutor and sessionProvider the app.task.Provider.
 */
package app.tasks;

import javax.inject.Provider;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

public final class LocationTaskProvider implements Provider<LocationTask> {
  private final Provider<TaskExecutor> contextProvider;
  private final Provider<app.task.Provider> sessionProvider;
  private final Provider<TaskLocalDataSource> repositoryProvider;

  public LocationTaskProvider(Provider<TaskExecutor> contextProvider, Provider<app.task.Provider> sessionProvider, Provider<TaskLocalDataSource> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LocationTask get() {
    // The order matches the LocationTask constructor: executor, then provider, then source.
    return newLocationTask(contextProvider.get(), sessionProvider.get(), repositoryProvider.get());
  }

  public static LocationTaskProvider create(Provider<TaskExecutor> contextProvider, Provider<app.task.Provider> sessionProvider, Provider<TaskLocalDataSource> repositoryProvider) {
    return new LocationTaskProvider(contextProvider, sessionProvider, repositoryProvider);
  }

  public static LocationTask newLocationTask(TaskExecutor executor, app.task.Provider provider, TaskLocalDataSource repository) {
    return new LocationTask(executor, provider, repository);
  }
}
