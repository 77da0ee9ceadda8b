/*
 * create stores three providers, and get() pulls an executor, a handler and a local data source
 * from them. newInstance passes those values to the FileTypeLogTask constructor in that same
 * order.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

/**
 * Nothing is cached. Each get() calls all three providers again and returns a new FileTypeLogTask.
 */
public final class FileTypeLogTaskProvider implements javax.inject.Provider<FileTypeLogTask> {
  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  private final javax.inject.Provider<TaskLocalDataSource> repositoryProvider;

  public FileTypeLogTaskProvider(javax.inject.Provider<TaskExecutor> taskExecutorProvider,
                                 javax.inject.Provider<Provider> handlerProvider,
                                 javax.inject.Provider<TaskLocalDataSource> repositoryProvider) {
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FileTypeLogTask get() {
    // Providers are resolved here rather than in the constructor, so each task gets whatever the
    // providers hand out at call time.
    return newInstance(taskExecutorProvider.get(), handlerProvider.get(), repositoryProvider.get());
  }

  public static FileTypeLogTaskProvider create(javax.inject.Provider<TaskExecutor> taskExecutorProvider,
                                               javax.inject.Provider<Provider> handlerProvider,
                                               javax.inject.Provider<TaskLocalDataSource> repositoryProvider) {
    return new FileTypeLogTaskProvider(taskExecutorProvider, handlerProvider, repositoryProvider);
  }

  /**
   * Static, so code already holding the three dependencies can build a task without a factory. The
   * order executor, handler, repository must match the FileTypeLogTask constructor.
   */
  public static FileTypeLogTask newInstance(TaskExecutor taskExecutor, Provider handler,
      TaskLocalDataSource repository) {
    return new FileTypeLogTask(taskExecutor, handler, repository);
  }
}
