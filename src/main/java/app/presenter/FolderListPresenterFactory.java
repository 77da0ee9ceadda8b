package app.presenter;

import c7.a_2;

import app.tasks.AttachmentUuidTask;
import app.tasks.BasicTask;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.PageTask;
import app.tasks.SyncStatusUseCase;

import mapper.FolderMapper;

/**
 * Builds a FolderListPresenter from seven providers. Each get() takes a fresh value from every
 * provider.
 */
public final class FolderListPresenterFactory implements a_2<FolderListPresenter> {
  /**
   * This field supplies the PageTask used for folder loading.
   */
  private final a_2<PageTask> provider;

  private final a_2<FolderMapper> folderMapperProvider;

  private final a_2<SyncStatusUseCase> schedulerProvider;

  private final a_2<BasicTask> basicTaskProvider;

  private final a_2<AttachmentUuidTask> folderDetailsRepositoryProvider;

  private final a_2<ClientInfoTask> eventBusProvider;

  private final a_2<DefaultTask> sessionEventBusProvider;

  public FolderListPresenterFactory(a_2<PageTask> provider,
      a_2<FolderMapper> folderMapperProvider, a_2<SyncStatusUseCase> schedulerProvider,
      a_2<BasicTask> basicTaskProvider,
      a_2<AttachmentUuidTask> folderDetailsRepositoryProvider,
      a_2<ClientInfoTask> eventBusProvider,
      a_2<DefaultTask> sessionEventBusProvider) {
    this.provider = provider;
    this.folderMapperProvider = folderMapperProvider;
    this.schedulerProvider = schedulerProvider;
    this.basicTaskProvider = basicTaskProvider;
    this.folderDetailsRepositoryProvider = folderDetailsRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.sessionEventBusProvider = sessionEventBusProvider;
  }

  public static FolderListPresenterFactory of(a_2<PageTask> provider,
      a_2<FolderMapper> folderMapperProvider, a_2<SyncStatusUseCase> schedulerProvider,
      a_2<BasicTask> basicTaskProvider,
      a_2<AttachmentUuidTask> folderDetailsRepositoryProvider,
      a_2<ClientInfoTask> eventBusProvider,
      a_2<DefaultTask> sessionEventBusProvider) {
    return new FolderListPresenterFactory(provider, folderMapperProvider, schedulerProvider, basicTaskProvider, folderDetailsRepositoryProvider, eventBusProvider, sessionEventBusProvider);
  }

  /**
   * Argument order follows the FolderListPresenter constructor, with the BasicTask in fourth
   * place.
   */
  public static FolderListPresenter createInstance(PageTask folderRepository,
      FolderMapper folderMapper, SyncStatusUseCase scheduler, BasicTask settings,
      AttachmentUuidTask folderDetailsRepository, ClientInfoTask eventBus,
      DefaultTask sessionEventBus) {
    return new FolderListPresenter(folderRepository, folderMapper, scheduler, settings, folderDetailsRepository, eventBus, sessionEventBus);
  }

  @Override
  public FolderListPresenter get() {
    // Provider order here must match createInstance. The PageTask comes from the field named
    // provider.
    return createInstance(provider.get(), folderMapperProvider.get(), schedulerProvider.get(), basicTaskProvider.get(), folderDetailsRepositoryProvider.get(), eventBusProvider.get(), sessionEventBusProvider.get());
  }
}
