/*
 * Provides a FieldTypeCheckTask built by LocalModule.createDetailScreen from a CacheProvider, a
 * task executor and a Provider, each taken from an injected provider. Each get call pulls one
 * value from every provider and hands them to the static provideResourceBinding, which rejects a
 * null result with an exception. Nothing is cached here, so each call returns whatever the module
 * builds from those inputs.
 */
package app.di2;

import app.prefs.CacheProvider;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.FieldTypeCheckTask;

public final class ResourceBindingFactory implements javax.inject.Provider<FieldTypeCheckTask> {
  private final LocalModule component;

  private final javax.inject.Provider<CacheProvider> repositoryProvider;

  private final javax.inject.Provider<TaskExecutor> executorProvider;

  private final javax.inject.Provider<Provider> utilsProvider;

  public ResourceBindingFactory(LocalModule component,
      javax.inject.Provider<CacheProvider> repositoryProvider,
      javax.inject.Provider<TaskExecutor> executorProvider, javax.inject.Provider<Provider> utilsProvider) {
    this.component = component;
    this.repositoryProvider = repositoryProvider;
    this.executorProvider = executorProvider;
    this.utilsProvider = utilsProvider;
  }

  public static ResourceBindingFactory create(LocalModule component,
      javax.inject.Provider<CacheProvider> repositoryProvider,
      javax.inject.Provider<TaskExecutor> executorProvider, javax.inject.Provider<Provider> utilsProvider) {
    return new ResourceBindingFactory(component, repositoryProvider, executorProvider, utilsProvider);
  }

  /**
   * The repository, executor and utils arguments pass through unchanged, in that order, to
   * createDetailScreen.
   */
  public static FieldTypeCheckTask provideResourceBinding(LocalModule component,
      CacheProvider repository, TaskExecutor executor, Provider utils) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createDetailScreen(repository, executor, utils));
  }

  @Override
  public FieldTypeCheckTask get() {
    return provideResourceBinding(component, repositoryProvider.get(), executorProvider.get(), utilsProvider.get());
  }
}
