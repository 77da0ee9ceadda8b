package app.di2;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.FileApprovalTask;

/**
 * Supplies a FileApprovalTask through UseCaseFactoryBuilder.createFileApprovalTask, using the
 * local task data source, executor and handler.
 */
public final class LayoutFactory implements c7.a_2<FileApprovalTask> {
  private final UseCaseFactoryBuilder module;

  private final c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider;

  private final c7.a_2<TaskExecutor> taskExecutorProvider;

  private final c7.a_2<Provider> handlerProvider;

  public LayoutFactory(UseCaseFactoryBuilder module,
      c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider,
      c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<Provider> handlerProvider) {
    this.module = module;
    this.taskLocalDataSourceProvider = taskLocalDataSourceProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public FileApprovalTask get() {
    // Resolves the three providers left to right on every call. Nothing is reused between calls.
    return provideLayout(module, taskLocalDataSourceProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static LayoutFactory create(UseCaseFactoryBuilder module,
      c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider,
      c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<Provider> handlerProvider) {
    return new LayoutFactory(module, taskLocalDataSourceProvider, taskExecutorProvider, handlerProvider);
  }

  public static FileApprovalTask provideLayout(UseCaseFactoryBuilder instance,
      TaskLocalDataSource taskLocalDataSource, TaskExecutor taskExecutor, Provider handler) {
    // The result goes through r6.b.d before it is returned.
    return r6.b.d(instance.createFileApprovalTask(taskLocalDataSource, taskExecutor, handler));
  }
}
