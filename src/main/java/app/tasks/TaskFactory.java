package app.tasks;

import app.prefs.TaskLocalDataSource;
import task.Provider;
import app.task.TaskExecutor;

/**
 * Nothing is cached. Each get() returns a new UploadLogTask. The argument order is executor,
 * handler, local source.
 */
public final class TaskFactory implements c7.a_2 {
  private final c7.a_2<TaskExecutor> taskExecutorProvider;

  private final c7.a_2<Provider> handlerProvider;

  private final c7.a_2<TaskLocalDataSource> taskLocalProvider;

  public TaskFactory(c7.a_2<TaskExecutor> taskExecutorProvider,
      c7.a_2<Provider> handlerProvider,
      c7.a_2<TaskLocalDataSource> taskLocalProvider) {
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
    this.taskLocalProvider = taskLocalProvider;
  }

  @Override
  public UploadLogTask get() {
    return newInstance(taskExecutorProvider.get(), handlerProvider.get(), taskLocalProvider.get());
  }

  public static TaskFactory create(c7.a_2<TaskExecutor> taskExecutorProvider,
      c7.a_2<Provider> handlerProvider, c7.a_2<TaskLocalDataSource> taskLocalProvider) {
    return new TaskFactory(taskExecutorProvider, handlerProvider, taskLocalProvider);
  }

  /**
   * Builds the task directly from dependencies in hand. Call setTaskType, setSource and
   * setFileName before logFiles.
   */
  public static UploadLogTask newInstance(TaskExecutor taskExecutor, Provider handler,
      TaskLocalDataSource dataSourceLocal) {
    return new UploadLogTask(taskExecutor, handler, dataSourceLocal);
  }
}
