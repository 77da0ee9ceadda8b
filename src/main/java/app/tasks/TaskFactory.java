/*
 * Builds UploadLogTask instances from three injected providers. The constructor and create only
 * store them; each get call reads the executor, handler and task-local data source afresh and
 * passes them to newInstance. The task's constructor is protected, so newInstance in the same
 * package gives other code its way to create one.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class TaskFactory implements javax.inject.Provider {
  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  private final javax.inject.Provider<TaskLocalDataSource> taskLocalProvider;

  public TaskFactory(javax.inject.Provider<TaskExecutor> taskExecutorProvider,
      javax.inject.Provider<Provider> handlerProvider,
      javax.inject.Provider<TaskLocalDataSource> taskLocalProvider) {
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
    this.taskLocalProvider = taskLocalProvider;
  }

  @Override
  public UploadLogTask get() {
    // Unlike the other providers, the data source comes last here, matching newInstance and the
    // UploadLogTask constructor order.
    return newInstance(taskExecutorProvider.get(), handlerProvider.get(), taskLocalProvider.get());
  }

  public static TaskFactory create(javax.inject.Provider<TaskExecutor> taskExecutorProvider,
      javax.inject.Provider<Provider> handlerProvider, javax.inject.Provider<TaskLocalDataSource> taskLocalProvider) {
    return new TaskFactory(taskExecutorProvider, handlerProvider, taskLocalProvider);
  }

  public static UploadLogTask newInstance(TaskExecutor taskExecutor, Provider handler,
      TaskLocalDataSource dataSourceLocal) {
    return new UploadLogTask(taskExecutor, handler, dataSourceLocal);
  }
}
