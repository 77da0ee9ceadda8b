/*
 * Shows a sorted folder list in a ResultListView and reports the user's access mode to it. Loads
 * go through PageTask at page 0, and the mapped folders are reordered so that drafts, outbox, work
 * in progress and completed come first before the view receives them. resume subscribes
 * ClientInfoTask for bus events and reloads; pause drops only that subscription; destroy releases
 * all four tasks and clears the view. refresh and syncFolders fetch the access mode through
 * ModeTask, and a failure reports MODE_NO_RIGHT.
 */
package app.presenter;

import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.entity.FolderEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import app.model.FolderModel;
import app.model2.AccountInfo;
import app.prefs.TaskLocalDataSource;
import app.tasks.ClientInfoTask;
import app.tasks.ModeTask;
import app.tasks.PageTask;
import app.tasks.SimpleSubscriber;
import app.tasks.SyncStatusUseCase;
import app.ui.contract.ResultListView;

import events.EventBus;
import mapper.FolderMapper;

import logging.Logger;

public class FolderListSortingPresenter {

    private final PageTask folderRepository;
    private final FolderMapper folderMapper;
    private final SyncStatusUseCase eventBus;
    private final ModeTask userTasksInteractor;
    private final ClientInfoTask sessionEventBus;
    private final TaskLocalDataSource settings;
    private ResultListView view;

    /**
     * The argument order differs from the field order: the sync use case comes first, which is the
     * order SortingPresenterFactory passes.
     */
    public FolderListSortingPresenter(SyncStatusUseCase eventBus,
                                      PageTask folderRepository,
                                      ModeTask userTasksInteractor,
                                      FolderMapper folderMapper,
                                      ClientInfoTask sessionEventBus,
                                      TaskLocalDataSource settings) {

        this.folderRepository = folderRepository;
        this.folderMapper = folderMapper;
        this.eventBus = eventBus;
        this.userTasksInteractor = userTasksInteractor;
        this.sessionEventBus = sessionEventBus;
        this.settings = settings;

    }

    // Puts the default folders first in a fixed order, followed by the remaining folders
    private List<FolderModel> sortFolders(Collection<FolderModel> folders) {
        // The input is copied, so removals never touch the caller's collection. Each default
        // folder is looked up only after the earlier ones have been removed, so the indexes found
        // stay valid.
        List<FolderModel> folders2 = new ArrayList<>(folders);
        List<FolderModel> folderModels = new ArrayList<>();

        // A missing default folder is skipped. Example: [A, COMPLETED, DRAFTS, B] becomes [DRAFTS,
        // COMPLETED, A, B].
        int idx_drafts = indexOfFolder(folders2, FolderEntity.DefaultGuid.DRAFTS);
        if (idx_drafts > -1) {
            FolderModel drafts = folders2.get(idx_drafts);
            folderModels.add(drafts);
            folders2.remove(idx_drafts);
        }
        int idx_outbox = indexOfFolder(folders2, FolderEntity.DefaultGuid.OUTBOX);
        if (idx_outbox > -1) {
            FolderModel outbox = folders2.get(idx_outbox);
            folderModels.add(outbox);
            folders2.remove(idx_outbox);
        }
        int idx_work = indexOfFolder(folders2, FolderEntity.DefaultGuid.WORK_IN_PROGRESS);
        if (idx_work > -1) {
            FolderModel work = folders2.get(idx_work);
            folderModels.add(work);
            folders2.remove(idx_work);
        }
        int idx_completed = indexOfFolder(folders2, FolderEntity.DefaultGuid.COMPLETED);
        if (idx_completed > -1) {
            FolderModel completed = folders2.get(idx_completed);
            folderModels.add(completed);
            folders2.remove(idx_completed);
        }
        // Non-default folders follow in the order the mapper returned them.
        folderModels.addAll(folders2);

        return folderModels;
    }

