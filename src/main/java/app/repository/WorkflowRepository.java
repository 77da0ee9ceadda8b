package app.repository;

import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.entity.WorkflowEntity;
import com.brilatro.android.data.entity.WorkflowEntityDao;

import database.DatabaseManager;
import rx.Observable;
import rx.Subscriber;
import logging.Logger;

import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Repository for accessing Workflow table
 */
public class WorkflowRepository {

    private org.greenrobot.greendao.rx.RxDao<WorkflowEntity, String> box;

    public WorkflowRepository() {
        initBox();
    }

    /**
     * Delete all workflows from database
     */
    void deleteAll2() {
        box.getDao().deleteAll();
    }

    /**
     * Save given list of data to database
     *
     * @param workflows list of Workflow Entity
     */
    public void replaceAll(List<WorkflowEntity> workflows) {
        // The delete and the insert share one transaction. If the insert throws, the old rows
        // are kept and the error is only logged.
        try {
            box.getDao().getSession().runInTx(() -> {
                deleteAll2();
                box.getDao().insertInTx(workflows);
            });
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Get the list of all workflows
     *
     * @return list of WorkflowEntity
     */
    public Observable<List<WorkflowEntity>> loadAllAsync() {
        // Logged on every call, before the query body runs.
        Logger.info("Workflows retrieved from db");
        return Observable.create(new Observable.OnSubscribe<List<WorkflowEntity>>() {
            @Override
            public void call(Subscriber<? super List<WorkflowEntity>> emitter) {
                try {
                    List<WorkflowEntity> result = box
                            .getDao()
                            .queryBuilder()
                            .list();

                    emitter.onNext(result);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * A failing count is logged and reported as 0, the same as an empty table.
     */
    public long countAll() {
        try {
            return box.getDao().queryBuilder().count();
        } catch (Exception e) {
            Logger.error(e);
            return 0;
        }
    }

    /**
     * Takes the first row in query order, with no sort key. Returns null on an empty table or an
     * error.
     */
    public WorkflowEntity loadFirst() {
        try {
            List<WorkflowEntity> workflows = box.getDao().queryBuilder().list();
            if (workflows.size() > 0) {
                return workflows.get(0);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }

    public Observable<List<WorkflowEntity>> searchPageAsync(Integer skip, Integer take, String term) {
        return Observable.fromCallable(() -> searchPageOrThrow(skip, take, term));
    }

    /**
     * Has no try block, so query errors reach the caller.
     */
    public WorkflowEntity findByObjectGuid(UUID wfObjGuid) {
        return box.getDao().queryBuilder()
                .where(WorkflowEntityDao.Properties.ObjectGuid.eq(wfObjGuid))
                .unique();
    }

    @VisibleForTesting
    void initBox() {
        box = DatabaseManager
                .peekInstance()
                .getDaoSession()
                .getWorkflowEntityDao()
                .rx();
    }

    /**
     * There is no sort key, so page positions follow the database's row order.
     */
    private List<WorkflowEntity> searchPage(Integer skip, Integer take, String term) {
        QueryBuilder queryBuilder = box.getDao().queryBuilder();

        List<WorkflowEntity> userInfoEntities;
        if (term == null || term.isEmpty()) {
            userInfoEntities = queryBuilder.list();
        } else {
            userInfoEntities = queryBuilder
                    .where(WorkflowEntityDao.Properties.Name.like("%" + term + "%"))
                    .list();
        }

        try {
            // take is an end index, cut at the end of the results, so skip 2 and take 5 give
            // positions 2 to 4. A null skip or take throws on unboxing.
            int to = Math.min(take, userInfoEntities.size());
            return userInfoEntities.subList(Math.min(skip, to), to);
        } catch (IndexOutOfBoundsException e) {
            // negative skip or take: fall back to the whole list
            return userInfoEntities;
        }
    }

    private List searchPageOrThrow(Integer skip, Integer take, String term) throws Exception {
        return searchPage(skip, take, term);
    }

}
