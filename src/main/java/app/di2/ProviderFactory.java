package app.di2;

import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ReportTask2;

/**
 * Supplies a ReportTask2 through DataModule.createTimerStore. The executor and handler are fetched
 * on every get().
 */
public final class ProviderFactory implements c7.a_2<ReportTask2> {
  private final DataModule module;

  private final c7.a_2<TaskExecutor> taskExecutorProvider;

  private final c7.a_2<Provider> handlerProvider;

  public ProviderFactory(DataModule module, c7.a_2<TaskExecutor> taskExecutorProvider,
      c7.a_2<Provider> handlerProvider) {
    this.module = module;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ReportTask2 get() {
    // Executor is resolved before handler. A throw from the executor provider means the handler
    // provider is never called.
    return provideProvider(module, taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ProviderFactory create(DataModule module,
      c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<Provider> handlerProvider) {
    return new ProviderFactory(module, taskExecutorProvider, handlerProvider);
  }

  public static ReportTask2 provideProvider(DataModule instance, TaskExecutor taskExecutor,
      Provider handler) {
    return r6.b.d(instance.createTimerStore(taskExecutor, handler));
  }
}
