package app.di2;

import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.BasicTask;

/**
 * Supplies a BasicTask built by the module's createCacheUseCase.
 */
public final class SyncUseCaseFactory implements c7.a_2<BasicTask> {
  private final FeatureModule component;

  private final c7.a_2<SessionSource> taskProvider;

  private final c7.a_2<TaskLocalDataSource> mapperProvider;

  private final c7.a_2<TaskExecutor> executorProvider;

  private final c7.a_2<Provider> utilsProvider;

  public SyncUseCaseFactory(FeatureModule component, c7.a_2<SessionSource> taskProvider,
      c7.a_2<TaskLocalDataSource> mapperProvider,
      c7.a_2<TaskExecutor> executorProvider, c7.a_2<Provider> utilsProvider) {
    this.component = component;
    this.taskProvider = taskProvider;
    this.mapperProvider = mapperProvider;
    this.executorProvider = executorProvider;
    this.utilsProvider = utilsProvider;
  }

  public static SyncUseCaseFactory createSyncUseCaseFactory(FeatureModule component,
      c7.a_2<SessionSource> taskProvider,
      c7.a_2<TaskLocalDataSource> mapperProvider,
      c7.a_2<TaskExecutor> executorProvider, c7.a_2<Provider> utilsProvider) {
    return new SyncUseCaseFactory(component, taskProvider, mapperProvider, executorProvider, utilsProvider);
  }

  public static BasicTask provideSyncUseCase(FeatureModule component, SessionSource task,
      TaskLocalDataSource mapper, TaskExecutor executor, Provider utils) {
    // The arguments go to createCacheUseCase in this order, and the result is passed through
    // r6.b.d.
    return r6.b.d(component.createCacheUseCase(task, mapper, executor, utils));
  }

  @Override
  public BasicTask get() {
    // All four providers are read on every call.
    return provideSyncUseCase(component, taskProvider.get(), mapperProvider.get(), executorProvider.get(), utilsProvider.get());
  }
}
