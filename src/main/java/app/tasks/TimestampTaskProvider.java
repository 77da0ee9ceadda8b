package app.tasks;

import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import task.Provider;
import app.task.TaskExecutor;

/**
 * Builds a new TimestampTask on each get. The task keeps its timestamp in a field, so a shared
 * instance would let one caller overwrite another's value.
 */
public final class TimestampTaskProvider implements c7.a_2 {
  private final c7.a_2<SessionSource> sessionSourceProvider;

  private final c7.a_2<TaskLocalDataSource> clockProvider;

  private final c7.a_2<TaskExecutor> contextProvider;

  private final c7.a_2<Provider> configProvider;

  public TimestampTaskProvider(
      c7.a_2<SessionSource> sessionSourceProvider,
      c7.a_2<TaskLocalDataSource> clockProvider,
      c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider) {
    this.sessionSourceProvider = sessionSourceProvider;
    this.clockProvider = clockProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static TimestampTaskProvider create(
      c7.a_2<SessionSource> sessionSourceProvider,
      c7.a_2<TaskLocalDataSource> clockProvider,
      c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider) {
    return new TimestampTaskProvider(sessionSourceProvider, clockProvider, contextProvider, configProvider);
  }

  public static TimestampTask newInstance(SessionSource repo, TaskLocalDataSource clock,
      TaskExecutor context, Provider config) {
    return new TimestampTask(repo, clock, context, config);
  }

  /**
   * Arguments go in the order session source, local source, executor, provider, as TimestampTask's
   * constructor takes them.
   */
  @Override
  public TimestampTask get() {
    return newInstance(sessionSourceProvider.get(), clockProvider.get(), contextProvider.get(), configProvider.get());
  }
}
