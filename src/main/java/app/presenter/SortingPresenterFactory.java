/*
 * Supplies FolderListSortingPresenter instances as a javax.inject Provider. get() pulls one value
 * from each of the six stored providers and passes them to createInstance with the sync use case
 * first, matching the presenter constructor's order. The static of and createInstance methods
 * allow building either one without injection.
 */
package app.presenter;

import javax.inject.Provider;

import app.prefs.TaskLocalDataSource;
import app.tasks.ClientInfoTask;
import app.tasks.ModeTask;
import app.tasks.PageTask;
import app.tasks.SyncStatusUseCase;

import mapper.FolderMapper;

public final class SortingPresenterFactory implements Provider<FolderListSortingPresenter> {
  /**
   * Supplies the SyncStatusUseCase that the presenter takes as its first argument.
   */
  private final Provider<SyncStatusUseCase> provider;

  private final Provider<PageTask> folderRepositoryProvider;

  private final Provider<ModeTask> userTasksInteractorProvider;

  private final Provider<FolderMapper> folderMapperProvider;

  private final Provider<ClientInfoTask> sessionEventBusProvider;

  private final Provider<TaskLocalDataSource> settingsProvider;

  public SortingPresenterFactory(Provider<SyncStatusUseCase> provider,
      Provider<PageTask> folderRepositoryProvider,
      Provider<ModeTask> userTasksInteractorProvider,
      Provider<FolderMapper> folderMapperProvider,
      Provider<ClientInfoTask> sessionEventBusProvider,
      Provider<TaskLocalDataSource> settingsProvider) {
    this.provider = provider;
    this.folderRepositoryProvider = folderRepositoryProvider;
    this.userTasksInteractorProvider = userTasksInteractorProvider;
    this.folderMapperProvider = folderMapperProvider;
    this.sessionEventBusProvider = sessionEventBusProvider;
    this.settingsProvider = settingsProvider;
  }

  public static SortingPresenterFactory of(Provider<SyncStatusUseCase> provider,
      Provider<PageTask> folderRepositoryProvider,
      Provider<ModeTask> userTasksInteractorProvider,
      Provider<FolderMapper> folderMapperProvider,
      Provider<ClientInfoTask> sessionEventBusProvider,
      Provider<TaskLocalDataSource> settingsProvider) {
    return new SortingPresenterFactory(provider, folderRepositoryProvider, userTasksInteractorProvider, folderMapperProvider, sessionEventBusProvider, settingsProvider);
  }

  public static FolderListSortingPresenter createInstance(SyncStatusUseCase eventBus,
      PageTask folderRepository, ModeTask userTasksInteractor, FolderMapper folderMapper,
      ClientInfoTask sessionEventBus, TaskLocalDataSource settings) {
    // The positional order is sync use case, page task, mode task, mapper, client info task, then
    // settings.
    return new FolderListSortingPresenter(eventBus, folderRepository, userTasksInteractor, folderMapper, sessionEventBus, settings);
  }

  @Override
  public FolderListSortingPresenter get() {
    // Each call builds a separate presenter from its own lookups in the six providers.
    return createInstance(provider.get(), folderRepositoryProvider.get(), userTasksInteractorProvider.get(), folderMapperProvider.get(), sessionEventBusProvider.get(), settingsProvider.get());
  }
}
