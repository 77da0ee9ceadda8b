/*
 * Produces a ReportTask2 from DataModule.createTimerStore, supplying a TaskExecutor and an
 * app.task.Provider read from the stored providers on each get(). A null from the module raises
 * NullPointerException; the factory holds no result between calls.
 */
package app.di2;

import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ReportTask2;

public final class ProviderFactory implements javax.inject.Provider<ReportTask2> {
  private final DataModule module;

  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public ProviderFactory(DataModule module, javax.inject.Provider<TaskExecutor> taskExecutorProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ReportTask2 get() {
    return provideProvider(module, taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ProviderFactory create(DataModule module,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    return new ProviderFactory(module, taskExecutorProvider, handlerProvider);
  }

  /**
   * Callable directly with resolved dependencies; it adds only the null check on
   * createTimerStore's result.
   */
  public static ReportTask2 provideProvider(DataModule instance, TaskExecutor taskExecutor,
      Provider handler) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createTimerStore(taskExecutor, handler));
  }
}
