package app.repository;

import androidx.annotation.NonNull;

import com.brilatro.android.data.entity.FormEntity;
import com.brilatro.android.data.entity.FormEntityDao;

import database.DatabaseManager;
import ha.e_2;

import java.util.List;

public class FormRepository {

    private y8.b<FormEntity, String> box;

    public FormRepository() {
        initBox();
    }

    public e_2<Void> removeByWorkTypeId(String workTypeId) {
        return e_2.z(() -> deleteByWorkTypeId(workTypeId));
    }

    public e_2<Void> removeByWorkTypeIds(List<String> workTypeIds) {
        return e_2.z(() -> deleteByWorkTypeIds(workTypeIds));
    }

    public e_2<FormEntity> loadByWorkTypeIdAsync(String workTypeId) {
        return e_2.z(() -> loadByWorkTypeId(workTypeId));
    }

    /**
     * insertOrReplace overwrites a row with the same key. The same object passed in is emitted
     * back.
     */
    public e_2<FormEntity> saveFormAsync(@NonNull FormEntity form) {
        return e_2.z(() -> saveForm(form));
    }

    private void initBox() {
        box = DatabaseManager
                .peekInstance()
                .getDaoSession()
                .getFormEntityDao()
                .rx();
    }
    /**
     * Returns null because Void has no instance.
     */
    private Void deleteByWorkTypeId(String workTypeId) throws Exception {
        FormEntity formEntity = box.e().queryBuilder()
                .x(FormEntityDao.Properties.WorkTypeId.a(workTypeId))
                .w();
        box.d(formEntity);
        return null;
    }

    /**
     * Removes every form whose work type id is in the list.
     */
    private Void deleteByWorkTypeIds(List workTypeIds) throws Exception {
        box.e().queryBuilder()
                .x(FormEntityDao.Properties.WorkTypeId.b(workTypeIds))
                .f()
                .e();
        return null;
    }

    private FormEntity loadByWorkTypeId(String workTypeId) throws Exception {
        return box.e().queryBuilder()
                .x(FormEntityDao.Properties.WorkTypeId.a(workTypeId))
                .w();
    }

    /**
     * Returning the given form lets the caller keep the object it saved.
     */
    private FormEntity saveForm(FormEntity form) throws Exception {
        box.e().insertOrReplace(form);
        return form;
    }

}