    /**
     * Linear scan that compares GUIDs with equals and stops at the first match; -1 means no folder
     * has that GUID.
     */
    private int indexOfFolder(List<FolderModel> folders, UUID guid) {
        int ret = -1;
        for (FolderModel folder: folders) {
            if (folder.getGuid().equals(guid)) {
                ret = folders.indexOf(folder);
                break;
            }
        }
        return ret;
    }

    private void showFolders(List<AccountInfo> results) {
        Collection<FolderModel> folders = folderMapper.map(results);
        // After destroy, view is null, so a late result is mapped but not shown.
        if(view != null) {
            view.showResults(sortFolders(folders));
        }
    }

    /**
     * Runs the sync use case with a fresh subscriber after the given delay; only errors are
     * logged.
     */
    private void scheduleFolderSync(long delay) {
        eventBus.executeDelayed(new FolderSyncSubscriber(), delay);
    }

    /**
     * Unlike pause, which drops only the bus subscription, this releases all four tasks and clears
     * view.
     */
    public void destroy() {
        Logger.d("FolderListPresenter-> destroy");
        folderRepository.unsubscribe();
        eventBus.unsubscribe();
        userTasksInteractor.unsubscribe();
        sessionEventBus.unsubscribe();
        view = null;
    }

    /**
     * Requests the access mode from ModeTask; the answer reaches the view through
     * UserTasksRightSubscriber.
     */
    public void syncFolders() {
        userTasksInteractor.execute(new UserTasksRightSubscriber());
    }

    public void setView(ResultListView view) {
        this.view = view;
    }

    public void loadFolders() {
        // Page 0 is set before every execute.
        folderRepository.setPage(0);
        folderRepository.execute(new FolderListSubscriber());
    }

    public void pause() {
        Logger.d("FolderListPresenter-> pause");
        sessionEventBus.unsubscribe();
    }

    public void refresh() {
        syncFolders();
    }

    public void resume() {
        Logger.d("FolderListPresenter-> resume");
        sessionEventBus.execute(new EventBusSubscriber());
        loadFolders();
    }
    /**
     * Only stores the sort order in settings; nothing is reloaded or re-sorted here.
     */
    public void selectTab(int i) { settings.setSortOrder(i); }


    @VisibleForTesting
    class UserTasksRightSubscriber extends SimpleSubscriber<ModeTask.AccessMode> {

        @Override
        public void onNext(ModeTask.AccessMode accessMode) {
            // A mode that arrives while view is null is dropped.
            if(FolderListSortingPresenter.this.view != null) {
                FolderListSortingPresenter.this.view.setResultListener(accessMode);
            }
        }

        @Override
        public void onError(Throwable e) {
            Logger.i(e, "UserTasksRightSubscriber-> onError");
            if(FolderListSortingPresenter.this.view != null) {
                // On failure the view, if set, still receives a mode: MODE_NO_RIGHT.
                FolderListSortingPresenter.this.view.setResultListener(ModeTask.AccessMode.MODE_NO_RIGHT);
            }
        }
    }

    @VisibleForTesting
    class EventBusSubscriber extends SimpleSubscriber<Object> {

        @Override
        public void onNext(Object event) {
            Logger.d("FolderListPresenter-> EventBusSubscriber-> onNext-> event: " + event);
            // These three event types reload the list. A sync event schedules a sync, passing 5 to
            // executeDelayed. Any other event is only logged.
            if (event instanceof EventBus.FolderChangedEvent || event instanceof EventBus.TaskSelectedEvent || event instanceof EventBus.RefreshEvent) {
                FolderListSortingPresenter.this.loadFolders();
            } else if(event instanceof EventBus.SyncEvent) {
                FolderListSortingPresenter.this.scheduleFolderSync(5);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Logger.i(e,"EventBusSubscriber-> onError");
        }

    }

    @VisibleForTesting
    class FolderListSubscriber extends SimpleSubscriber<List<AccountInfo>> {

        @Override
        public void onNext(List<AccountInfo> e) {
            FolderListSortingPresenter.this.showFolders(e);
        }

        @Override
        public void onError(Throwable e) {
            // Load errors are only logged, and the list already shown stays.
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
