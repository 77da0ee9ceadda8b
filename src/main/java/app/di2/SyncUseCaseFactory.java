/*
 * Provides a BasicTask built by FeatureModule.createCacheUseCase from a SessionSource, a
 * TaskLocalDataSource, a TaskExecutor and a Provider, each taken from its own injected provider.
 * Each get call resolves all four inputs and hands them to provideSyncUseCase, which throws if the
 * module returns null. Nothing is cached here, so every call asks the module again.
 */
package app.di2;

import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.BasicTask;

public final class SyncUseCaseFactory implements javax.inject.Provider<BasicTask> {
  private final FeatureModule component;

  /**
   * Supplies the SessionSource that is passed to the module first.
   */
  private final javax.inject.Provider<SessionSource> taskProvider;

  private final javax.inject.Provider<TaskLocalDataSource> mapperProvider;

  private final javax.inject.Provider<TaskExecutor> executorProvider;

  private final javax.inject.Provider<Provider> utilsProvider;

  public SyncUseCaseFactory(FeatureModule component, javax.inject.Provider<SessionSource> taskProvider,
      javax.inject.Provider<TaskLocalDataSource> mapperProvider,
      javax.inject.Provider<TaskExecutor> executorProvider, javax.inject.Provider<Provider> utilsProvider) {
    this.component = component;
    this.taskProvider = taskProvider;
    this.mapperProvider = mapperProvider;
    this.executorProvider = executorProvider;
    this.utilsProvider = utilsProvider;
  }

  public static SyncUseCaseFactory createSyncUseCaseFactory(FeatureModule component,
      javax.inject.Provider<SessionSource> taskProvider,
      javax.inject.Provider<TaskLocalDataSource> mapperProvider,
      javax.inject.Provider<TaskExecutor> executorProvider, javax.inject.Provider<Provider> utilsProvider) {
    return new SyncUseCaseFactory(component, taskProvider, mapperProvider, executorProvider, utilsProvider);
  }

  /**
   * Arguments reach createCacheUseCase in the order they arrive: session source, local data
   * source, executor, utils.
   */
  public static BasicTask provideSyncUseCase(FeatureModule component, SessionSource task,
      TaskLocalDataSource mapper, TaskExecutor executor, Provider utils) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createCacheUseCase(task, mapper, executor, utils));
  }

  @Override
  public BasicTask get() {
    return provideSyncUseCase(component, taskProvider.get(), mapperProvider.get(), executorProvider.get(), utilsProvider.get());
  }
}
