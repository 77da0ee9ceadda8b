/*
 * Stores task rows, their custom attributes and folder-task mappings in a greenDAO database, and
 * answers task queries by folder, user and state. Most methods return RxJava 1 Observables that do
 * their database work only when subscribed. The save paths run a concat of steps on the io
 * scheduler: optional removal of local mappings, then saveTasks, then folder mapping.
 * TaskListSubscriber then posts a TasksLoadedEvent or an ErrorEvent. All methods share the four
 * DAO fields that initDaos fills from the DatabaseManager session, so that session must exist
 * before the first instance is built.
 */
package app.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.entity.DaoSession;
import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.FolderTaskMappingEntity;
import com.brilatro.android.data.entity.FolderTaskMappingEntityDao;
import com.brilatro.android.data.entity.TaskCustomAttributeEntity;
import com.brilatro.android.data.entity.TaskCustomAttributeEntityDao;
import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.data.entity.TaskEntityDao;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;
import com.brilatro.android.domain.models.form.TaskType;

import rx.Observable;
import rx.Subscriber;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import events.AppContext;
import events.ErrorEvent;
import events.EventBus;

import database.DatabaseManager;
import util.Batcher;
import util.FolderMapper;
import logging.Logger;
import org.greenrobot.greendao.query.QueryBuilder;
import app.tasks.SimpleSubscriber;
import app.model2.Task;

/**
 * Also serves as a TaskTypeIdResolver; resolveId counts local tasks of a type instead of reading a
 * stored sequence.
 */
public class TaskCache implements TaskTypeIdResolver {
    /**
     * Tasks are keyed by their object guid string; saveTasks and discardTask look rows up by
     * getObjectGuid() through this key.
     */
    private org.greenrobot.greendao.rx.RxDao<TaskEntity, String> taskDao;
    private org.greenrobot.greendao.rx.RxDao<TaskCustomAttributeEntity, Long> taskCustomAttributeDao;
    /**
     * Mapping rows have their own Long key; the folder guid and task guid pair is matched by
     * query, not by key.
     */
    private org.greenrobot.greendao.rx.RxDao<FolderTaskMappingEntity, Long> folderTaskMappingDao;
    private org.greenrobot.greendao.rx.RxDao<FolderEntity, String> folderDao;

    /**
     * Created lazily by getInstance; the constructor is public too, so other instances with their
     * own DAO references can exist.
     */
    private static TaskCache instance = null;

    /**
     * The first call constructs the cache, which reads the DaoSession at that moment; later calls
     * reuse it.
     */
    public static TaskCache getInstance() {
        if (instance == null) {
            instance = new TaskCache();
        }
        return instance;
    }

    /**
     * Binds the DAOs immediately, so DatabaseManager must already hold a session when this runs.
     */
    public TaskCache() {
        Logger.d("TaskCache-> CREATED!!!!!!!!!!!!!");
        initDaos();
    }

    /**
     * Tests call this again to rebind every DAO field from the current DatabaseManager session.
     */
    @VisibleForTesting
    void initDaos() {
        final DaoSession daoSession = DatabaseManager.peekInstance().getDaoSession();
        taskDao = daoSession.getTaskEntityDao().rx();
        taskCustomAttributeDao = daoSession.getTaskCustomAttributeEntityDao().rx();
        folderTaskMappingDao = daoSession.getFolderTaskMappingEntityDao().rx();
        folderDao = daoSession.getFolderEntityDao().rx();
    }

    /**
     * Drops this folder's mappings for local tasks in any of seven send or draft states. The task
     * rows themselves stay, and so does every mapping to other folders.
     */
    @VisibleForTesting
    Observable<Void> removeLocalTasksFromFolder(final UUID folderUuid) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Multiple greenDAO where clauses are ANDed, so this selects rows that are local
                // AND in one of the listed states.
                List<TaskEntity> localTasks = taskDao.getDao().queryBuilder()
                        .where(TaskEntityDao.Properties.Local.eq(true)).whereOr(TaskEntityDao.Properties.State.eq(TaskEntity.StateGuid.FAILED),
                                TaskEntityDao.Properties.State.eq(TaskEntity.StateGuid.NETWORK_FAILED),
                                TaskEntityDao.Properties.State.eq(TaskEntity.StateGuid.UNSENT),
                                TaskEntityDao.Properties.State.eq(TaskEntity.StateGuid.SEND),
                                TaskEntityDao.Properties.State.eq(TaskEntity.StateGuid.SENT),
                                TaskEntityDao.Properties.State.eq(TaskEntity.StateGuid.DRAFT),
                                TaskEntityDao.Properties.State.eq(TaskEntity.StateGuid.QUEUED))
                        .list();

                List<String> objectGuids = new ArrayList<>();
                for (TaskEntity task : localTasks) {
                    objectGuids.add(task.getObjectGuid());
                }

                // Both conditions must hold: the folder matches and the task guid is one of the
                // local ones. Mappings of non-local tasks in this folder survive.
                folderTaskMappingDao.getDao().queryBuilder()
                        .where(FolderTaskMappingEntityDao.Properties.FolderGuid.in(folderUuid))
                        .where(FolderTaskMappingEntityDao.Properties.TaskGuid.in(objectGuids))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();

