/*
 * Injection provider that builds a new TimestampTask on each get() from providers of
 * SessionSource, TaskLocalDataSource, the executor and the app Provider. create and newInstance
 * offer the same construction without injection.
 */
package app.tasks;

import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class TimestampTaskProvider implements javax.inject.Provider {
  private final javax.inject.Provider<SessionSource> sessionSourceProvider;

  private final javax.inject.Provider<TaskLocalDataSource> clockProvider;

  private final javax.inject.Provider<TaskExecutor> contextProvider;

  private final javax.inject.Provider<Provider> configProvider;

  /**
   * Stores the four providers; clockProvider supplies the TaskLocalDataSource.
   */
  public TimestampTaskProvider(
      javax.inject.Provider<SessionSource> sessionSourceProvider,
      javax.inject.Provider<TaskLocalDataSource> clockProvider,
      javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider) {
    this.sessionSourceProvider = sessionSourceProvider;
    this.clockProvider = clockProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static TimestampTaskProvider create(
      javax.inject.Provider<SessionSource> sessionSourceProvider,
      javax.inject.Provider<TaskLocalDataSource> clockProvider,
      javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider) {
    return new TimestampTaskProvider(sessionSourceProvider, clockProvider, contextProvider, configProvider);
  }

  /**
   * Passes the session source, local data source, executor and app Provider to the TimestampTask
   * constructor in that order.
   */
  public static TimestampTask newInstance(SessionSource repo, TaskLocalDataSource clock,
      TaskExecutor context, Provider config) {
    return new TimestampTask(repo, clock, context, config);
  }

  /**
   * Resolves all four providers on each call, so each caller gets its own timestamp field.
   */
  @Override
  public TimestampTask get() {
    return newInstance(sessionSourceProvider.get(), clockProvider.get(), contextProvider.get(), configProvider.get());
  }
}
