package app.repository;

import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.FolderEntityDao;
import com.brilatro.android.data.entity.mapper.FolderEntityDataMapper;

import app.model2.AccountInfo;
import app.tasks.SimpleSubscriber;
import database.DatabaseManager;
import ha.e_2;
import ha.k_2;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import events.AppContext;
import events.ErrorEvent;
import events.EventBus;

public class FolderRepository {

    private y8.b<FolderEntity, String> box;

    public FolderRepository() {
        initBox();
    }

    private void initBox() {
        box = DatabaseManager
                .peekInstance()
                .getDaoSession()
                .getFolderEntityDao()
                .rx();
    }

    @VisibleForTesting
    e_2<Void> clearAll() {
        // Completes without emitting any value.
        return e_2.k(new e_2.a_2<Void>() {
            @Override
            public void d(k_2<? super Void> emitter) {
                box.e().deleteAll();
                emitter.b();
            }
        });
    }

    @VisibleForTesting
    e_2<Void> insertAll(final List<FolderEntity> folders) {
        return e_2.k(new e_2.a_2<Void>() {
            @Override
            public void d(k_2<? super Void> emitter) {
                box.e().insertInTx(folders);
                emitter.b();
            }
        });
    }

    /**
     * Types 1 and 2 each test Guid against the four default folder keys, with a different
     * condition. Any other value loads every folder unfiltered.
     */
    public e_2<List<FolderEntity>> loadFolders(int type) {
        return e_2.k(new e_2.a_2<List<FolderEntity>>() {
            @Override
            public void d(k_2<? super List<FolderEntity>> emitter) {
                // Capacity matches the four default keys added below.
                List<String> inboxKeys = new ArrayList<>(4);
                inboxKeys.add(FolderEntity.DefaultGuid.COMPLETED.toString());
                inboxKeys.add(FolderEntity.DefaultGuid.WORK_IN_PROGRESS.toString());
                inboxKeys.add(FolderEntity.DefaultGuid.OUTBOX.toString());
                inboxKeys.add(FolderEntity.DefaultGuid.DRAFTS.toString());

                List<FolderEntity> entities;
                if (1 == type) {
                    entities = box
                            .e()
                            .queryBuilder()
                            .x(FolderEntityDao.Properties.Guid.b(inboxKeys)).q();
                } else if (2 == type) {
                    entities = box
                            .e()
                            .queryBuilder()
                            .x(FolderEntityDao.Properties.Guid.h(inboxKeys)).q();
                } else {
                    entities = box
                            .e()
                            .queryBuilder()
                            .q();
                }
                // Emits exactly one list, possibly empty, then completes.
                emitter.c(entities);
                emitter.b();
            }

        });
    }

    /**
     * Clearing is chained ahead of inserting. Nothing is returned; the outcome reaches others only
     * through FolderReplaceSubscriber's events.
     */
    public void replaceAll(final List<FolderEntity> folders) {
        clearAll()
                .j(insertAll(folders))
                .U(new FolderReplaceSubscriber(folders));
    }

    @VisibleForTesting
    class FolderReplaceSubscriber extends SimpleSubscriber<Void> {
        private final List<FolderEntity> folders;

        public FolderReplaceSubscriber(List<FolderEntity> folders) {
            this.folders = folders;
        }

        /**
         * Posts the folders that were passed in, mapped to AccountInfo, rather than a reload from
         * the table.
         */
        @Override
        public void b() {
            FolderEntityDataMapper folderDataMapper = new FolderEntityDataMapper();
            List<AccountInfo> folderAccountInfoList = folderDataMapper.transform(folders);
            EventBus.getInstance().post(new EventBus.FoldersChangedEvent(folderAccountInfoList));
        }

        @Override
        public void onError(Throwable e) {
            // A host lookup failure gets its own error key. Every other error is posted as
            // unknown.
            if (e instanceof UnknownHostException) {
                AppContext.getInstance().post(new ErrorEvent("unknown_host", e));
            }
            else {
                AppContext.getInstance().post(new ErrorEvent("unknown", e));
            }
        }
    }
}
