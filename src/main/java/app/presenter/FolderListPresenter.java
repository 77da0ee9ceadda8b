/*
 * Presents the folder list in a PreviewView: it loads account data through PageTask, maps it with
 * FolderMapper and shows the result. It also reacts to bus events and error codes. resume
 * subscribes ClientInfoTask and DefaultTask and reloads; pause drops those two subscriptions;
 * destroy releases the page and sync tasks and clears the view. Folder-change, task-selection and
 * refresh events reload the list, while sync events schedule a delayed sync through
 * SyncStatusUseCase. Error events map fixed codes to view states and log any other code.
 */
package app.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import app.model.FolderModel;
import app.model2.AccountInfo;
import app.tasks.AttachmentUuidTask;
import app.tasks.BasicTask;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.PageTask;
import app.tasks.SimpleSubscriber;
import app.tasks.SyncStatusUseCase;
import app.ui.contract.PreviewView;

import events.ErrorEvent;
import events.EventBus;
import mapper.FolderMapper;

import logging.Logger;

public class FolderListPresenter {

    private final PageTask folderRepository;
    private final FolderMapper folderMapper;
    private final SyncStatusUseCase scheduler;
    private final ClientInfoTask eventBus;
    private final DefaultTask sessionEventBus;
    private final AttachmentUuidTask folderDetailsRepository;
    private PreviewView view;

    /**
     * view is not set here, so setView must follow before any folder result or error event
     * arrives.
     */
    public FolderListPresenter(PageTask folderRepository,
                               FolderMapper folderMapper,
                               SyncStatusUseCase scheduler,
                               BasicTask settings,
                               AttachmentUuidTask folderDetailsRepository,
                               ClientInfoTask eventBus,
                               DefaultTask sessionEventBus) {

        this.folderRepository = folderRepository;
        this.folderMapper = folderMapper;
        this.scheduler = scheduler;
        this.eventBus = eventBus;
        this.sessionEventBus = sessionEventBus;
        this.folderDetailsRepository = folderDetailsRepository;

    }

    /**
     * Each sync runs with a fresh FolderSyncSubscriber, whose outcome is only logged, and only on
     * error.
     */
    private void scheduleFolderSync(long delay) {
        scheduler.executeDelayed(new FolderSyncSubscriber(), delay);
    }

    /**
     * Folders reach the view only when both the view and the mapped collection are non-null.
     * Otherwise the result is dropped, as happens after destroy.
     */
    private void showFolders(Collection<AccountInfo> results) {
        Collection<FolderModel> folders = folderMapper.map(results);
        if(view != null) {
            if (folders != null && view != null) {
                view.showPreviews(folders);
                return;

            }

        }
    }

    /**
     * Unsubscribing the page and sync tasks and clearing view makes any late folder list skip
     * display. The two bus subscriptions are released by pause, not here.
     */
    public void destroy() {
        Logger.d("FolderListPresenter-> destroy");
        folderRepository.unsubscribe();
        scheduler.unsubscribe();
        view = null;
    }

    public void loadFolders() {
        // The page is set to 2 before every execute, so every load requests the same page.
        folderRepository.setPage(2);
        folderRepository.execute(new FolderListSubscriber());
    }

    public void deleteFolder(UUID folderId) {
        folderDetailsRepository.setUuid(folderId);
        // The delete result goes to a SimpleSubscriber with no overrides, and this call does not
        // reload the list.
        folderDetailsRepository.execute(new SimpleSubscriber<>());
    }

    public void pause() {
        Logger.d("FolderListPresenter-> pause");
        eventBus.unsubscribe();
        sessionEventBus.unsubscribe();
    }

    public void syncFolders() {
        scheduler.execute(new FolderSyncSubscriber());
    }

    public void resume() {
        Logger.d("FolderListPresenter-> resume");
        // Pairs with pause: it restarts the two subscriptions that pause removes, then reloads the
        // folders.
        eventBus.execute(new EventBusSubscriber());
        sessionEventBus.execute(new ErrorEventBusSubscriber());
        loadFolders();
    }

    public void setView(@NonNull PreviewView view) {
        Logger.d("FolderListPresenter-> setView");
        this.view = view;
    }

    @VisibleForTesting
    class EventBusSubscriber extends SimpleSubscriber<Object> {

        @Override
        public void onNext(Object event) {
            Logger.d("FolderListPresenter-> EventBusSubscriber-> onNext-> event: " + event);
            // These three event types reload the list. A sync event schedules a sync, passing 5 to
            // executeDelayed. Any other event is only logged.
            if (event instanceof EventBus.FolderChangedEvent || event instanceof EventBus.TaskSelectedEvent || event instanceof EventBus.RefreshEvent) {
                FolderListPresenter.this.loadFolders();
            } else if(event instanceof EventBus.SyncEvent) {
                FolderListPresenter.this.scheduleFolderSync(5);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Logger.i(e,"EventBusSubscriber-> onError");
        }

    }

    @VisibleForTesting
    class ErrorEventBusSubscriber extends SimpleSubscriber<Object> {

        @Override
        public void onNext(Object event) {
            super.onNext(event);
            Logger.log( "FolderListPresenter-> ErrorEventBusSubscriber-> onNext");
            if(event instanceof ErrorEvent) {
                ErrorEvent errorEvent = (ErrorEvent) event;
                Logger.log( "FolderListPresenter-> ErrorEventBusSubscriber-> onNext-> " + errorEvent.getCode());
                // no_internet_connection shows retry, unknown_host hides loading,
                // connection_timeout shows loading, api_access_unauthorized shows the empty state,
                // and no_folder_access does nothing. view must be non-null when these run.
                if("no_internet_connection".equals(errorEvent.getCode())) {
                    view.showPreviewRetry();
                } else if("unknown_host".equals(errorEvent.getCode())) {
                    view.hidePreviewLoading();
                } else if("connection_timeout".equals(errorEvent.getCode())) {
                    view.showPreviewLoading();
                } else if ("no_folder_access".equals(errorEvent.getCode())) {
                    // no action for this error
                } else if ("api_access_unauthorized".equals(errorEvent.getCode())) {
                    view.showPreviewEmpty();
                } else {
                    // For any other code, the log message joins the code and the throwable's
                    // message with ": ", so code "x" with message "y" logs "x: y". The previews
                    // are then refreshed.
                    String message = null;
                    if(errorEvent.getCode() != null) {
                        message = errorEvent.getCode();
                    }
                    if(errorEvent.getThrowable() != null) {
                        if(message != null) {
                            message = message + ": " ;
                        }
                        message = message + errorEvent.getThrowable().getMessage();
                    }
                    Logger.i(errorEvent.getThrowable(),message);
                    view.refreshPreviews();
                }
            }
        }

    }

    @VisibleForTesting
    class FolderListSubscriber extends SimpleSubscriber<List<AccountInfo>> {

        @Override
        public void onNext(List<AccountInfo> e) {
            FolderListPresenter.this.showFolders(e);
        }

        @Override
        public void onError(Throwable e) {
            // Load errors are only logged, and the view keeps what it already showed.
            Logger.i(e, "FolderListSubscriber-> onError");
        }

        @Override
        public void onCompleted() {
            //no-op
        }

    }

    @VisibleForTesting
    class FolderSyncSubscriber extends SimpleSubscriber<Void> {

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Logger.i(e,"FolderSyncSubscriber-> onError");
        }

    }

}
