package app.repository;

import com.brilatro.android.data.entity.DaoSession;
import com.brilatro.android.data.entity.PriorityEntity;
import com.brilatro.android.data.entity.PriorityEntityDao;

import database.DatabaseManager;
import ha.e_2;
import ha.k_2;
import logging.Logger;

import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.database.Database;

import x8.h_2;

public class PriorityRepository {

    /**
     * Kept so replaceAll can wrap the delete and the insert in one explicit transaction.
     */
    private Database database;
    private y8.b<PriorityEntity, String> box;

    public PriorityRepository() {
        initBox();    
    }

    /**
     * Delete all priorities from database
     */
    public synchronized void deleteAll() {
        // With no rows, no delete is issued.
        List<PriorityEntity> accountInfoEntities = box.e().queryBuilder().q();

        if (accountInfoEntities.size() > 0) {
            box.e().deleteInTx(accountInfoEntities);
        }
    }

    /**
     * Save given list of data to database
     *
     * @param priorities list of Priority Entity
     */
    public synchronized void replaceAll(List<PriorityEntity> priorities) {
        // If the delete or the insert throws, the error is only logged and
        // setTransactionSuccessful is skipped. endTransaction then rolls both back, leaving the
        // old priorities. The nested synchronized deleteAll uses the same reentrant lock, so it
        // does not block.
        try {
            database.beginTransaction();
            deleteAll();
            box.e().insertInTx(priorities);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Get the list of priorities sorted by order
     *
     * @return list of PriorityEntity
     */
    public synchronized e_2<List<PriorityEntity>> loadAllAsync() {
        // Logged on every call, before the query body runs.
        Logger.info("Priorities retrieved from db");
        return e_2.k(new e_2.a_2<List<PriorityEntity>>() {
            @Override
            public void d(k_2<? super List<PriorityEntity>> emitter) {
                try {
                    emitter.c(loadAllOrdered());
                    emitter.b();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    private List<PriorityEntity> loadAllOrdered() {
        return box.e().queryBuilder()
                .s(PriorityEntityDao.Properties.Order)
                .q();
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
     * Prefers the first row with IsDefault = 1, then the first row by Order. Returns null when the
     * table is empty or a query throws.
     */
    public PriorityEntity loadDefault() {
        try {
            List<PriorityEntity> defaultPriorities = loadDefaults();
            if (defaultPriorities != null && defaultPriorities.size() > 0) {
                return defaultPriorities.get(0);
            }
            List<PriorityEntity> priorityEntities = loadAllOrdered();
            if (priorityEntities != null && priorityEntities.size() > 0) {
                return priorityEntities.get(0);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }

    public PriorityEntity findById(UUID id) {
        return loadById(id);
    }

    public e_2<PriorityEntity> loadFirstDueAsync() {
        return e_2.z(() -> loadFirstDueOrThrow());
    }


    public synchronized e_2<List<PriorityEntity>> searchPageAsync(Integer skip, Integer take, String term) {
        return e_2.z(() -> searchPageOrThrow(skip, take, term));
    }

    private List searchPageOrThrow(Integer skip, Integer take, String term) throws Exception {
        return searchPage(skip, take, term);
    }

    private void initBox() {
        DaoSession daoSession = DatabaseManager.peekInstance().getDaoSession();
        this.database = daoSession.getDatabase();
        this.box = daoSession.getPriorityEntityDao().rx();
    }

    private PriorityEntity loadById(UUID id) {
        return box.e().queryBuilder()
                .x(PriorityEntityDao.Properties.Id.a(id))
                .w();
    }

    /**
     * Only rows with IsDueBy = 1 count; the first by Order is returned.
     */
    private PriorityEntity loadFirstDue() {
        return box.e().queryBuilder()
                .s(PriorityEntityDao.Properties.Order)
                .x(PriorityEntityDao.Properties.IsDueBy.a(1))
                .p(1)
                .w();
    }

    private PriorityEntity loadFirstDueOrThrow() throws Exception {
        return loadFirstDue();
    }

    private List<PriorityEntity> loadDefaults() {
        return box.e().queryBuilder()
                .x(PriorityEntityDao.Properties.IsDefault.a(1))
                .q();
    }

    /**
     * The term is wrapped in % on both sides; for example, "urg" becomes "%urg%". A null or empty
     * term matches every row.
     */
    private List<PriorityEntity> searchPage(Integer skip, Integer take, String term) {
        h_2 queryBuilder = box.e().queryBuilder()
                .s(PriorityEntityDao.Properties.Order);

        List<PriorityEntity> userInfoEntities;
        if (term == null || term.isEmpty()) {
            userInfoEntities = queryBuilder.q();
        } else {
            userInfoEntities = queryBuilder
                    .x(PriorityEntityDao.Properties.Name.f("%" + term + "%"))
                    .q();
        }

        try {
            // take is used as an end index, not a count. For example, skip 2 and take 5 give
            // positions 2 to 4. A null skip or take throws NullPointerException on unboxing, which
            // is not caught.
            return userInfoEntities.subList(skip, take);
        } catch (IndexOutOfBoundsException e) {
            // range outside the results: fall back to the whole list
            return userInfoEntities;
        }
    }

}
