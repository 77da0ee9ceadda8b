/*
 * Implements the recent-search store on one greenDAO DAO taken from the shared session at
 * construction. Every query and delete is scoped by author guid, and the field-id methods narrow
 * the rows further with an IN list.
 */
package app.repository;

import com.brilatro.android.data.entity.DaoSession;
import com.brilatro.android.data.entity.MRUSearchEntity;
import com.brilatro.android.data.entity.MRUSearchEntityDao;

import database.DatabaseManager;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;

public class MruSearchRepositoryImpl implements MruSearchRepository {

    private MRUSearchEntityDao mruDao;

    public MruSearchRepositoryImpl() {
        initDao();
    }

    private void initDao() {
        DaoSession daoSession = DatabaseManager.peekInstance().getDaoSession();
        this.mruDao = daoSession.getMRUSearchEntityDao();
    }

    @Override
    public MRUSearchEntity findByAuthorAndField(String authGuid, String fieldId) {
        // unique returns null when nothing matches and throws a DaoException when more than one
        // record matches the author and field pair.
        return mruDao.queryBuilder()
                .where(MRUSearchEntityDao.Properties.AuthGuid.eq(authGuid))
                .where(MRUSearchEntityDao.Properties.FieldId.eq(fieldId))
                .unique();
    }

    @Override
    public final List<MRUSearchEntity> getByAuthor(String authGuid) {
        return mruDao.queryBuilder()
            .where(MRUSearchEntityDao.Properties.AuthGuid.eq(authGuid))
            .list();
    }

    @Override
    public void updateSearch(MRUSearchEntity match){
        mruDao.update(match);
    }

    @Override
    public void insertSearch(MRUSearchEntity entry){
        mruDao.insert(entry);
    }

    @Override
    public void deleteByFieldIds(String authGuid, List<String> fieldIds){
        DeleteQuery del = mruDao.queryBuilder()
                .where(MRUSearchEntityDao.Properties.FieldId.in(fieldIds))
                .where(MRUSearchEntityDao.Properties.AuthGuid.eq(authGuid))
                .buildDelete();

        // The delete runs as SQL without detaching entities, so deleted records can still be
        // served from the DAO identity cache until it is cleared.
        del.forCurrentThread().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public final List<MRUSearchEntity> getRecentByFieldIds(String authGuid, List<String> fieldIds) {

        // Descending SelectedDate puts the most recently chosen search first; records with dates 1
        // and 3 come back as 3, then 1.
        return mruDao.queryBuilder()
            .where(MRUSearchEntityDao.Properties.AuthGuid.eq(authGuid))
            .where(MRUSearchEntityDao.Properties.FieldId.in(fieldIds))
            .orderDesc(MRUSearchEntityDao.Properties.SelectedDate)
            .list();
    }

}
