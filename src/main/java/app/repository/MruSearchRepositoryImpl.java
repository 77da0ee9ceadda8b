package app.repository;

import com.brilatro.android.data.entity.DaoSession;
import com.brilatro.android.data.entity.MRUSearchEntity;
import com.brilatro.android.data.entity.MRUSearchEntityDao;

import database.DatabaseManager;

import java.util.List;

import x8.e_2;

public class MruSearchRepositoryImpl implements MruSearchRepository {

    private MRUSearchEntityDao mruDao;

    /**
     * The DAO is taken from the current DaoSession once, at construction.
     */
    public MruSearchRepositoryImpl() {
        initDao();
    }

    private void initDao() {
        DaoSession daoSession = DatabaseManager.peekInstance().getDaoSession();
        this.mruDao = daoSession.getMRUSearchEntityDao();
    }

    @Override
    public MRUSearchEntity findByAuthorAndField(String authGuid, String fieldId) {
        return mruDao.queryBuilder()
                .x(MRUSearchEntityDao.Properties.AuthGuid.a(authGuid))
                .x(MRUSearchEntityDao.Properties.FieldId.a(fieldId))
                .w();
    }

    @Override
    public final List<MRUSearchEntity> getByAuthor(String authGuid) {
        return mruDao.queryBuilder()
            .x(MRUSearchEntityDao.Properties.AuthGuid.a(authGuid))
            .q();
    }

    @Override
    public void updateSearch(MRUSearchEntity match){
        // Writes the entity by its key, so it must already be stored. New entries go through
        // insertSearch.
        mruDao.update(match);
    }

    @Override
    public void insertSearch(MRUSearchEntity entry){
        mruDao.insert(entry);
    }

    @Override
    public void deleteByFieldIds(String authGuid, List<String> fieldIds){
        // Conditions on both the field id and the author guid columns apply to the delete.
        e_2 del = mruDao.queryBuilder()
                .x(MRUSearchEntityDao.Properties.FieldId.b(fieldIds))
                .x(MRUSearchEntityDao.Properties.AuthGuid.a(authGuid))
                .f();

        del.f().e();
    }

    @Override
    public final List<MRUSearchEntity> getRecentByFieldIds(String authGuid, List<String> fieldIds) {

        return mruDao.queryBuilder()
            .x(MRUSearchEntityDao.Properties.AuthGuid.a(authGuid))
            .x(MRUSearchEntityDao.Properties.FieldId.b(fieldIds))
            .u(MRUSearchEntityDao.Properties.SelectedDate)
            .q();
    }

}
