package app.repository;

import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.entity.WorkflowEntity;
import com.brilatro.android.data.entity.WorkflowEntityDao;

import database.DatabaseManager;
import ha.e_2;
import ha.k_2;
import logging.Logger;

import java.util.List;
import java.util.UUID;

import x8.h_2;

/**
 * Repository for accessing Workflow table
 */
public class WorkflowRepository {

    private y8.b<WorkflowEntity, String> box;

    public WorkflowRepository() {
        initBox();
    }

    /**
     * Delete all workflows from database
     */
    void deleteAll2() {
        box.e().deleteAll();
    }

    /**
     * Save given list of data to database
     *
     * @param workflows list of Workflow Entity
     */
    public void replaceAll(List<WorkflowEntity> workflows) {
        // The delete and the insert share no transaction. If the insert throws, the table stays
        // empty and the error is only logged.
        try {
            deleteAll2();
            box.e().insertInTx(workflows);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Get the list of all workflows
     *
     * @return list of WorkflowEntity
     */
    public e_2<List<WorkflowEntity>> loadAllAsync() {
        // Logged on every call, before the query body runs.
        Logger.info("Workflows retrieved from db");
        return e_2.k(new e_2.a_2<List<WorkflowEntity>>() {
            @Override
            public void d(k_2<? super List<WorkflowEntity>> emitter) {
                try {
                    List<WorkflowEntity> result = box
                            .e()
                            .queryBuilder()
                            .q();

                    emitter.c(result);
                    emitter.b();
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
            return box.e().queryBuilder().k();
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
            List<WorkflowEntity> workflows = box.e().queryBuilder().q();
            if (workflows.size() > 0) {
                return workflows.get(0);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }

    public e_2<List<WorkflowEntity>> searchPageAsync(Integer skip, Integer take, String term) {
        return e_2.z(() -> searchPageOrThrow(skip, take, term));
    }

    /**
     * Has no try block, so query errors reach the caller.
     */
    public WorkflowEntity findByObjectGuid(UUID wfObjGuid) {
        return box.e().queryBuilder()
                .x(WorkflowEntityDao.Properties.ObjectGuid.a(wfObjGuid))
                .w();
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
        h_2 queryBuilder = box.e().queryBuilder();

        List<WorkflowEntity> userInfoEntities;
        if (term == null || term.isEmpty()) {
            userInfoEntities = queryBuilder.q();
        } else {
            userInfoEntities = queryBuilder
                    .x(WorkflowEntityDao.Properties.Name.f("%" + term + "%"))
                    .q();
        }

        try {
            // take is an end index, so skip 2 and take 5 give positions 2 to 4. A null skip or
            // take throws on unboxing.
            return userInfoEntities.subList(skip, take);
        } catch (IndexOutOfBoundsException e) {
            // range outside the results: fall back to the whole list
            return userInfoEntities;
        }
    }

    private List searchPageOrThrow(Integer skip, Integer take, String term) throws Exception {
        return searchPage(skip, take, term);
    }

}
