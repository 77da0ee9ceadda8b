package app.di2;

import app.prefs.SyncTask;
import app.task.TaskExecutor;
import app.tasks.BooleanDomainTask;
import c7.a_2;
import r6.b;

/**
 * Supplies the BooleanDomainTask that UseCaseModule.createBooleanDomainTask builds from a
 * SyncTask, an executor and a Provider.
 */
public final class ConfigRepositoryFactory implements a_2<BooleanDomainTask> {
  private final UseCaseModule module;

  private final a_2<SyncTask> provider;

  private final a_2<TaskExecutor> repositoryProvider;

  private final a_2<app.task.Provider> storeProvider;

  public ConfigRepositoryFactory(UseCaseModule module, a_2<SyncTask> provider,
      a_2<TaskExecutor> repositoryProvider, a_2<app.task.Provider> storeProvider) {
    this.module = module;
    this.provider = provider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
  }

  public static ConfigRepositoryFactory create(UseCaseModule module,
      a_2<SyncTask> provider, a_2<TaskExecutor> repositoryProvider,
      a_2<app.task.Provider> storeProvider) {
    return new ConfigRepositoryFactory(module, provider, repositoryProvider, storeProvider);
  }

  public static BooleanDomainTask provideConfigRepository(UseCaseModule module,
      SyncTask syncTask, TaskExecutor taskExecutor, app.task.Provider provider) {
    return b.d(module.createBooleanDomainTask(syncTask, taskExecutor, provider));
  }

  /**
   * provider yields the SyncTask and repositoryProvider the TaskExecutor. All three are fetched
   * again on each call.
   */
  @Override
  public BooleanDomainTask get() {
    return provideConfigRepository(module, provider.get(), repositoryProvider.get(), storeProvider.get());
  }
}
