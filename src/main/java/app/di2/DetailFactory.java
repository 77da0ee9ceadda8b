package app.di2;

import app.prefs.FormRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.FormDataTask;

/**
 * Supplies a FormDataTask through DataModule.createBundleStore, using the form repository,
 * executor and handler.
 */
public final class DetailFactory implements c7.a_2<FormDataTask> {
  private final DataModule module;

  private final c7.a_2<FormRepository> formRepositoryProvider;

  private final c7.a_2<TaskExecutor> taskExecutorProvider;

  private final c7.a_2<Provider> handlerProvider;

  public DetailFactory(DataModule module, c7.a_2<FormRepository> formRepositoryProvider,
      c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<Provider> handlerProvider) {
    this.module = module;
    this.formRepositoryProvider = formRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public FormDataTask get() {
    // The repository is resolved first on every call. If it throws, the executor and handler
    // providers are not called.
    return provideDetail(module, formRepositoryProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static DetailFactory create(DataModule module,
      c7.a_2<FormRepository> formRepositoryProvider,
      c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<Provider> handlerProvider) {
    return new DetailFactory(module, formRepositoryProvider, taskExecutorProvider, handlerProvider);
  }

  public static FormDataTask provideDetail(DataModule instance,
      FormRepository formRepository, TaskExecutor taskExecutor, Provider handler) {
    // The result goes through r6.b.d before it is returned.
    return r6.b.d(instance.createBundleStore(formRepository, taskExecutor, handler));
  }
}
