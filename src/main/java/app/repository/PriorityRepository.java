/*
 * Stores priorities through a greenDAO RxDao and the Database of the same DaoSession; replaceAll
 * uses the Database to wrap its delete and insert in one transaction. Reads are ordered by the
 * Order column. loadDefault prefers a row flagged IsDefault and falls back to the lowest Order,
 * loadFirstDue takes the lowest Order among due rows, and searchPage filters by name and then cuts
 * a page out of the results. Several methods catch exceptions, log them, and return 0 or null
 * instead.
 */
package app.repository;

import com.brilatro.android.data.entity.DaoSession;
import com.brilatro.android.data.entity.PriorityEntity;
import com.brilatro.android.data.entity.PriorityEntityDao;

import database.DatabaseManager;
import rx.Observable;
import rx.Subscriber;
import logging.Logger;

import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.query.QueryBuilder;

public class PriorityRepository {

    private Database database;
    private org.greenrobot.greendao.rx.RxDao<PriorityEntity, String> box;

    public PriorityRepository() {
        initBox();    
    }

    /**
     * Delete all priorities from database
     */
    public synchronized void deleteAll() {
        // Loads every row in order to delete them in a batch; with no rows, deleteInTx is skipped.
        // synchronized locks only this instance, and the factory builds a new instance on each
        // get.
        List<PriorityEntity> accountInfoEntities = box.getDao().queryBuilder().list();

        if (accountInfoEntities.size() > 0) {
            box.getDao().deleteInTx(accountInfoEntities);
        }
    }

    /**
     * Save given list of data to database
     *
     * @param priorities list of Priority Entity
     */
    public synchronized void replaceAll(List<PriorityEntity> priorities) {
        try {
            // deleteAll and insertInTx run inside this outer transaction. If either throws,
            // setTransactionSuccessful is never reached, so endTransaction rolls back and the old
            // rows stay; the error is only logged.
            database.beginTransaction();
            deleteAll();
            box.getDao().insertInTx(priorities);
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
    public synchronized Observable<List<PriorityEntity>> loadAllAsync() {
        // This is logged when the Observable is built, before any query runs. synchronized
        // likewise covers only the building, not the later query.
        Logger.info("Priorities retrieved from db");
        return Observable.create(new Observable.OnSubscribe<List<PriorityEntity>>() {
            @Override
            public void call(Subscriber<? super List<PriorityEntity>> emitter) {
                // Query failures go to onError instead of escaping call.
                try {
                    emitter.onNext(loadAllOrdered());
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    private List<PriorityEntity> loadAllOrdered() {
        return box.getDao().queryBuilder()
                .orderAsc(PriorityEntityDao.Properties.Order)
                .list();
    }

    public long countAll() {
        try {
            // 0 is returned both for an empty table and after a failure.
            return box.getDao().queryBuilder().count();
        } catch (Exception e) {
            Logger.error(e);
            return 0;
        }
    }

    public PriorityEntity loadDefault() {
        try {
            // When several rows are flagged default, the first one the query returns wins; that
            // query sets no order.
            List<PriorityEntity> defaultPriorities = loadDefaults();
            if (defaultPriorities != null && defaultPriorities.size() > 0) {
                return defaultPriorities.get(0);
            }
            // With no default row, this falls back to the row with the lowest Order, or to null
            // when the table is empty.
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

    public Observable<PriorityEntity> loadFirstDueAsync() {
        // fromCallable emits null when no row is due.
        return Observable.fromCallable(() -> loadFirstDueOrThrow());
    }


    public synchronized Observable<List<PriorityEntity>> searchPageAsync(Integer skip, Integer take, String term) {
        return Observable.fromCallable(() -> searchPageOrThrow(skip, take, term));
    }

    private List searchPageOrThrow(Integer skip, Integer take, String term) throws Exception {
        return searchPage(skip, take, term);
    }

    private void initBox() {
        DaoSession daoSession = DatabaseManager.peekInstance().getDaoSession();
        // Both fields come from the one session, so the transaction begun on database in
        // replaceAll covers the DAO's writes.
        this.database = daoSession.getDatabase();
        this.box = daoSession.getPriorityEntityDao().rx();
    }

    private PriorityEntity loadById(UUID id) {
        return box.getDao().queryBuilder()
                // LIKE ignores case: the stored ids keep the server's case, a UUID prints lower case.
                .where(PriorityEntityDao.Properties.Id.like(id.toString()))
                .unique();
    }

    private PriorityEntity loadFirstDue() {
        // limit(1) keeps unique from seeing more than one row. The row with the lowest Order among
        // those whose IsDueBy equals 1 wins.
        return box.getDao().queryBuilder()
                .orderAsc(PriorityEntityDao.Properties.Order)
                .where(PriorityEntityDao.Properties.IsDueBy.eq(1))
                .limit(1)
                .unique();
    }

    private PriorityEntity loadFirstDueOrThrow() throws Exception {
        return loadFirstDue();
    }

    private List<PriorityEntity> loadDefaults() {
        return box.getDao().queryBuilder()
                .where(PriorityEntityDao.Properties.IsDefault.eq(1))
                .list();
    }

    private List<PriorityEntity> searchPage(Integer skip, Integer take, String term) {
        // Results are sorted by Order before paging, so consecutive pages follow the same
        // sequence.
        QueryBuilder queryBuilder = box.getDao().queryBuilder()
                .orderAsc(PriorityEntityDao.Properties.Order);

        List<PriorityEntity> userInfoEntities;
        if (term == null || term.isEmpty()) {
            userInfoEntities = queryBuilder.list();
        } else {
            // The term is put between % signs, so any name containing it matches. A % or _ inside
            // the term also acts as a LIKE wildcard.
            userInfoEntities = queryBuilder
                    .where(PriorityEntityDao.Properties.Name.like("%" + term + "%"))
                    .list();
        }

        try {
            // take is used as an end index, not a count, cut short at the end of the results. For
            // example, skip 2 and take 5 give positions 2 to 4. A null skip or take throws
            // NullPointerException on unboxing, which is not caught.
            int to = Math.min(take, userInfoEntities.size());
            return userInfoEntities.subList(Math.min(skip, to), to);
        } catch (IndexOutOfBoundsException e) {
            // range outside the results: fall back to the whole list
            return userInfoEntities;
        }
    }

}
