package app.di2;

import app.prefs.FormRepository;
import app.task.TaskExecutor;
import app.tasks.RepositoryTask;
import c7.a_2;
import r6.b;

/**
 * Supplies the RepositoryTask that UseCaseModule.createRepositoryTask builds from a
 * FormRepository, an executor and a Provider.
 */
public final class DraftRepositoryFactory implements a_2<RepositoryTask> {
  private final UseCaseModule module;

  private final a_2<FormRepository> draftProvider;

  private final a_2<TaskExecutor> repositoryProvider;

  private final a_2<app.task.Provider> storeProvider;

  public DraftRepositoryFactory(UseCaseModule module, a_2<FormRepository> draftProvider,
      a_2<TaskExecutor> repositoryProvider, a_2<app.task.Provider> storeProvider) {
    this.module = module;
    this.draftProvider = draftProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
  }

  public static DraftRepositoryFactory create(UseCaseModule module,
      a_2<FormRepository> draftProvider, a_2<TaskExecutor> repositoryProvider,
      a_2<app.task.Provider> storeProvider) {
    return new DraftRepositoryFactory(module, draftProvider, repositoryProvider, storeProvider);
  }

  public static RepositoryTask provideDraftRepository(UseCaseModule module,
      FormRepository formRepository, TaskExecutor taskExecutor, app.task.Provider provider) {
    return b.d(module.createRepositoryTask(formRepository, taskExecutor, provider));
  }

  /**
   * draftProvider yields the FormRepository and repositoryProvider the TaskExecutor. Each call
   * fetches both again, together with the Provider.
   */
  @Override
  public RepositoryTask get() {
    return provideDraftRepository(module, draftProvider.get(), repositoryProvider.get(), storeProvider.get());
  }
}
