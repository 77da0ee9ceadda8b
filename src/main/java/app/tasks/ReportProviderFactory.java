package app.tasks;

import prefs.FormRepository;
import task.Provider;
import app.task.TaskExecutor;

/**
 * Nothing is cached. Each get() calls all three providers again and builds a new
 * GetFilteredItemsUseCase from what they return at that moment.
 */
public final class ReportProviderFactory implements c7.a_2 {
  private final c7.a_2<FormRepository> formRepositoryProvider;

  private final c7.a_2<TaskExecutor> taskExecutorProvider;

  private final c7.a_2<Provider> handlerProvider;

  public ReportProviderFactory(c7.a_2<FormRepository> formRepositoryProvider,
      c7.a_2<TaskExecutor> taskExecutorProvider,
      c7.a_2<Provider> handlerProvider) {
    this.formRepositoryProvider = formRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GetFilteredItemsUseCase get() {
    return newInstance(formRepositoryProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ReportProviderFactory create(c7.a_2<FormRepository> formRepositoryProvider,
      c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<Provider> handlerProvider) {
    return new ReportProviderFactory(formRepositoryProvider, taskExecutorProvider, handlerProvider);
  }

  /**
   * Arguments follow the use case constructor order: repository, executor, handler.
   */
  public static GetFilteredItemsUseCase newInstance(FormRepository formRepository,
      TaskExecutor taskExecutor, Provider handler) {
    return new GetFilteredItemsUseCase(formRepository, taskExecutor, handler);
  }
}
