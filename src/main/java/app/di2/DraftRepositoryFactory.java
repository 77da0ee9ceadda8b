/*
 * Supplies a RepositoryTask by resolving a FormRepository, a TaskExecutor and an app.task.Provider
 * and passing them to UseCaseModule.createRepositoryTask. The constructor and create only store
 * the providers, and resolution happens in get(), once per call. The static provideDraftRepository
 * makes the module call and its null check.
 */
package app.di2;

import app.prefs.FormRepository;
import app.task.TaskExecutor;
import app.tasks.RepositoryTask;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DraftRepositoryFactory implements Provider<RepositoryTask> {
  private final UseCaseModule module;

  /**
   * Yields the FormRepository that is passed first to createRepositoryTask.
   */
  private final Provider<FormRepository> draftProvider;

  private final Provider<TaskExecutor> repositoryProvider;

  private final Provider<app.task.Provider> storeProvider;

  public DraftRepositoryFactory(UseCaseModule module, Provider<FormRepository> draftProvider,
      Provider<TaskExecutor> repositoryProvider, Provider<app.task.Provider> storeProvider) {
    this.module = module;
    this.draftProvider = draftProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
  }

  public static DraftRepositoryFactory create(UseCaseModule module,
      Provider<FormRepository> draftProvider, Provider<TaskExecutor> repositoryProvider,
      Provider<app.task.Provider> storeProvider) {
    return new DraftRepositoryFactory(module, draftProvider, repositoryProvider, storeProvider);
  }

  public static RepositoryTask provideDraftRepository(UseCaseModule module,
      FormRepository formRepository, TaskExecutor taskExecutor, app.task.Provider provider) {
    return Preconditions.checkNotNullFromProvides(module.createRepositoryTask(formRepository, taskExecutor, provider));
  }

  @Override
  public RepositoryTask get() {
    // The providers are resolved left to right, in the same order as provideDraftRepository's
    // parameters.
    return provideDraftRepository(module, draftProvider.get(), repositoryProvider.get(), storeProvider.get());
  }
}
