/*
 * Stores forms keyed by work type id through a greenDAO RxDao. Each public method wraps a private
 * synchronous query in Observable.fromCallable, so the database work runs only when the result is
 * subscribed, on the subscriber's thread. The delete methods emit a single null Void.
 */
package app.repository;

import androidx.annotation.NonNull;

import com.brilatro.android.data.entity.FormEntity;
import com.brilatro.android.data.entity.FormEntityDao;

import database.DatabaseManager;
import rx.Observable;

import java.util.List;

public class FormRepository {

    private org.greenrobot.greendao.rx.RxDao<FormEntity, String> box;

    public FormRepository() {
        initBox();
    }

    public Observable<Void> removeByWorkTypeId(String workTypeId) {
        return Observable.fromCallable(() -> deleteByWorkTypeId(workTypeId));
    }

    public Observable<Void> removeByWorkTypeIds(List<String> workTypeIds) {
        return Observable.fromCallable(() -> deleteByWorkTypeIds(workTypeIds));
    }

    public Observable<FormEntity> loadByWorkTypeIdAsync(String workTypeId) {
        return Observable.fromCallable(() -> loadByWorkTypeId(workTypeId));
    }

    public Observable<FormEntity> saveFormAsync(@NonNull FormEntity form) {
        return Observable.fromCallable(() -> saveForm(form));
    }

    private void initBox() {
        box = DatabaseManager
                .peekInstance()
                .getDaoSession()
                .getFormEntityDao()
                .rx();
    }
    private Void deleteByWorkTypeId(String workTypeId) throws Exception {
        // unique() expects at most one form per work type id. When none matches, nothing is
        // deleted and null is still emitted.
        FormEntity formEntity = box.getDao().queryBuilder()
                .where(FormEntityDao.Properties.WorkTypeId.eq(workTypeId))
                .unique();
        if (formEntity != null) {
            box.getDao().delete(formEntity);
        }
        return null;
    }

    private Void deleteByWorkTypeIds(List workTypeIds) throws Exception {
        // Deletes in one statement without loading the rows; entities already held in the DAO's
        // cache stay attached.
        box.getDao().queryBuilder()
                .where(FormEntityDao.Properties.WorkTypeId.in(workTypeIds))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        return null;
    }

    private FormEntity loadByWorkTypeId(String workTypeId) throws Exception {
        // Returns null when no form has this work type id.
        return box.getDao().queryBuilder()
                .where(FormEntityDao.Properties.WorkTypeId.eq(workTypeId))
                .unique();
    }

    private FormEntity saveForm(FormEntity form) throws Exception {
        // insertOrReplace overwrites any row with the same key. The same instance is returned so
        // the caller can chain on it.
        box.getDao().insertOrReplace(form);
        return form;
    }

}
