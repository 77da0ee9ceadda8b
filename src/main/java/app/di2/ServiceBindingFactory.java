/*
 * Provides a FlagTask built by UseCaseModule2.createRefreshTask from an ItemRepository, a task
 * executor and a Provider, each taken from an injected provider. Each get call pulls one value
 * from every provider and hands them to the static provideServiceBinding, which rejects a null
 * result with an exception. Nothing is cached here, so each call returns whatever the module
 * builds from those inputs.
 */
package app.di2;

import app.prefs.ItemRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.FlagTask;

public final class ServiceBindingFactory implements javax.inject.Provider<FlagTask> {
  private final UseCaseModule2 component;

  private final javax.inject.Provider<ItemRepository> repositoryProvider;

  private final javax.inject.Provider<TaskExecutor> executorProvider;

  private final javax.inject.Provider<Provider> utilsProvider;

  public ServiceBindingFactory(UseCaseModule2 component,
      javax.inject.Provider<ItemRepository> repositoryProvider,
      javax.inject.Provider<TaskExecutor> executorProvider, javax.inject.Provider<Provider> utilsProvider) {
    this.component = component;
    this.repositoryProvider = repositoryProvider;
    this.executorProvider = executorProvider;
    this.utilsProvider = utilsProvider;
  }

  public static ServiceBindingFactory createServiceBindingFactory(UseCaseModule2 component,
      javax.inject.Provider<ItemRepository> repositoryProvider,
      javax.inject.Provider<TaskExecutor> executorProvider, javax.inject.Provider<Provider> utilsProvider) {
    return new ServiceBindingFactory(component, repositoryProvider, executorProvider, utilsProvider);
  }

  /**
   * The repository, executor and utils arguments pass through unchanged, in that order, to
   * createRefreshTask.
   */
  public static FlagTask provideServiceBinding(UseCaseModule2 component,
      ItemRepository repository, TaskExecutor executor, Provider utils) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createRefreshTask(repository, executor, utils));
  }

  @Override
  public FlagTask get() {
    return provideServiceBinding(component, repositoryProvider.get(), executorProvider.get(), utilsProvider.get());
  }
}