                // Emits no item, only completion, so in a concat the next Observable starts right
                // after this delete.
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Maps every task in the list to the folder on subscription. The first failure stops the loop
     * and goes to onError, and mappings already written remain.
     */
    @VisibleForTesting
    Observable<Void> mapTasksToFolderAsync(final UUID folderUuid, final List<TaskEntity> tasks) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {

                    for (TaskEntity task : tasks) {
                        String objGuid = task.getObjectGuid();
                        // An empty object guid is passed on as null. A malformed guid makes
                        // UUID.fromString throw, which lands in onError.
                        mapTaskToFolder(folderUuid, TextUtils.isEmpty(objGuid) ? null : UUID.fromString(objGuid));
                    }

                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Like saveTasksInFolder, but it first clears the folder's local-state mappings. The folder
     * then ends up mapped to the incoming list plus any non-local tasks already in it.
     */
    public void syncTasksToFolder(final UUID folderUuid, final List<TaskEntity> tasks, boolean forceReplace) {

        if (folderUuid != null) {

            // concat subscribes to each step only after the previous one completes. The mapping
            // delete therefore runs before the saves, and the saves before the remapping, all on
            // an io thread.
            Observable.concat(removeLocalTasksFromFolder(folderUuid), saveTasks(tasks, forceReplace), mapTasksToFolderAsync(folderUuid, tasks))
                    .subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new TaskListSubscriber(folderUuid, tasks));

        } else {
            // With no folder, only the rows and attributes are saved, and the event is posted with
            // a null folder.
            saveTasks(tasks, forceReplace).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new TaskListSubscriber(folderUuid, tasks));
        }
    }

    /**
     * Saves the tasks and adds folder mappings without removing any existing mapping first.
     */
    public void saveTasksInFolder(final UUID folderUuid, final List<TaskEntity> tasks, boolean forceReplace) {

        if (folderUuid != null) {

            Observable.concat(saveTasks(tasks, forceReplace), mapTasksToFolderAsync(folderUuid, tasks))
                    .subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new TaskListSubscriber(folderUuid, tasks));

        } else {
            saveTasks(tasks, forceReplace).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new TaskListSubscriber(folderUuid, tasks));
        }
    }

    /**
     * Upserts the mapping for this folder-task pair, then resets the folder entity's task list.
     * Both UUIDs are dereferenced, so a null argument throws.
     */
    @VisibleForTesting
    void mapTaskToFolder(UUID folderUuid, UUID taskUuid) {
        List<FolderTaskMappingEntity> mappings = folderTaskMappingDao.getDao().queryBuilder()
                .where(FolderTaskMappingEntityDao.Properties.FolderGuid.in(folderUuid))
                .where(FolderTaskMappingEntityDao.Properties.TaskGuid.in(taskUuid)).list();

        // An existing mapping is rewritten with the same two guids it was matched on and updated.
        // Only the first match is touched if duplicates exist.
        if (mappings.size() > 0) {
            FolderTaskMappingEntity entityMapping = mappings.get(0);

            entityMapping.setFolderGuid(folderUuid.toString());
            entityMapping.setTaskGuid(taskUuid.toString());
            folderTaskMappingDao.getDao().update(entityMapping);
        } else {
            FolderTaskMappingEntity entityMapping = new FolderTaskMappingEntity();
            entityMapping.setFolderGuid(folderUuid.toString());
            entityMapping.setTaskGuid(taskUuid.toString());
            folderTaskMappingDao.getDao().insert(entityMapping);
        }

        // The folder is loaded so resetTasksInFolder can drop its stale task list; a missing
        // folder row is skipped.
        FolderEntity entity = folderDao.getDao().load(folderUuid.toString());

        if (entity != null) {
            entity.resetTasksInFolder();
        }
    }

    /**
     * Writes each task and emits the same list once after all are written. When forceReplace is
     * false, an existing row keeps its stored DocTypeGuid, Client, Matter, Notes and Location
     * wherever those are non-null.
     */
    @VisibleForTesting
    Observable<List<TaskEntity>> saveTasks(final List<TaskEntity> tasks, final boolean forceReplace) {
        return Observable.create(new Observable.OnSubscribe<List<TaskEntity>>() {
            @Override
            public void call(Subscriber<? super List<TaskEntity>> subscriber) {
                try {
                    for (TaskEntity task : tasks) {
                        // The stored row decides between update and insert. The row is loaded a
                        // second time to get the copy whose fields are merged.
                        if (taskDao.getDao().load(task.getObjectGuid()) != null) {
                            TaskEntity taskEntity = taskDao.getDao().load(task.getObjectGuid());
                            // The copy helpers write the stored value onto the incoming task, so
                            // the stored value wins. Example: stored Notes "a", incoming "b",
                            // forceReplace false → the task gets "a" and "a" is written; with
                            // stored Notes null, "b" is written.
                            if (!forceReplace) {
                                copyDocTypeGuid(task, taskEntity);
                                copyClient(task, taskEntity);
                                copyMatter(task, taskEntity);
                                copyNotes(task, taskEntity);
                                copyLocation(task, taskEntity);
                            }
                            // Updated through raw SQL rather than the DAO. Columns outside that
                            // statement, such as the local flag and audio file name, keep their
                            // stored values.
                            updateTaskRaw(task);
                        } else {
                            taskDao.getDao().insert(task);
                        }
                        // Runs for both new and existing tasks. A null attribute list leaves
                        // stored attributes alone, and an empty list clears them.
                        replaceCustomAttributes(task.getObjectGuid(), task.getTaskCustomAttributeEntityList());
                    }
                    // The emitted list holds the incoming objects, mutated by the merge and
                    // refreshed from their rows.
                    subscriber.onNext(tasks);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }

            // Copies from destTask, the stored row, into sourceTask, the incoming one; a null
            // stored value leaves the incoming value as is.
            private void copyDocTypeGuid(TaskEntity sourceTask, TaskEntity destTask) {
                if (destTask != null && destTask.getDocTypeGuid() != null)
                    sourceTask.setDocTypeGuid(destTask.getDocTypeGuid());
            }

            private void copyClient(TaskEntity sourceTask, TaskEntity destTask) {
                if (destTask != null && destTask.getClient() != null)
                    sourceTask.setClient(destTask.getClient());
            }

            private void copyMatter(TaskEntity sourceTask, TaskEntity destTask) {
                if (destTask != null && destTask.getMatter() != null)
                    sourceTask.setMatter(destTask.getMatter());
            }

            private void copyNotes(TaskEntity sourceTask, TaskEntity destTask) {
                if (destTask != null && destTask.getNotes() != null)
                    sourceTask.setNotes(destTask.getNotes());
            }

            private void copyLocation(TaskEntity sourceTask, TaskEntity destTask) {
                if (destTask != null && destTask.getLocation() != null)
                    sourceTask.setLocation(destTask.getLocation());
            }
        });
    }

    /**
     * Emits true when at least one missing mapping was inserted, false when none were.
     */
    @VisibleForTesting
    Observable<Boolean> fixMappingTasksRx() {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {

                    int res = fixMappingTasks();
                    Logger.d("Fixed Mapping Tasks :" + Integer.toString(res));
                    subscriber.onNext(res > 0);
                    subscriber.onCompleted();

                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Restores a folder mapping for every local task that has none, choosing the folder from the
     * task's state. Returns how many mappings were inserted.
     */
    @VisibleForTesting
    int fixMappingTasks() {
        List<TaskEntity> localTasks = taskDao.getDao().queryBuilder()
                .where(TaskEntityDao.Properties.Local.eq(true)).list();

        // join(...) matches the mapping's TaskGuid against the task's primary key (the object
        // guid). A task therefore appears once per mapping and is absent if it has none.
        QueryBuilder<TaskEntity> tasksWithMappingQuery = taskDao.getDao().queryBuilder()
                .where(TaskEntityDao.Properties.Local.eq(true));
        tasksWithMappingQuery.join(FolderTaskMappingEntity.class, FolderTaskMappingEntityDao.Properties.TaskGuid);
        List<TaskEntity> tasksWithMapping = tasksWithMappingQuery.list();

        Logger.d("Local Task entries:"+Integer.toString(localTasks.size()));
        Logger.d("Local Mapping entries:"+Integer.toString(tasksWithMapping.size()));

        // Duplicate rows from tasks with several mappings are collapsed. Example: 4 tasks with 6
        // mappings give 6 join rows but 4 guids.
        List<String> tasksWithMappingObjectGuids = new ArrayList<>();
        for(int i=0;i<tasksWithMapping.size(); i++) {
            if (!tasksWithMappingObjectGuids.contains(tasksWithMapping.get(i).getObjectGuid())) {
                tasksWithMappingObjectGuids.add(tasksWithMapping.get(i).getObjectGuid());
            }
        }

        int fixedMappings = 0;
        // The guids are a subset of the local task guids, so equal sizes mean every local task is
        // mapped and nothing is inserted. Example: 5 local tasks and 4 guids → 1 unmapped task.
        if (localTasks.size() != tasksWithMappingObjectGuids.size()) {
            List<TaskEntity> tasksWithoutMapping = tasksWithoutMapping(localTasks, tasksWithMappingObjectGuids);
            Logger.d("Entries with no mappings:"+Integer.toString(tasksWithoutMapping.size()));
            for (int idx=0; idx < tasksWithoutMapping.size(); idx++) {
                TaskEntity entity = tasksWithoutMapping.get(idx);
                // A state with no folder from FolderMapper gives an empty guid; that task is
                // skipped and not counted.
                String folderGuid = FolderMapper.folderGuidForState(entity.getState());
                if (!TextUtils.isEmpty(folderGuid)) {
                    FolderTaskMappingEntity entityMapping = new FolderTaskMappingEntity();
                    entityMapping.setFolderGuid(folderGuid);
                    entityMapping.setTaskGuid(entity.getObjectGuid());
                    folderTaskMappingDao.getDao().insert(entityMapping);
                    fixedMappings++;
                }
            }
        }
        return fixedMappings;
    }

    /**
     * Overwrites 28 task columns, plus the workflow columns when present, for the row with the
     * entity's object guid. It then reloads the entity from that row.
     */
    @VisibleForTesting
    void updateTaskRaw(TaskEntity entity) {

        // The column order here must match the value order in taskValuesWithoutWorkflow and
        // taskValuesWithWorkflow exactly, since values bind by position.
        String updateSQL = "update " + taskDao.getDao().getTablename() +
                " set " +
                TaskEntityDao.Properties.Action.columnName + "=?, " +
                TaskEntityDao.Properties.Author.columnName + "=?, " +
                TaskEntityDao.Properties.AuthorGuid.columnName + "=?, " +
                TaskEntityDao.Properties.Client.columnName + "=?, " +
                TaskEntityDao.Properties.CreationDate.columnName + "=?, " +
                TaskEntityDao.Properties.CompletionDate.columnName + "=?, " +
                TaskEntityDao.Properties.DateField.columnName + "=?, " +
                TaskEntityDao.Properties.DocTypeGuid.columnName + "=?, " +
                TaskEntityDao.Properties.DictationSource.columnName + "=?, " +
                TaskEntityDao.Properties.HasAttachments.columnName + "=?, " +
                TaskEntityDao.Properties.Length.columnName + "=?, " +
                TaskEntityDao.Properties.LockedByName.columnName + "=?, " +
                TaskEntityDao.Properties.Matter.columnName + "=?, " +
                TaskEntityDao.Properties.Notes.columnName + "=?, " +
                TaskEntityDao.Properties.PriorityGuid.columnName + "=?, " +
                TaskEntityDao.Properties.RequiredBy.columnName + "=?, " +
                TaskEntityDao.Properties.State.columnName + "=?, " +
                TaskEntityDao.Properties.Title.columnName + "=?, " +
                TaskEntityDao.Properties.PriorityLabel.columnName + "=?, " +
                TaskEntityDao.Properties.Location.columnName + "=?, " +
                TaskEntityDao.Properties.CreatedByUserGuid.columnName + "=?, " +
                TaskEntityDao.Properties.CreatedByUserName.columnName + "=?, " +
                TaskEntityDao.Properties.SubmittedByUserGuid.columnName + "=?, " +
                TaskEntityDao.Properties.SubmittedByUserName.columnName + "=?, " +
                TaskEntityDao.Properties.TaskIdentifier.columnName + "=?, " +
                TaskEntityDao.Properties.SyncedForUserGuid.columnName + "=?, " +
                TaskEntityDao.Properties.WorkTypeId.columnName + "=?, " +
                TaskEntityDao.Properties.ManualEditOfTitle.columnName + "=?";

        // Workflow columns are only written when the task has a workflow.
        Object[] params = null;
        // With no workflow guid the two workflow columns are left out, so any stored workflow
        // values stay in the row.
        if (!TextUtils.isEmpty(entity.getWorkflowGuid())) {
            updateSQL += ", " +
                    TaskEntityDao.Properties.WorkflowGuid.columnName + "=?, " +
                    TaskEntityDao.Properties.WorkflowName.columnName + "=?" +
                    " where " + TaskEntityDao.Properties.ObjectGuid.columnName + "=?";
            // 31 values: the 28 SET values, the two workflow values, then the object guid for
            // WHERE.
            params = taskValuesWithWorkflow(entity);
        } else {
            updateSQL += " where " + TaskEntityDao.Properties.ObjectGuid.columnName + "=?";
            // 29 values: the 28 SET values, then the object guid for WHERE.
            params = taskValuesWithoutWorkflow(entity);
        }

        taskDao.getDao().getDatabase().execSQL(updateSQL, params);
        // refresh reads the row back into this object, so fields outside the UPDATE come from the
        // database afterwards.
        taskDao.getDao().refresh(entity);
    }

    /**
     * Fills both author fields on every task missing either one, overwriting the one that was
     * already set.
     */
    public void updateTaskAuthor(String author, String authorGuid) {
        List<TaskEntity> tasks = taskDao.getDao().queryBuilder()
                .whereOr(TaskEntityDao.Properties.AuthorGuid.isNull(), TaskEntityDao.Properties.Author.isNull())
                .list();
        for (int i = 0; i < tasks.size(); i++) {
            TaskEntity entity = tasks.get(i);
            entity.setAuthor(author);
            entity.setAuthorGuid(authorGuid);
            updateTaskRaw(entity);
        }
    }

    /**
     * Replaces a task's attributes as a whole: delete by task guid, then insert each entity,
     * blocking until each insert finishes.
     */
    void replaceCustomAttributes(@NonNull String taskGuid, @Nullable List<TaskCustomAttributeEntity> attributeEntities) {
        if (attributeEntities != null) {

            deleteCustomAttributes(taskGuid);

            for (TaskCustomAttributeEntity attributeEntity : attributeEntities) {
                taskCustomAttributeDao.insert(attributeEntity)
                        .toBlocking()
                        .first();
            }
        }
    }

    /**
     * Deletes directly in the database; entities already loaded in memory are not detached.
     */
    void deleteCustomAttributes(@NonNull String taskGuid) {
        QueryBuilder<TaskCustomAttributeEntity> qb = taskCustomAttributeDao.getDao().queryBuilder();
        qb.where(TaskCustomAttributeEntityDao.Properties.TaskId.eq(taskGuid)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Dates become epoch milliseconds via getTime(), and null dates stay null. The object guid is
     * last because it binds the WHERE placeholder.
     */
    @NonNull
    private Object[] taskValuesWithoutWorkflow(TaskEntity entity) {
        return new Object[]{
                entity.getAction(),
                entity.getAuthor(),
                entity.getAuthorGuid(),
                entity.getClient(),
                entity.getCreationDate() != null ? entity.getCreationDate().getTime() : null,
                entity.getCompletionDate() != null ? entity.getCompletionDate().getTime() : null,
                entity.getDateField(),
                entity.getDocTypeGuid(),
                entity.getDictationSource(),
                entity.isHasAttachments(),
                entity.getLength(),
                entity.getLockedByName(),
                entity.getMatter(),
                entity.getNotes(),
                entity.getPriorityGuid(),
                entity.getRequiredBy() != null ? entity.getRequiredBy().getTime() : null,
                entity.getState(),
                entity.getTitle(),
                entity.getPriorityLabel(),
                entity.getLocation(),
                entity.getCreatedByUserGuid(),
                entity.getCreatedByUserName(),
                entity.getSubmittedByUserGuid(),
                entity.getSubmittedByUserName(),
                entity.getTaskIdentifier(),
                entity.getSyncedForUserGuid(),
                entity.getWorkTypeId(),
                entity.getManualEditOfTitle(),
                entity.getObjectGuid()};
    }

    /**
     * The same as taskValuesWithoutWorkflow with the workflow guid and name inserted before the
     * object guid, matching the extended UPDATE.
     */
    @NonNull
    private Object[] taskValuesWithWorkflow(TaskEntity entity) {
        return new Object[]{
                entity.getAction(),
                entity.getAuthor(),
                entity.getAuthorGuid(),
                entity.getClient(),
                entity.getCreationDate() != null ? entity.getCreationDate().getTime() : null,
                entity.getCompletionDate() != null ? entity.getCompletionDate().getTime() : null,
                entity.getDateField(),
                entity.getDocTypeGuid(),
                entity.getDictationSource(),
                entity.isHasAttachments(),
                entity.getLength(),
                entity.getLockedByName(),
                entity.getMatter(),
                entity.getNotes(),
                entity.getPriorityGuid(),
                entity.getRequiredBy() != null ? entity.getRequiredBy().getTime() : null,
                entity.getState(),
                entity.getTitle(),
                entity.getPriorityLabel(),
                entity.getLocation(),
                entity.getCreatedByUserGuid(),
                entity.getCreatedByUserName(),
                entity.getSubmittedByUserGuid(),
                entity.getSubmittedByUserName(),
                entity.getTaskIdentifier(),
                entity.getSyncedForUserGuid(),
                entity.getWorkTypeId(),
                entity.getManualEditOfTitle(),
                entity.getWorkflowGuid(),
                entity.getWorkflowName(),
                entity.getObjectGuid()};
    }


    /**
     * A null task returns null instead of an Observable, so callers must check before subscribing.
     * Otherwise the task is emitted after insertOrReplaceTask succeeds.
     */
    public Observable<TaskEntity> insertOrReplaceTaskRx(final UUID folderUuid, final TaskEntity task, final boolean forceReplace) {
        Logger.d("TaskCache-> insertOrReplaceTask");
        if (task == null) {
            return null;
        }
        return Observable.create(new Observable.OnSubscribe<TaskEntity>() {
            @Override
            public void call(Subscriber<? super TaskEntity> subscriber) {
                try {
                    insertOrReplaceTask(folderUuid, task, forceReplace);
                    subscriber.onNext(task);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private void attachCustomAttributesToAll(List<TaskEntity> entities) {
        entities.forEach(this::attachCustomAttributes);
    }

    /**
     * Only tasks of type TaskType.Now get their attributes loaded; other tasks keep whatever list
     * they already hold.
     */
    private void attachCustomAttributes(TaskEntity taskEntity) {
        if (taskEntity.getTaskType() == TaskType.Now.getValue())
            taskEntity.setTaskCustomAttributeEntities(loadCustomAttributes(taskEntity.getObjectGuid()));
    }

    private List<TaskCustomAttributeEntity> loadCustomAttributes(String objectGuid) {
        return taskCustomAttributeDao.getDao().queryBuilder()
                .where(TaskCustomAttributeEntityDao.Properties.TaskId.eq(objectGuid))
                .list();
    }

    /**
     * Emits the first task whose object guid matches, with attributes for Now-type tasks, then
     * completes. No match completes without an item, and an error ends with onError only.
     */
    private void loadTaskAndNotify(UUID objectGuid, Subscriber<? super TaskEntity> subscriber) {
        try {
            List<TaskEntity> list = taskDao.getDao().queryBuilder()
                    .where(TaskEntityDao.Properties.ObjectGuid.eq(objectGuid)).list();

            if (!list.isEmpty() && list.size() != 0) {
                TaskEntity first = list.get(0);
                if (first.getTaskType() == TaskType.Now.getValue())
                    list.get(0).setTaskCustomAttributeEntities(loadCustomAttributes(first.getObjectGuid()));
                subscriber.onNext(list.get(0));
            }
        } catch (Exception e) {
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }

    /**
     * Nothing is queried until subscription; each subscription runs a fresh lookup.
     */
    public Observable<TaskEntity> getTask(UUID objectGuid) {
        return Observable.create(emitter -> loadTaskAndNotify(objectGuid, emitter));
    }

    /**
     * Ends the save pipelines started by syncTasksToFolder and saveTasksInFolder, turning
     * completion or failure into bus events.
     */
    @VisibleForTesting
    class TaskListSubscriber extends SimpleSubscriber<Object> {

        final UUID folderUuid;
        final List<TaskEntity> tasks;

        TaskListSubscriber(UUID folderUuid, final List<TaskEntity> taskEntities) {
            this.folderUuid = folderUuid;
            this.tasks = taskEntities;
        }

        @Override
        public void onCompleted() {
            // Maps the list given at construction, which saveTasks mutated in place, into domain
            // tasks; the local variable shadows the field.
            List<Task> tasks = new TaskEntityDataMapper().transform(this.tasks);
            EventBus.TasksLoadedEvent tasksSavedEvent = new EventBus.TasksLoadedEvent(folderUuid, tasks);
            EventBus.getDefault().post(tasksSavedEvent);
        }

        @Override
        public void onError(Throwable e) {
            // An UnknownHostException is reported as "unknown_host"; every other error is reported
            // as "unknown".
            if (e instanceof UnknownHostException) {
                AppContext.getInstance().post(new ErrorEvent("unknown_host", e));
            } else {
                AppContext.getInstance().post(new ErrorEvent("unknown", e));
            }
        }
    }

    /**
     * Keeps localTasks in order, minus those whose object guid is in the given list; each check is
     * a linear scan.
     */
    @VisibleForTesting
    List<TaskEntity> tasksWithoutMapping(List<TaskEntity> localTasks, List<String> tasksWithMapping) {
        List<TaskEntity> tasksWithoutMapping = new ArrayList<>();
        for(int i=0;i<localTasks.size(); i++) {
            if (!tasksWithMapping.contains(localTasks.get(i).getObjectGuid())) {
                tasksWithoutMapping.add(localTasks.get(i));
            }
        }
        return tasksWithoutMapping;
    }

    /**
     * Writes the whole row with insertOrReplace, so unlike saveTasks no stored field is kept. The
     * task is then mapped to the folder when one is given.
     */
    public void insertOrReplaceTask(UUID folderUuid, TaskEntity task, boolean forceReplace) {
        try {
            taskDao.getDao().insertOrReplace(task);

            String objectGuid = task.getObjectGuid();
            if (folderUuid != null) {
                mapTaskToFolder(folderUuid, TextUtils.isEmpty(objectGuid) ? null : UUID.fromString(objectGuid));
            }

        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Returns null for a null task; otherwise it updates the row by key and emits the task.
     */
    public Observable<TaskEntity> updateTask(final TaskEntity task, final boolean forceReplace) {

        Logger.d("TaskCache-> update");

        if (task == null) {
            return null;
        }
        return Observable.create(new Observable.OnSubscribe<TaskEntity>() {
            @Override
            public void call(Subscriber<? super TaskEntity> subscriber) {
                try {

                    taskDao.getDao().update(task);

                    subscriber.onNext(task);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Sets the length on every row with this guid and emits the guid, even when no row matched.
     */
    public Observable<UUID> updateLength(final UUID guid, final long length) {
        return Observable.create(new Observable.OnSubscribe<UUID>() {
            @Override
            public void call(Subscriber<? super UUID> subscriber) {
                List<TaskEntity> taskEntities = taskDao.getDao().queryBuilder()
                        .where(TaskEntityDao.Properties.ObjectGuid.eq(guid))
                        .list();
                for (TaskEntity taskEntity : taskEntities) {
                    taskEntity.setLength(length);
                    taskDao.getDao().update(taskEntity);
                    taskDao.insertOrReplace(taskEntity);
                }
                subscriber.onNext(guid);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * The order is the audio file name then the object guid, matching the SET and WHERE
     * placeholders in updateAudioFileName.
     */
    @NonNull
    private Object[] audioFileValues(TaskEntity entity) {
        return new Object[]{
                entity.getAudioFileName(),
                entity.getObjectGuid()};
    }

    /**
     * Writes only the audio file name column, then refreshes the entity so its other fields
     * reflect the stored row.
     */
    void updateAudioFileName(TaskEntity entity) {
        String updateSQL = "update " + taskDao.getDao().getTablename() +
                " set " +
                TaskEntityDao.Properties.AudioFileName.columnName + "=? ";
        updateSQL += " where " + TaskEntityDao.Properties.ObjectGuid.columnName + "=?";
        Object[] params = audioFileValues(entity);
        taskDao.getDao().getDatabase().execSQL(updateSQL, params);
        taskDao.getDao().refresh(entity);
    }

    /**
     * The id is the current count of local tasks of this type. Example: 3 local Now-type tasks →
     * 3.
     */
    @Override
    public long resolveId(TaskType taskType) {
        QueryBuilder<TaskEntity> queryBuilder = taskDao.getDao().queryBuilder();
        queryBuilder.where(TaskEntityDao.Properties.Local.eq(true));
        queryBuilder.where(TaskEntityDao.Properties.TaskType.eq(taskType.getValue()));

        return queryBuilder.count();
    }

    /**
     * Flag 2 deletes the task's mappings, row and attributes. Flag 1 keeps the row but marks it
     * non-local and clears its audio file name. Any other flag changes nothing. A
     * TaskDiscardedEvent is posted in every case that does not fail.
     */
    public Observable<Void> discardTask(UUID outboxFolderGuid, TaskEntity taskEntity) {

        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {

                    if (taskEntity.getDiscardFlag() == 2) {
                        List<FolderTaskMappingEntity> mappings = folderTaskMappingDao.getDao().queryBuilder()
                                .where(FolderTaskMappingEntityDao.Properties.TaskGuid.in(taskEntity.getObjectGuid())).list();

                        if (mappings.size() > 0) {
                            folderTaskMappingDao.getDao().deleteInTx(mappings);
                        }
                        taskDao.getDao().delete(taskEntity);
                        deleteCustomAttributes(taskEntity.getObjectGuid());

                    } else if (taskEntity.getDiscardFlag() == 1) {

                        // The stored row is reloaded and updated rather than the passed entity. If
                        // no row exists, load returns null and the call ends in onError.
                        TaskEntity task = taskDao.getDao().load(taskEntity.getObjectGuid());
                        task.setLocal(false);
                        task.setAudioFileName(null);
                        taskDao.getDao().update(task);
                    }

                    // An empty object guid posts the event with a null task guid.
                    String objectGuid = taskEntity.getObjectGuid();
                    UUID taskGuid = null;

                    if (!TextUtils.isEmpty(objectGuid)) {
                        taskGuid = UUID.fromString(objectGuid);
                    }
                    EventBus.TaskDiscardedEvent event = new EventBus.TaskDiscardedEvent(taskGuid);
                    EventBus.getDefault().post(event);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Persists only the task's current state column and re-points its mapping from the old folder
     * to the new one. The caller must set the new state on t beforehand.
     */
    public Observable<UUID> moveTaskToFolder(final UUID oldFolderGuid, final UUID newFolderGuid, final TaskEntity t) {

        final UUID newGuid = newFolderGuid;

        return Observable.create(new Observable.OnSubscribe<UUID>() {
            @Override
            public void call(Subscriber<? super UUID> subscriber) {
                try {

                    String updateSQL = "update " + taskDao.getDao().getTablename() +
                            " set " + TaskEntityDao.Properties.State.columnName + "=? where " +
                            TaskEntityDao.Properties.ObjectGuid.columnName + "=?";
                    Object[] params = new Object[]{t.getState(), (t.getObjectGuid())};
                    taskDao.getDao().getDatabase().execSQL(updateSQL, params);
                    // Refresh pulls the rest of the row back into t after the single-column
                    // update.
                    taskDao.getDao().refresh(t);

                    List<FolderTaskMappingEntity> mappings = folderTaskMappingDao.getDao().queryBuilder()
                            .where(FolderTaskMappingEntityDao.Properties.FolderGuid.in(oldFolderGuid))
                            .where(FolderTaskMappingEntityDao.Properties.TaskGuid.in(t.getObjectGuid())).list();

                    // Without a mapping in the old folder nothing is moved and no event is posted,
                    // but the task guid is still emitted.
                    if (mappings.size() > 0) {
                        FolderTaskMappingEntity mapping = mappings.get(0);
                        mapping.setFolderGuid(newFolderGuid.toString());
                        folderTaskMappingDao.getDao().update(mapping);

                        FolderEntity newFolder = folderDao.getDao().load(newGuid.toString());

                        if (newFolder != null) {
                            newFolder.resetTasksInFolder();
                        }

                        // Only moves into the work-in-progress or completed folders bump the count
                        // and post a FolderChangedEvent. The count changes only on the loaded
                        // folder object, with no update call here.
                        if (newGuid.equals(FolderEntity.DefaultGuid.WORK_IN_PROGRESS) ||
                                newGuid.equals(FolderEntity.DefaultGuid.COMPLETED)) {
                            if (newFolder != null) {
                                int newCount = newFolder.getCount() + 1;
                                newFolder.setCount(newCount);
                            }
                            String objectGuid = t.getObjectGuid();
                            EventBus.FolderChangedEvent event = new EventBus.FolderChangedEvent(TextUtils.isEmpty(objectGuid) ? null : UUID.fromString(objectGuid));
                            EventBus.getDefault().post(event);
                        }
                    }

                    // An empty or malformed object guid makes UUID.fromString throw here, so the
                    // subscriber gets onError instead.
                    subscriber.onNext(UUID.fromString(t.getObjectGuid()));


                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }

                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits queued, sending, failed and network-failed tasks, newest first, once per subscription.
     */
    public Observable<List<TaskEntity>> getFailedOrQueuedTasks(final String username, final UUID guid) {
        return Observable.create(new Observable.OnSubscribe<List<TaskEntity>>() {
            @Override
            public void call(Subscriber<? super List<TaskEntity>> subscriber) {
                try {

                    UUID queuedGuid = TaskEntity.StateGuid.QUEUED;
                    UUID sendGuid = TaskEntity.StateGuid.SEND;
                    UUID failedGuid = TaskEntity.StateGuid.FAILED;
                    UUID netFailedGuid = TaskEntity.StateGuid.NETWORK_FAILED;
                    UUID[] failedQueuedGuids = {
                            queuedGuid,
                            sendGuid,
                            failedGuid,
                            netFailedGuid
                    };

                    List<TaskEntity> taskEntities = null;
                    // Without a user guid only the author name is matched; with one, either the
                    // author guid or the author name may match.
                    if (guid == null || guid.toString().isEmpty()) {
                        taskEntities = taskDao.getDao().queryBuilder()
                                .where(TaskEntityDao.Properties.State.in(failedQueuedGuids))
                                .where(TaskEntityDao.Properties.Author.eq(username))
                                .orderDesc(TaskEntityDao.Properties.CreationDate)
                                .list();
                    } else {
                        taskEntities = taskDao.getDao().queryBuilder()
                                .where(TaskEntityDao.Properties.State.in(failedQueuedGuids))
                                .whereOr(TaskEntityDao.Properties.AuthorGuid.eq(guid),
                                        TaskEntityDao.Properties.Author.eq(username))
                                .orderDesc(TaskEntityDao.Properties.CreationDate)
                                .list();
                    }

                    subscriber.onNext(taskEntities);

                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }

                subscriber.onCompleted();
            }
        });
    }

    /**
     * The same as getFailedOrQueuedTasks except FAILED is excluded; NETWORK_FAILED is still
     * included.
     */
    public Observable<List<TaskEntity>> getQueuedTasks(final String username, final UUID guid) {
        return Observable.create(new Observable.OnSubscribe<List<TaskEntity>>() {
            @Override
            public void call(Subscriber<? super List<TaskEntity>> subscriber) {
                try {

                    UUID queuedGuid = TaskEntity.StateGuid.QUEUED;
                    UUID sendGuid = TaskEntity.StateGuid.SEND;
                    UUID netfailedGuid = TaskEntity.StateGuid.NETWORK_FAILED;
                    UUID[] queuedGuids = {
                            queuedGuid,
                            sendGuid,
                            netfailedGuid
                    };

                    if (guid != null && !guid.toString().isEmpty()) {
                        subscriber.onNext(taskDao.getDao().queryBuilder()
                                .where(TaskEntityDao.Properties.State.in(queuedGuids))
                                .whereOr(TaskEntityDao.Properties.AuthorGuid.in(guid),
                                        TaskEntityDao.Properties.Author.eq(username))
                                .orderDesc(TaskEntityDao.Properties.CreationDate).list());
                    } else {
                        subscriber.onNext(taskDao.getDao().queryBuilder()
                                .where(TaskEntityDao.Properties.State.in(queuedGuids))
                                .where(TaskEntityDao.Properties.Author.eq(username))
                                .orderDesc(TaskEntityDao.Properties.CreationDate)
                                .list());
                    }

                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }

                subscriber.onCompleted();
            }
        });
    }

    /**
     * With a folder, returns the tasks mapped to it. Without one, tasks are matched on the
     * user guid when one is given, otherwise on the username.
     */
    public Observable<List<TaskEntity>> getTasks(final String username, final UUID guid, final UUID folderGuid) {
        // Logged when the Observable is built, before any query runs.
        Logger.d("Task retrieved from db");
        return Observable.create(new Observable.OnSubscribe<List<TaskEntity>>() {
            @Override
            public void call(Subscriber<? super List<TaskEntity>> subscriber) {
                try {

                    List<TaskEntity> taskEntities = new ArrayList<>();

                    if (folderGuid != null) {

                        // The folder's task guids come from the mapping table; tasks are then
                        // fetched by those guids.
                        List<FolderTaskMappingEntity> mappings = folderTaskMappingDao.getDao().queryBuilder()
                                .where(FolderTaskMappingEntityDao.Properties.FolderGuid.in(folderGuid)).list();

                        List<String> guids = new ArrayList<>();

                        for (FolderTaskMappingEntity mapping : mappings) {
                            guids.add(mapping.getTaskGuid());
                        }

                        // Tasks in these folders are restricted to the given user.
                        List<UUID> drafts = new ArrayList<>();
                        drafts.add(FolderEntity.DefaultGuid.DRAFTS);
                        drafts.add(FolderEntity.DefaultGuid.OUTBOX);
                        drafts.add(FolderEntity.DefaultGuid.WORK_IN_PROGRESS);

                        // Drafts, outbox and work-in-progress filter on the user. With a guid, the
                        // author guid, creator guid or synced-for guid may match; without one,
                        // only the author name.
                        if (drafts.contains(folderGuid)) {
                            // Guids are queried in chunks of 998 through Batcher and the results
                            // appended. Creation-date ordering holds within each chunk, not across
                            // chunks.
                            Batcher batcher = new Batcher(guids, 998);
                            boolean hasNext = true;
                            while (hasNext) {
                                Object[] batch = batcher.nextBatch();
                                QueryBuilder<TaskEntity> qb = taskDao.getDao().queryBuilder();
                                taskEntities.addAll(qb
                                        .where(TaskEntityDao.Properties.ObjectGuid.in(batch))
                                        .where(guid != null ? qb.or(TaskEntityDao.Properties.AuthorGuid.in(guid),
                                                TaskEntityDao.Properties.CreatedByUserGuid.in(guid),
                                                TaskEntityDao.Properties.SyncedForUserGuid.eq(guid))
                                                : TaskEntityDao.Properties.Author.eq(username))
                                        .orderDesc(TaskEntityDao.Properties.CreationDate)
                                        .list());
                                hasNext = batcher.advance();
                            }
                        } else {
                            // In other folders every mapped task is returned, whatever its author.
                            Batcher batcher = new Batcher(guids, 998);
                            boolean hasNext = true;
                            while (hasNext) {
                                Object[] batch = batcher.nextBatch();
                                taskEntities.addAll(taskDao.getDao().queryBuilder()
                                        .where(TaskEntityDao.Properties.ObjectGuid.in(batch))
                                        .orderDesc(TaskEntityDao.Properties.CreationDate)
                                        .list());
                                hasNext = batcher.advance();
                            }
                        }

                    } else if (folderGuid == null && guid != null) {
                        taskEntities = taskDao.getDao().queryBuilder()
                                .where(TaskEntityDao.Properties.AuthorGuid.eq(guid))
                                .orderDesc(TaskEntityDao.Properties.CreationDate)
                                .list();

                    } else {
                        taskEntities = taskDao.getDao().queryBuilder()
                                .where(TaskEntityDao.Properties.Author.eq(username))
                                .orderDesc(TaskEntityDao.Properties.CreationDate)
                                .list();
                    }

                    // Attributes are attached after all branches, so only Now-type tasks in the
                    // result carry them.
                    attachCustomAttributesToAll(taskEntities);
                    subscriber.onNext(taskEntities);
                    subscriber.onCompleted();

                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Returns every task, or only local ones when asked, loaded synchronously on the calling
     * thread.
     */
    @VisibleForTesting
    public List<TaskEntity> getAllTasks(final boolean fromLocalOnly) {

        QueryBuilder<TaskEntity> qb = taskDao.getDao().queryBuilder();

        if (fromLocalOnly) {
            qb.where(TaskEntityDao.Properties.Local.eq(true));
        }

        return qb.list();
    }

    /**
     * The listed conditions are ANDed, so a row is kept only if its state differs from all seven.
     * Rows with a null state fail the SQL "<>" test and are also excluded.
     */
    @VisibleForTesting
    public List<TaskEntity> getUnfinishedTasks(final String username, final String guid, final boolean fromLocalOnly) {

        QueryBuilder<TaskEntity> qb = taskDao.getDao().queryBuilder();

        if (fromLocalOnly) {
            qb.where(TaskEntityDao.Properties.Local.eq(true));
        }

        qb = qb.whereOr(
                TaskEntityDao.Properties.AuthorGuid.eq(guid),
                TaskEntityDao.Properties.Author.eq(username))
                .where(TaskEntityDao.Properties.State.notEq(TaskEntity.StateGuid.FAILED),
                        TaskEntityDao.Properties.State.notEq(TaskEntity.StateGuid.NETWORK_FAILED),
                        TaskEntityDao.Properties.State.notEq(TaskEntity.StateGuid.UNSENT),
                        TaskEntityDao.Properties.State.notEq(TaskEntity.StateGuid.SEND),
                        TaskEntityDao.Properties.State.notEq(TaskEntity.StateGuid.SENT),
                        TaskEntityDao.Properties.State.notEq(TaskEntity.StateGuid.DRAFT),
                        TaskEntityDao.Properties.State.notEq(TaskEntity.StateGuid.QUEUED));

        return qb.list();
    }

    /**
     * Excludes five states; unlike getUnfinishedTasks, it keeps SENT and DRAFT tasks.
     */
    @VisibleForTesting
    public List<TaskEntity> getOutgoingTasks(final String username, final String guid, final boolean fromLocalOnly) {

        QueryBuilder<TaskEntity> qb = taskDao.getDao().queryBuilder();

        if (fromLocalOnly) {
            qb.where(TaskEntityDao.Properties.Local.eq(true));
        }

        qb = qb.whereOr(
                TaskEntityDao.Properties.AuthorGuid.eq(guid),
                TaskEntityDao.Properties.Author.eq(username))
                .where(TaskEntityDao.Properties.State.notEq(TaskEntity.StateGuid.FAILED),
                        TaskEntityDao.Properties.State.notEq(TaskEntity.StateGuid.NETWORK_FAILED),
                        TaskEntityDao.Properties.State.notEq(TaskEntity.StateGuid.UNSENT),
                        TaskEntityDao.Properties.State.notEq(TaskEntity.StateGuid.SEND),
                        TaskEntityDao.Properties.State.notEq(TaskEntity.StateGuid.QUEUED));

        return qb.list();
    }

    /**
     * Counts only tasks that are mapped to this folder and match the given author guid, or the
     * username when no guid is given.
     */
    public long countTasksInFolder(UUID folderGuid, UUID authorGuid, String username) {

        // Example: 1500 mappings are counted in two chunks of 998 and 502 guids, and the two
        // counts are summed.
        List<FolderTaskMappingEntity> mappings = folderTaskMappingDao.getDao().queryBuilder()
                .where(FolderTaskMappingEntityDao.Properties.FolderGuid.in(folderGuid)).list();

        List<String> guids = new ArrayList<>();

        for (FolderTaskMappingEntity mapping : mappings) {
            guids.add(mapping.getTaskGuid());
        }

        long count = 0;
        Batcher batcher = new Batcher(guids, 998);
        boolean hasNext = true;
        while (hasNext) {
            Object[] batch = batcher.nextBatch();
            count += taskDao.getDao().queryBuilder()
                    .where(TaskEntityDao.Properties.ObjectGuid.in(batch))
                    .where(authorGuid != null ? TaskEntityDao.Properties.AuthorGuid.in(authorGuid)
                            : TaskEntityDao.Properties.Author.eq(username))
                    .count();
            hasNext = batcher.advance();
        }
        return count;
    }

    /**
     * Counts UNSENT tasks by author guid when given, otherwise by author name.
     */
    public long countUnsentTasks(UUID guid, String username) {
        if (guid != null) {
            return taskDao.getDao().queryBuilder()
                    .where(TaskEntityDao.Properties.State.in(TaskEntity.StateGuid.UNSENT))
                    .where(TaskEntityDao.Properties.AuthorGuid.in(guid))
                    .count();

        } else {
            return taskDao.getDao().queryBuilder()
                    .where(TaskEntityDao.Properties.State.in(TaskEntity.StateGuid.UNSENT))
                    .where(TaskEntityDao.Properties.Author.eq(username))
                    .count();
        }
    }
}
