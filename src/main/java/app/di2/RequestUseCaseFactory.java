/*
 * Provides a WorkflowLoadTask built by ObjectFactory.newUserStore from a workflow data source, a
 * task executor and a Provider, each taken from an injected provider. Each get call pulls one
 * value from every provider and hands them to the static provideRequestUseCase, which rejects a
 * null result with an exception. Nothing is cached here, so each call returns whatever the module
 * builds from those fresh inputs.
 */
package app.di2;

import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.WorkflowLoadTask;
import app.prefs.WorkflowDataSource;

public final class RequestUseCaseFactory implements javax.inject.Provider<WorkflowLoadTask> {
  private final ObjectFactory component;

  private final javax.inject.Provider<WorkflowDataSource> repositoryProvider;

  private final javax.inject.Provider<TaskExecutor> executorProvider;

  private final javax.inject.Provider<Provider> utilsProvider;

  public RequestUseCaseFactory(ObjectFactory component,
      javax.inject.Provider<WorkflowDataSource> repositoryProvider,
      javax.inject.Provider<TaskExecutor> executorProvider, javax.inject.Provider<Provider> utilsProvider) {
    this.component = component;
    this.repositoryProvider = repositoryProvider;
    this.executorProvider = executorProvider;
    this.utilsProvider = utilsProvider;
  }

  public static RequestUseCaseFactory create(ObjectFactory component,
      javax.inject.Provider<WorkflowDataSource> repositoryProvider,
      javax.inject.Provider<TaskExecutor> executorProvider, javax.inject.Provider<Provider> utilsProvider) {
    return new RequestUseCaseFactory(component, repositoryProvider, executorProvider, utilsProvider);
  }

  /**
   * The repository, executor and utils arguments pass through unchanged, in that order, to
   * newUserStore.
   */
  public static WorkflowLoadTask provideRequestUseCase(ObjectFactory component,
      WorkflowDataSource repository, TaskExecutor executor, Provider utils) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.newUserStore(repository, executor, utils));
  }

  @Override
  public WorkflowLoadTask get() {
    return provideRequestUseCase(component, repositoryProvider.get(), executorProvider.get(), utilsProvider.get());
  }
}
