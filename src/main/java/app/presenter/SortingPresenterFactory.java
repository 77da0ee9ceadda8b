package app.presenter;

import c7.a_2;

import app.prefs.TaskLocalDataSource;
import app.tasks.ClientInfoTask;
import app.tasks.ModeTask;
import app.tasks.PageTask;
import app.tasks.SyncStatusUseCase;

import mapper.FolderMapper;

/**
 * Builds a FolderListSortingPresenter. The SyncStatusUseCase comes first here, unlike
 * FolderListPresenterFactory, which starts with the PageTask.
 */
public final class SortingPresenterFactory implements a_2<FolderListSortingPresenter> {
  /**
   * This field supplies the SyncStatusUseCase, not a PageTask.
   */
  private final a_2<SyncStatusUseCase> provider;

  private final a_2<PageTask> folderRepositoryProvider;

  private final a_2<ModeTask> userTasksInteractorProvider;

  private final a_2<FolderMapper> folderMapperProvider;

  private final a_2<ClientInfoTask> sessionEventBusProvider;

  private final a_2<TaskLocalDataSource> settingsProvider;

  public SortingPresenterFactory(a_2<SyncStatusUseCase> provider,
      a_2<PageTask> folderRepositoryProvider,
      a_2<ModeTask> userTasksInteractorProvider,
      a_2<FolderMapper> folderMapperProvider,
      a_2<ClientInfoTask> sessionEventBusProvider,
      a_2<TaskLocalDataSource> settingsProvider) {
    this.provider = provider;
    this.folderRepositoryProvider = folderRepositoryProvider;
    this.userTasksInteractorProvider = userTasksInteractorProvider;
    this.folderMapperProvider = folderMapperProvider;
    this.sessionEventBusProvider = sessionEventBusProvider;
    this.settingsProvider = settingsProvider;
  }

  public static SortingPresenterFactory of(a_2<SyncStatusUseCase> provider,
      a_2<PageTask> folderRepositoryProvider,
      a_2<ModeTask> userTasksInteractorProvider,
      a_2<FolderMapper> folderMapperProvider,
      a_2<ClientInfoTask> sessionEventBusProvider,
      a_2<TaskLocalDataSource> settingsProvider) {
    return new SortingPresenterFactory(provider, folderRepositoryProvider, userTasksInteractorProvider, folderMapperProvider, sessionEventBusProvider, settingsProvider);
  }

  /**
   * The parameter named eventBus receives the SyncStatusUseCase. The six types all differ, so a
   * swapped argument fails to compile.
   */
  public static FolderListSortingPresenter createInstance(SyncStatusUseCase eventBus,
      PageTask folderRepository, ModeTask userTasksInteractor, FolderMapper folderMapper,
      ClientInfoTask sessionEventBus, TaskLocalDataSource settings) {
    return new FolderListSortingPresenter(eventBus, folderRepository, userTasksInteractor, folderMapper, sessionEventBus, settings);
  }

  @Override
  public FolderListSortingPresenter get() {
    // Each get() takes a fresh value from all six providers and builds a new presenter.
    return createInstance(provider.get(), folderRepositoryProvider.get(), userTasksInteractorProvider.get(), folderMapperProvider.get(), sessionEventBusProvider.get(), settingsProvider.get());
  }
}
