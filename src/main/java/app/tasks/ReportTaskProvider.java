/*
 * Builds ReportTask instances from three injected providers. The constructor and create only store
 * them; each get call reads the session source, executor and handler afresh and passes them to
 * newInstance. The returned task has no setters to call, since its observable is just the session
 * source's validity check.
 */
package app.tasks;

import app.prefs.SessionSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class ReportTaskProvider implements javax.inject.Provider {
  private final javax.inject.Provider<SessionSource> sessionProvider;

  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public ReportTaskProvider(javax.inject.Provider<SessionSource> sessionProvider,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    this.sessionProvider = sessionProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ReportTask get() {
    // Every call returns a new task, so tasks built here share state only through the session
    // source the provider returns.
    return newInstance(sessionProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ReportTaskProvider create(javax.inject.Provider<SessionSource> sessionProvider,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    return new ReportTaskProvider(sessionProvider, taskExecutorProvider, handlerProvider);
  }

  public static ReportTask newInstance(SessionSource session, TaskExecutor taskExecutor,
      Provider handler) {
    return new ReportTask(session, taskExecutor, handler);
  }
}
