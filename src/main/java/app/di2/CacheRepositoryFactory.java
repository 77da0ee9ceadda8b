/*
 * Supplies a WorkflowChainTask built by UseCaseModule2.createSyncQueue from a FormRepository, a
 * TaskLocalDataSource, a TaskExecutor and an app.task.Provider. The providers are stored at
 * construction and resolved only inside get(), once per call. Nothing is cached here, so the
 * lifetime of the result is decided by the module and the wrapped providers.
 */
package app.di2;

import app.prefs.FormRepository;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.WorkflowChainTask;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CacheRepositoryFactory implements Provider<WorkflowChainTask> {
  private final UseCaseModule2 module;

  private final Provider<FormRepository> sessionProvider;

  private final Provider<TaskLocalDataSource> draftProvider;

  private final Provider<TaskExecutor> repositoryProvider;

  /**
   * Fully qualified so it does not clash with the imported javax.inject.Provider.
   */
  private final Provider<app.task.Provider> storeProvider;

  public CacheRepositoryFactory(UseCaseModule2 module,
      Provider<FormRepository> sessionProvider, Provider<TaskLocalDataSource> draftProvider,
      Provider<TaskExecutor> repositoryProvider, Provider<app.task.Provider> storeProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.draftProvider = draftProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
  }

  public static CacheRepositoryFactory create(UseCaseModule2 module,
      Provider<FormRepository> sessionProvider, Provider<TaskLocalDataSource> draftProvider,
      Provider<TaskExecutor> repositoryProvider, Provider<app.task.Provider> storeProvider) {
    return new CacheRepositoryFactory(module, sessionProvider, draftProvider, repositoryProvider, storeProvider);
  }

  public static WorkflowChainTask provideCacheRepository(UseCaseModule2 module,
      FormRepository formRepository, TaskLocalDataSource taskLocalDataSource,
      TaskExecutor taskExecutor, app.task.Provider provider) {
    // Arguments go to createSyncQueue in the order form repository, local data source, executor,
    // provider; a null return causes NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createSyncQueue(formRepository, taskLocalDataSource, taskExecutor, provider));
  }

  @Override
  public WorkflowChainTask get() {
    return provideCacheRepository(module, sessionProvider.get(), draftProvider.get(), repositoryProvider.get(), storeProvider.get());
  }
}
