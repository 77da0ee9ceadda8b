/*
 * Reads and rewrites the folder table through a greenDAO RxDao taken from the shared database
 * session, which must already be set up when the repository is constructed. loadFolders splits
 * rows by whether their Guid is one of four default folder keys. replaceAll chains clearAll and
 * then insertAll. Its subscriber then turns the given folders into AccountInfo objects and posts
 * them on the event bus, or posts an error event when the chain fails.
 */
package app.repository;

import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.FolderEntityDao;
import com.brilatro.android.data.entity.mapper.FolderEntityDataMapper;

import app.model2.AccountInfo;
import app.tasks.SimpleSubscriber;
import database.DatabaseManager;
import rx.Observable;
import rx.Subscriber;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import events.AppContext;
import events.ErrorEvent;
import events.EventBus;

public class FolderRepository {

    private org.greenrobot.greendao.rx.RxDao<FolderEntity, String> box;

    public FolderRepository() {
        initBox();
    }

    private void initBox() {
        // The DAO is wrapped once here and reused by every method below.
        box = DatabaseManager
                .peekInstance()
                .getDaoSession()
                .getFolderEntityDao()
                .rx();
    }

    @VisibleForTesting
    Observable<Void> clearAll() {
        // The deletion runs only when the result is subscribed, on the subscribing thread; calling
        // this without subscribing deletes nothing.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                box.getDao().deleteAll();
                emitter.onCompleted();
            }
        });
    }

    @VisibleForTesting
    Observable<Void> insertAll(final List<FolderEntity> folders) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                box.getDao().insertInTx(folders);
                emitter.onCompleted();
            }
        });
    }

    public Observable<List<FolderEntity>> loadFolders(int type) {
        return Observable.create(new Observable.OnSubscribe<List<FolderEntity>>() {
            @Override
            public void call(Subscriber<? super List<FolderEntity>> emitter) {
                // These are the four default folder keys. Type 1 keeps only rows whose Guid is
                // among them, and type 2 keeps all other rows.
                List<String> inboxKeys = new ArrayList<>(4);
                inboxKeys.add(FolderEntity.DefaultGuid.COMPLETED.toString());
                inboxKeys.add(FolderEntity.DefaultGuid.WORK_IN_PROGRESS.toString());
                inboxKeys.add(FolderEntity.DefaultGuid.OUTBOX.toString());
                inboxKeys.add(FolderEntity.DefaultGuid.DRAFTS.toString());

                List<FolderEntity> entities;
                if (1 == type) {
                    entities = box
                            .getDao()
                            .queryBuilder()
                            .where(FolderEntityDao.Properties.Guid.in(inboxKeys)).list();
                } else if (2 == type) {
                    entities = box
                            .getDao()
                            .queryBuilder()
                            .where(FolderEntityDao.Properties.Guid.notIn(inboxKeys)).list();
                } else {
                    // Any other type, for example 0 or 3, returns every folder row unfiltered.
                    entities = box
                            .getDao()
                            .queryBuilder()
                            .list();
                }
                // A single list is emitted, possibly empty, followed by completion.
                emitter.onNext(entities);
                emitter.onCompleted();
            }

        });
    }

    public void replaceAll(final List<FolderEntity> folders) {
        // concatWith subscribes to insertAll only after clearAll completes, so the old rows are
        // gone before the new ones go in. The whole chain runs during this call, since no
        // scheduler is applied.
        clearAll()
                .concatWith(insertAll(folders))
                .subscribe(new FolderReplaceSubscriber(folders));
    }

    @VisibleForTesting
    class FolderReplaceSubscriber extends SimpleSubscriber<Void> {
        private final List<FolderEntity> folders;

        public FolderReplaceSubscriber(List<FolderEntity> folders) {
            this.folders = folders;
        }

        @Override
        public void onCompleted() {
            // Maps the list handed to replaceAll rather than rows read back from the table.
            FolderEntityDataMapper folderDataMapper = new FolderEntityDataMapper();
            List<AccountInfo> folderAccountInfoList = folderDataMapper.transform(folders);
            EventBus.getDefault().post(new EventBus.FolderPermissionsEvent(folderAccountInfoList));
        }

        @Override
        public void onError(Throwable e) {
            // An UnknownHostException is tagged "unknown_host"; any other error is posted as
            // "unknown".
            if (e instanceof UnknownHostException) {
                AppContext.getInstance().post(new ErrorEvent("unknown_host", e));
            }
            else {
                AppContext.getInstance().post(new ErrorEvent("unknown", e));
            }
        }
    }
}
