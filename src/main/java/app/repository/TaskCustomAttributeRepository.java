/*
 * Saves and removes custom attributes per task through greenDAO's RxDao, wrapping the synchronous
 * work in Observables that run only when subscribed.
 */
package app.repository;

import com.brilatro.android.data.entity.TaskCustomAttributeEntity;
import com.brilatro.android.data.entity.TaskCustomAttributeEntityDao;

import database.DatabaseManager;
import rx.Observable;
import org.greenrobot.greendao.rx.RxDao;

import java.util.List;

public class TaskCustomAttributeRepository {
    private RxDao<TaskCustomAttributeEntity, Long> taskCustomAttributeDao;

    public TaskCustomAttributeRepository() {
        initDao();
    }

    void initDao() {
        // Fetched at construction, so the database must already be set up.
        taskCustomAttributeDao = DatabaseManager.peekInstance().getDaoSession().getTaskCustomAttributeEntityDao().rx();
    }

    private List<TaskCustomAttributeEntity> saveAll(List<TaskCustomAttributeEntity> customAttributeEntityList) throws Exception {
        // Each entity is written with its own insertOrReplace, so a row with the same key is
        // overwritten rather than duplicated.
        customAttributeEntityList.forEach(this::saveEntity);
        return customAttributeEntityList;
    }

    private void saveEntity(TaskCustomAttributeEntity entity) {
        taskCustomAttributeDao.getDao().insertOrReplace(entity);
    }

    public Observable<List<TaskCustomAttributeEntity>> saveAllAsync(List<TaskCustomAttributeEntity> customAttributeEntityList) {
        // A null list gives null instead of an Observable, so callers must check before
        // subscribing.
        return customAttributeEntityList == null ? null : Observable.fromCallable(() -> saveAll(customAttributeEntityList));
    }

    private String deleteByTaskId(String taskIdentifier) throws Exception {
        taskCustomAttributeDao.getDao().queryBuilder().where(TaskCustomAttributeEntityDao.Properties.TaskId.eq(taskIdentifier)).buildDelete().executeDeleteWithoutDetachingEntities();
        // The id is returned so the Observable emits which task was cleared.
        return taskIdentifier;
    }

    public Observable<String> deleteByTaskIdAsync(String taskIdentifier) {
        return Observable.fromCallable(() -> deleteByTaskId(taskIdentifier));

    }
}
