/*
 * Builds a FileApprovalTask by passing a TaskLocalDataSource, a TaskExecutor and an
 * app.task.Provider to UseCaseFactoryBuilder.createFileApprovalTask. The providers are read in
 * that order on each get(), the module is called once per get(), and a null result is turned into
 * a NullPointerException rather than returned.
 */
package app.di2;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.FileApprovalTask;

public final class LayoutFactory implements javax.inject.Provider<FileApprovalTask> {
  private final UseCaseFactoryBuilder module;

  private final javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider;

  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public LayoutFactory(UseCaseFactoryBuilder module,
      javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.taskLocalDataSourceProvider = taskLocalDataSourceProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public FileApprovalTask get() {
    // A failure in any provider stops the chain before later providers are asked and before the
    // module is called.
    return provideLayout(module, taskLocalDataSourceProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static LayoutFactory create(UseCaseFactoryBuilder module,
      javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    return new LayoutFactory(module, taskLocalDataSourceProvider, taskExecutorProvider, handlerProvider);
  }

  /**
   * Static form usable without a factory instance; argument order must match
   * createFileApprovalTask's parameters.
   */
  public static FileApprovalTask provideLayout(UseCaseFactoryBuilder instance,
      TaskLocalDataSource taskLocalDataSource, TaskExecutor taskExecutor, Provider handler) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createFileApprovalTask(taskLocalDataSource, taskExecutor, handler));
  }
}
