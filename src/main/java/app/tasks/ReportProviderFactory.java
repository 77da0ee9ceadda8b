/*
 * Builds GetFilteredItemsUseCase instances from three injected providers. The constructor and
 * create only store them; each get call reads the form repository, executor and handler afresh and
 * passes them to newInstance, which returns a new use case each time.
 */
package app.tasks;

import app.prefs.FormRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public final class ReportProviderFactory implements javax.inject.Provider {
  private final javax.inject.Provider<FormRepository> formRepositoryProvider;

  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public ReportProviderFactory(javax.inject.Provider<FormRepository> formRepositoryProvider,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    this.formRepositoryProvider = formRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GetFilteredItemsUseCase get() {
    // A FormRepository is requested on every call, so whether two use cases share one repository
    // depends on how formRepositoryProvider is bound.
    return newInstance(formRepositoryProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ReportProviderFactory create(javax.inject.Provider<FormRepository> formRepositoryProvider,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    return new ReportProviderFactory(formRepositoryProvider, taskExecutorProvider, handlerProvider);
  }

  public static GetFilteredItemsUseCase newInstance(FormRepository formRepository,
      TaskExecutor taskExecutor, Provider handler) {
    return new GetFilteredItemsUseCase(formRepository, taskExecutor, handler);
  }
}
