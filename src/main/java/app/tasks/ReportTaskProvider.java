package app.tasks;

import app.prefs.SessionSource;
import task.Provider;
import app.task.TaskExecutor;

/**
 * Nothing is cached. Each get() calls all three providers again and returns a new ReportTask.
 */
public final class ReportTaskProvider implements c7.a_2 {
  private final c7.a_2<SessionSource> sessionProvider;

  private final c7.a_2<TaskExecutor> taskExecutorProvider;

  private final c7.a_2<Provider> handlerProvider;

  public ReportTaskProvider(c7.a_2<SessionSource> sessionProvider,
      c7.a_2<TaskExecutor> taskExecutorProvider,
      c7.a_2<Provider> handlerProvider) {
    this.sessionProvider = sessionProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ReportTask get() {
    return newInstance(sessionProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ReportTaskProvider create(c7.a_2<SessionSource> sessionProvider,
      c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<Provider> handlerProvider) {
    return new ReportTaskProvider(sessionProvider, taskExecutorProvider, handlerProvider);
  }

  /**
   * Builds the task directly from dependencies in hand. Argument order follows the constructor:
   * session, executor, handler.
   */
  public static ReportTask newInstance(SessionSource session, TaskExecutor taskExecutor,
      Provider handler) {
    return new ReportTask(session, taskExecutor, handler);
  }
}
