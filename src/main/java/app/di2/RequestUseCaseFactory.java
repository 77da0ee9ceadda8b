package app.di2;

import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.WorkflowLoadTask;
import app.prefs.WorkflowDataSource;

/**
 * Supplies a WorkflowLoadTask built by the module's newUserStore.
 */
public final class RequestUseCaseFactory implements c7.a_2<WorkflowLoadTask> {
  private final ObjectFactory component;

  private final c7.a_2<WorkflowDataSource> repositoryProvider;

  private final c7.a_2<TaskExecutor> executorProvider;

  private final c7.a_2<Provider> utilsProvider;

  public RequestUseCaseFactory(ObjectFactory component,
      c7.a_2<WorkflowDataSource> repositoryProvider,
      c7.a_2<TaskExecutor> executorProvider, c7.a_2<Provider> utilsProvider) {
    this.component = component;
    this.repositoryProvider = repositoryProvider;
    this.executorProvider = executorProvider;
    this.utilsProvider = utilsProvider;
  }

  public static RequestUseCaseFactory createRequestUseCaseFactory(ObjectFactory component,
      c7.a_2<WorkflowDataSource> repositoryProvider,
      c7.a_2<TaskExecutor> executorProvider, c7.a_2<Provider> utilsProvider) {
    return new RequestUseCaseFactory(component, repositoryProvider, executorProvider, utilsProvider);
  }

  public static WorkflowLoadTask provideRequestUseCase(ObjectFactory component,
      WorkflowDataSource repository, TaskExecutor executor, Provider utils) {
    // The arguments go to newUserStore in this order, and the result is passed through r6.b.d.
    return r6.b.d(component.newUserStore(repository, executor, utils));
  }

  @Override
  public WorkflowLoadTask get() {
    // All three providers are read on every call.
    return provideRequestUseCase(component, repositoryProvider.get(), executorProvider.get(), utilsProvider.get());
  }
}
