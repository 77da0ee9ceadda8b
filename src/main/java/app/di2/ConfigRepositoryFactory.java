/*
 * Supplies a BooleanDomainTask by resolving a SyncTask, a TaskExecutor and an app.task.Provider on
 * every get() and passing them to UseCaseModule.createBooleanDomainTask. The static
 * provideConfigRepository holds that call and its null check, so it also works with values that
 * are already resolved.
 */
package app.di2;

import app.prefs.SyncTask;
import app.task.TaskExecutor;
import app.tasks.BooleanDomainTask;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ConfigRepositoryFactory implements Provider<BooleanDomainTask> {
  private final UseCaseModule module;

  /**
   * Named just provider, but it wraps the SyncTask, not the app.task.Provider; the
   * app.task.Provider dependency comes from storeProvider.
   */
  private final Provider<SyncTask> provider;

  private final Provider<TaskExecutor> repositoryProvider;

  private final Provider<app.task.Provider> storeProvider;

  public ConfigRepositoryFactory(UseCaseModule module, Provider<SyncTask> provider,
      Provider<TaskExecutor> repositoryProvider, Provider<app.task.Provider> storeProvider) {
    this.module = module;
    this.provider = provider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
  }

  public static ConfigRepositoryFactory create(UseCaseModule module,
      Provider<SyncTask> provider, Provider<TaskExecutor> repositoryProvider,
      Provider<app.task.Provider> storeProvider) {
    return new ConfigRepositoryFactory(module, provider, repositoryProvider, storeProvider);
  }

  public static BooleanDomainTask provideConfigRepository(UseCaseModule module,
      SyncTask syncTask, TaskExecutor taskExecutor, app.task.Provider provider) {
    return Preconditions.checkNotNullFromProvides(module.createBooleanDomainTask(syncTask, taskExecutor, provider));
  }

  @Override
  public BooleanDomainTask get() {
    return provideConfigRepository(module, provider.get(), repositoryProvider.get(), storeProvider.get());
  }
}
