/*
 * Builds SyncStatusUseCase instances from four injected providers. The constructor and create only
 * store the session, task-local, executor and handler providers; each get call reads every
 * provider afresh and passes the values to newInstance, so each call yields a new use case.
 * newInstance can be called directly when those dependencies are already at hand.
 */
package app.tasks;

import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class ReportRepositoryProvider implements javax.inject.Provider {
  private final javax.inject.Provider<SessionSource> sessionProvider;

  private final javax.inject.Provider<TaskLocalDataSource> taskLocalProvider;

  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public ReportRepositoryProvider(javax.inject.Provider<SessionSource> sessionProvider,
                                  javax.inject.Provider<TaskLocalDataSource> taskLocalProvider, javax.inject.Provider<TaskExecutor> taskExecutorProvider,
                                  javax.inject.Provider<Provider> handlerProvider) {
    this.sessionProvider = sessionProvider;
    this.taskLocalProvider = taskLocalProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public SyncStatusUseCase get() {
    // Providers are read in the order newInstance takes its parameters: session source, task-local
    // data source, executor, handler. Whether the sources are shared between use cases depends on
    // how these providers are bound.
    return newInstance(sessionProvider.get(), taskLocalProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ReportRepositoryProvider create(javax.inject.Provider<SessionSource> sessionProvider,
      javax.inject.Provider<TaskLocalDataSource> taskLocalProvider, javax.inject.Provider<TaskExecutor> taskExecutorProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    return new ReportRepositoryProvider(sessionProvider, taskLocalProvider, taskExecutorProvider, handlerProvider);
  }

  public static SyncStatusUseCase newInstance(SessionSource session, TaskLocalDataSource taskLocal,
      TaskExecutor taskExecutor, Provider handler) {
    return new SyncStatusUseCase(session, taskLocal, taskExecutor, handler);
  }
}
