/*
 * Supplies FolderListPresenter instances as a javax.inject Provider. Each get() calls every one of
 * the seven stored providers once and passes the values to createInstance in the order the
 * FolderListPresenter constructor takes them. The static of and createInstance methods let callers
 * build the factory or a presenter directly.
 */
package app.presenter;

import javax.inject.Provider;

import app.tasks.AttachmentUuidTask;
import app.tasks.BasicTask;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.PageTask;
import app.tasks.SyncStatusUseCase;

import mapper.FolderMapper;

public final class FolderListPresenterFactory implements Provider<FolderListPresenter> {
  private final Provider<PageTask> provider;

  private final Provider<FolderMapper> folderMapperProvider;

  private final Provider<SyncStatusUseCase> schedulerProvider;

  private final Provider<BasicTask> basicTaskProvider;

  private final Provider<AttachmentUuidTask> folderDetailsRepositoryProvider;

  private final Provider<ClientInfoTask> eventBusProvider;

  private final Provider<DefaultTask> sessionEventBusProvider;

  /**
   * Providers are stored without calls or checks, so a null one fails only at get().
   */
  public FolderListPresenterFactory(Provider<PageTask> provider,
      Provider<FolderMapper> folderMapperProvider, Provider<SyncStatusUseCase> schedulerProvider,
      Provider<BasicTask> basicTaskProvider,
      Provider<AttachmentUuidTask> folderDetailsRepositoryProvider,
      Provider<ClientInfoTask> eventBusProvider,
      Provider<DefaultTask> sessionEventBusProvider) {
    this.provider = provider;
    this.folderMapperProvider = folderMapperProvider;
    this.schedulerProvider = schedulerProvider;
    this.basicTaskProvider = basicTaskProvider;
    this.folderDetailsRepositoryProvider = folderDetailsRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.sessionEventBusProvider = sessionEventBusProvider;
  }

  public static FolderListPresenterFactory of(Provider<PageTask> provider,
      Provider<FolderMapper> folderMapperProvider, Provider<SyncStatusUseCase> schedulerProvider,
      Provider<BasicTask> basicTaskProvider,
      Provider<AttachmentUuidTask> folderDetailsRepositoryProvider,
      Provider<ClientInfoTask> eventBusProvider,
      Provider<DefaultTask> sessionEventBusProvider) {
    return new FolderListPresenterFactory(provider, folderMapperProvider, schedulerProvider, basicTaskProvider, folderDetailsRepositoryProvider, eventBusProvider, sessionEventBusProvider);
  }

  public static FolderListPresenter createInstance(PageTask folderRepository,
      FolderMapper folderMapper, SyncStatusUseCase scheduler, BasicTask settings,
      AttachmentUuidTask folderDetailsRepository, ClientInfoTask eventBus,
      DefaultTask sessionEventBus) {
    // Arguments are handed over by position, with the BasicTask value fourth, between the sync use
    // case and the attachment task, matching the presenter constructor.
    return new FolderListPresenter(folderRepository, folderMapper, scheduler, settings, folderDetailsRepository, eventBus, sessionEventBus);
  }

  @Override
  public FolderListPresenter get() {
    // Each call builds a new presenter from values taken fresh from each provider at that moment.
    return createInstance(provider.get(), folderMapperProvider.get(), schedulerProvider.get(), basicTaskProvider.get(), folderDetailsRepositoryProvider.get(), eventBusProvider.get(), sessionEventBusProvider.get());
  }
}
