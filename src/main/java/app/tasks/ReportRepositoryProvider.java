package app.tasks;

import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import task.Provider;
import app.task.TaskExecutor;

/**
 * Nothing is cached. Each get() calls all four providers again and returns a new
 * SyncStatusUseCase.
 */
public final class ReportRepositoryProvider implements c7.a_2 {
  private final c7.a_2<SessionSource> sessionProvider;

  private final c7.a_2<TaskLocalDataSource> taskLocalProvider;

  private final c7.a_2<TaskExecutor> taskExecutorProvider;

  private final c7.a_2<Provider> handlerProvider;

  public ReportRepositoryProvider(c7.a_2<SessionSource> sessionProvider,
                                  c7.a_2<TaskLocalDataSource> taskLocalProvider, c7.a_2<TaskExecutor> taskExecutorProvider,
                                  c7.a_2<Provider> handlerProvider) {
    this.sessionProvider = sessionProvider;
    this.taskLocalProvider = taskLocalProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public SyncStatusUseCase get() {
    return newInstance(sessionProvider.get(), taskLocalProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ReportRepositoryProvider create(c7.a_2<SessionSource> sessionProvider,
      c7.a_2<TaskLocalDataSource> taskLocalProvider, c7.a_2<TaskExecutor> taskExecutorProvider,
      c7.a_2<Provider> handlerProvider) {
    return new ReportRepositoryProvider(sessionProvider, taskLocalProvider, taskExecutorProvider, handlerProvider);
  }

  /**
   * Builds the use case directly from dependencies in hand. Argument order follows the
   * constructor: session, task local source, executor, handler.
   */
  public static SyncStatusUseCase newInstance(SessionSource session, TaskLocalDataSource taskLocal,
      TaskExecutor taskExecutor, Provider handler) {
    return new SyncStatusUseCase(session, taskLocal, taskExecutor, handler);
  }
}
