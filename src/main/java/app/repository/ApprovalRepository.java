package app.repository;

import com.brilatro.android.data.entity.ApprovalAttachmentEntity;
import com.brilatro.android.data.entity.ApprovalAttachmentEntityDao;
import com.brilatro.android.data.entity.ApprovalTaskEntity;
import com.brilatro.android.data.entity.ApprovalTaskEntityDao;
import com.brilatro.android.data.entity.DaoSession;
import com.brilatro.android.data.entity.WorkflowStepOptionEntity;
import com.brilatro.android.data.entity.WorkflowStepOptionEntityDao;
import com.brilatro.android.data.entity.mapper.ApprovalTaskMapper;

import database.DatabaseManager;

import approval.ApprovalTaskKey;

import events.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;

/**
 * Local store of approval tasks with their attachments and workflow step options. Most writes post
 * EventBus notices so listeners reload.
 */
public class ApprovalRepository {

    private ApprovalTaskEntityDao taskDao;

    private ApprovalAttachmentEntityDao attachmentDao;

    private WorkflowStepOptionEntityDao stepOptionDao;

    /**
     * Allocates a new ApprovalRepository.
     *
     */
    public ApprovalRepository () {
        // DAOs are taken from the current DaoSession once and reused for the repository's
        // lifetime.
        initDaos();
    }



    /**
     * Sorts each task's attachment list in place, so callers see attachments in their natural
     * order.
     */
    private void sortAttachmentsOfTasks(List<ApprovalTaskEntity> tasks) {
        if (!tasks.isEmpty()) {
            for (ApprovalTaskEntity task : tasks) {
                sortAttachments(task.getApprovalAttachmentEntityList());
            }
        }
    }

    private void sortAttachments(List<ApprovalAttachmentEntity> attachments) {
        // Sorts in place, so the list must be mutable and ordered by ApprovalAttachmentEntity's
        // natural order.
        Collections.sort(attachments);
    }

    // Updates the notes, sent date, title and workflow fields of a saved task with the values of another task
    private void updateTaskFields(ApprovalTaskEntity from, ApprovalTaskEntity to) {
        final String notes = from.getNotes();
        final String sentDate = from.getSentDate();
        final String title = from.getTitle();
        final String workflowGuid = from.getWorkflowGuid();
        final String workflowStepGuid = from.getWorkflowStepGuid();
        final String id = to.getApprovalTaskId();
        final String authorGuid = to.getAuthorGuid();

        // Values come from 'from', but the row is found by the id and author guid of 'to', so 'to'
        // must be the saved copy of the same task.
        final String sql = "update " + taskDao.getTablename() + " " +
                "set " + ApprovalTaskEntityDao.Properties.Notes.columnName + "=?, " +
                ApprovalTaskEntityDao.Properties.SentDate.columnName + "=?, " +
                ApprovalTaskEntityDao.Properties.Title.columnName + "=?, " +
                ApprovalTaskEntityDao.Properties.WorkflowGuid.columnName + "=?, " +
                ApprovalTaskEntityDao.Properties.WorkflowStepGuid.columnName + "=?  " +
                "where " +
                ApprovalTaskEntityDao.Properties.ApprovalTaskId.columnName + "=? and " +
                ApprovalTaskEntityDao.Properties.AuthorGuid.columnName + "=?";

        // Order must match the placeholders: five set values, then the id and the author guid.
        final Object[] bindArgs = { notes, sentDate, title, workflowGuid, workflowStepGuid, id, authorGuid };
        taskDao.getDatabase().execSQL(sql, bindArgs);
    }

    // Sets the approval task id on the child approval attachments
    private void assignTaskIdToAttachments(ApprovalTaskEntity task) {
        for (ApprovalAttachmentEntity a : task.getApprovalAttachmentEntityList()) {
            a.setApprovalTaskId(task.getApprovalTaskId());
        }
    }

    // Sets the approval task id on the child step options
    private void assignTaskIdToStepOptions(ApprovalTaskEntity task) {
        for (WorkflowStepOptionEntity wo : task.getWorkflowStepOptions()) {
            wo.setApprovalTaskId(task.getApprovalTaskId());
        }
    }

    // Deletes a list of approval tasks including all their children
    private void deleteTasksWithChildren(List<ApprovalTaskEntity> tasksToDelete, String authorGuid) {
        // Stays null until the ids are collected. The finally block posts the id event only once
        // it is set.
        List<String> taskIds = null;

        try {
            taskIds = collectTaskIds(tasksToDelete);

            taskDao.getDatabase().beginTransaction();

            // An empty list skips the deletes but still commits an empty transaction and posts an
            // empty id list.
            if (tasksToDelete.size() > 0) {

                DeleteQuery stepOptionQuery
                        = stepOptionDao.queryBuilder()
                        .where(WorkflowStepOptionEntityDao.Properties.ApprovalTaskId.in(taskIds))
                        .buildDelete();

                DeleteQuery attachmentQuery
                        = attachmentDao.queryBuilder()
                        .where(ApprovalAttachmentEntityDao.Properties.ApprovalTaskId.in(taskIds))
                        .buildDelete();

                DeleteQuery taskQuery
                        = taskDao.queryBuilder()
                        .where(ApprovalTaskEntityDao.Properties.ApprovalTaskId.in(taskIds))
                        .buildDelete();

                // Step options and attachments are deleted before their tasks, all in one
                // transaction, so a failure rolls back all three deletes together.
                stepOptionQuery.forCurrentThread().executeDeleteWithoutDetachingEntities();
                attachmentQuery.forCurrentThread().executeDeleteWithoutDetachingEntities();
                taskQuery.forCurrentThread().executeDeleteWithoutDetachingEntities();
            }

            taskDao.getDatabase().setTransactionSuccessful();

        }

        finally {

            // Runs even if a delete throws. Without setTransactionSuccessful the transaction is
            // rolled back.
            taskDao.getDatabase().endTransaction();

            // The id event is posted even after a rollback, as long as the ids were collected.
            if (taskIds != null) {
                EventBus.getDefault().post(new EventBus.TaskIdsChanged(taskIds));
            }
        }

    }

    // Clears the entity caches of all DAOs of this repository
    private void detachAll() {
        // Clears cached entities so later queries reload rows written by raw SQL that bypasses the
        // DAOs.
        taskDao.detachAll();
        attachmentDao.detachAll();
        stepOptionDao.detachAll();
    }

    // Retrieves the author's tasks filtered by their chosen action state
    private List<ApprovalTaskEntity> queryTasksByAuthorAndState(String authorGuid){
        return taskDao.queryBuilder()
                .where(ApprovalTaskEntityDao.Properties.AuthorGuid.eq(authorGuid))
                .where(ApprovalTaskEntityDao.Properties.ChosenActionStateId.isNotNull())
                .list();

    }


    // Extracts a list of attachments from a list of tasks and sets the approval task id on each attachment
    private List<ApprovalAttachmentEntity> collectAttachments(List<ApprovalTaskEntity> tasks) {
        List<ApprovalAttachmentEntity> attachmentsOfTasks = new ArrayList<>();

        for (ApprovalTaskEntity task : tasks) {
            for (ApprovalAttachmentEntity a: task.getApprovalAttachmentEntityList()) {
                // Side effect: the attachment's task id is overwritten in place with its parent's
                // id, including on cached saved entities.
                a.setApprovalTaskId(task.getApprovalTaskId());
                attachmentsOfTasks.add(a);
            }
        }
        return attachmentsOfTasks;
    }

    // Extracts a list of attachment ids from a list of attachments
    private List<String> collectAttachmentIds(List<ApprovalAttachmentEntity> attachments) {
        List<String> ids = new ArrayList<>();

        for (ApprovalAttachmentEntity attachment : attachments) {
            ids.add(attachment.getId());
        }
        return ids;
    }

    // Extracts a list of task ids from a list of tasks
    private List<String> collectTaskIds(List<ApprovalTaskEntity> tasks) {
        List<String> taskIds = new ArrayList<>();
        for (ApprovalTaskEntity task : tasks) {
            taskIds.add(task.getApprovalTaskId());
        }
        return taskIds;
    }


    // Extracts a distinct list of task ids from a list of attachments
    private List<String> collectDistinctTaskIds(List<ApprovalAttachmentEntity> attachments) {
        // Keeps first-seen order. For attachments with task ids A, B, A the result is [A, B].
        // contains() is linear, so the cost is quadratic in the attachment count.
        List<String> distinctTaskIds = new ArrayList<>();
        for (int i = 0; i < attachments.size(); i++) {
            final String taskId = attachments.get(i).getApprovalTaskId();
            if (!distinctTaskIds.contains(taskId)) {
                distinctTaskIds.add(taskId);
            }
        }
        return distinctTaskIds;
    }

    // Fetches the DAO references for this repository
    private void initDaos() {
        DaoSession daoSession = DatabaseManager.peekInstance().getDaoSession();
        taskDao = daoSession.getApprovalTaskEntityDao();
        attachmentDao = daoSession.getApprovalAttachmentEntityDao();
        stepOptionDao = daoSession.getWorkflowStepOptionEntityDao();
    }

    // Determines whether an approval task's current state is a final state
    private boolean isFinalState(ApprovalTaskEntity task) {
        boolean result = false;
        final String state = task.getChosenActionStateId();
        // A task with no chosen state is never final.
        if (null != state) {

            // Only these two exact ids count as final. The comparison is case-sensitive, so any
            // other text, even in other letter case, is not final.
            if (state.equals("{e187f6b5-ab33-4501-8984-b25434774d25}") ||
                state.equals("{91105b07-89f3-4d7f-8c30-f39b463f4fdd}")) {

                result = true;
            }
        }
        return result;
    }

    // Notifies other components about changes made to a list of tasks in the cache
    private void postTasksChanged(List<ApprovalTaskEntity> entities) {
        List<ApprovalTaskKey> keys = ApprovalTaskMapper.transform(entities);
        EventBus.getDefault().post(new EventBus.TasksChanged(keys));
    }

    // Notifies other components about changes made to a task in the cache
    private void postTaskChanged(ApprovalTaskEntity task) {
        ApprovalTaskKey key = ApprovalTaskMapper.transform(task);
        List<ApprovalTaskKey> keys = new ArrayList<>();
        keys.add(key);
        // Posted as TaskChanged with a one-key list, which is a different event from the
        // TasksChanged used for lists.
        EventBus.getDefault().post(new EventBus.TaskChanged(keys));

    }


    // Saves approval tasks and their children to the database
    private void insertTasks(List<ApprovalTaskEntity> newTasks, String authorGuid, boolean postTasksChanged) {
        try {

            // Tasks are inserted before their children so each child can take its parent's id
            // within the same transaction.
            taskDao.getDatabase().beginTransaction();

            taskDao.insertInTx(newTasks);

            for (ApprovalTaskEntity t : newTasks) {
                // Ids must be assigned before the child inserts below, or the children are stored
                // without a task id.
                assignTaskIdToAttachments(t);
                assignTaskIdToStepOptions(t);

                attachmentDao.insertInTx(t.getApprovalAttachmentEntityList());
                stepOptionDao.insertInTx(t.getWorkflowStepOptions());
            }

            taskDao.getDatabase().setTransactionSuccessful();

        } finally {
            taskDao.getDatabase().endTransaction();

            // Refresh runs even when the insert fails and rolls back, so listeners then receive
            // the unchanged saved tasks.
            if (postTasksChanged) refreshTasks(authorGuid);
        }
    }

    /**
     * Updates approval attachment database record.
     *
     * @param authorGuid The document author's guid.
     * @param attachmentId The attachment's id.
     * @param filePath The file path for the attachment.
     * @param fileSize The file size for the attachment.
     */
    public void updateAttachmentFile(String authorGuid, String attachmentId, String filePath, long fileSize) {

        final String table = attachmentDao.getTablename();
        final String set = ApprovalAttachmentEntityDao.Properties.FilePath.columnName + "=?, " +
                ApprovalAttachmentEntityDao.Properties.FileSize.columnName + "=? ";
        final String where = ApprovalAttachmentEntityDao.Properties.Id.columnName + "=?";

        final String sql = "update " + table + " " +
                "set " + set + " " +
                "where " + where;

        // Bind order: file path, file size, then attachment id. Only the id is matched, so
        // authorGuid is used just for the refresh.
        final Object[] bindArgs = {filePath, fileSize, attachmentId};

        attachmentDao.getDatabase().execSQL(sql, bindArgs);

        // The raw update bypasses the DAO cache, so refreshTasks detaches cached entities before
        // reloading.
        refreshTasks(authorGuid);
    }

    /**
     * Updates approvals tasks fields only (not the attachment fields nor the workflow options).
     *
     * @param tasks The changed tasks.
     * @param authorGuid The document author's guid.
     */
    public void syncTaskFields(List<ApprovalTaskEntity> tasks, String authorGuid) {

        // There is no transaction here, so a failure part way through leaves the earlier tasks
        // already updated.
        for (ApprovalTaskEntity task : tasks) {

            // Tasks not saved for this author are skipped, because the saved copy supplies the
            // row key.
            ApprovalTaskEntity savedTask = getTaskByAuthorAndId(authorGuid, task.getApprovalTaskId());

            if (savedTask != null) {
                updateTaskFields(task, savedTask);
            }
        }

        // The raw updates bypass the DAO cache, so cached entities are detached.
        detachAll();
    }

    /**
     * Updates an approvals task and all its children and notifies listeners of the changes.
     *
     * @param task The changed task.
     */
    public void updateTaskGraph(ApprovalTaskEntity task) {

        try {

            taskDao.getDatabase().beginTransaction();

            // The task, its attachments and its step options commit or roll back together.
            taskDao.update(task);

            for (ApprovalAttachmentEntity a : task.getApprovalAttachmentEntityList()) {
                attachmentDao.update(a);
            }

            for (WorkflowStepOptionEntity w : task.getWorkflowStepOptions()) {
                stepOptionDao.update(w);
            }

            taskDao.getDatabase().setTransactionSuccessful();

            // Notify listeners of the author's task changes
            List<ApprovalTaskEntity> savedTasks  =  getTasksByAuthor(task.getAuthorGuid());
            // Read and posted while the transaction is still open, so the list already includes
            // this update.
            postTasksChanged(savedTasks);

        } finally {
            // Rolls back unless setTransactionSuccessful was reached. The single-task notice below
            // is posted either way.
            taskDao.getDatabase().endTransaction();

            // Notify listeners of the changed task
            ApprovalTaskEntity savedTask = getTaskByAuthorAndId(task.getAuthorGuid(), task.getApprovalTaskId());
            postTaskChanged(savedTask);

        }
    }


    /**
     * Updates an attachment database record.
     *
     * @param attachment The updated attachment.
     */
    public void updateAttachment(ApprovalAttachmentEntity attachment) {
        // Writes the whole entity by its key and posts no event, so callers notify listeners
        // themselves.
        attachmentDao.update(attachment);
    }

    /**
     * Updates an attachment's status in the database.
     *
     * @param authorGuid The document author's guid.
     * @param attachmentId The attachment's guid.
     * @param hasBeenRead The attachment's has been read status.
     * @param comment Not used.
     */
    public void markAttachmentRead(String authorGuid, String attachmentId, boolean hasBeenRead, String comment) {

        final String table = attachmentDao.getTablename();
        final String set = ApprovalAttachmentEntityDao.Properties.HasDocumentBeenRead.columnName + "=?";
        final String where = ApprovalAttachmentEntityDao.Properties.Id.columnName + "=?";

        final String sql = "update " + table + " " +
                "set " + set + " " +
                "where " + where;

        // Bind order: the read flag, then the attachment id. The comment argument is not written.
        final Object[] bindArgs = { hasBeenRead, attachmentId };

        attachmentDao.getDatabase().execSQL(sql, bindArgs);

        refreshTasks(authorGuid);

    }


    /**
     * Detaches object from cache and notifies listeners that tasks by author have changed.
     *
     * @param authorGuid The document author's guid.
     */
    public void refreshTasks(String authorGuid) {
        // The cache is cleared first so the posted tasks are read from the database rather than
        // from cached entities.
        detachAll();

        postTasksChanged(getTasksByAuthor(authorGuid));
    }


    /**
     * Gets all attachments of the author's tasks that have a chosen action state and then deletes those tasks and their children.
     *
     * @param authorGuid The document author's guid.
     * @return A list of all attachments of the deleted tasks.
     */
    public List<ApprovalAttachmentEntity> getAttachmentsForAuthor(String authorGuid) {

        List<ApprovalTaskEntity> tasksWithFinalStateByAuthor = queryTasksByAuthorAndState(authorGuid);

        // Attachments are collected before the delete, so the returned entities outlive their
        // deleted rows.
        List<ApprovalAttachmentEntity> attachmentsToDelete = collectAttachments(tasksWithFinalStateByAuthor);

        deleteTasksWithChildren(tasksWithFinalStateByAuthor, authorGuid);

        return attachmentsToDelete;
    }

    /**
     * Gets all attachments of the author's tasks that are not in the given list and deletes those tasks and their children.
     *
     * @param authorGuid The document author's guid.
     * @param tasksToDelete The tasks to exclude.
     * @return A list of all attachments of the deleted tasks.
     */
    public List<ApprovalAttachmentEntity> getAttachmentsExcluding(String authorGuid, List<ApprovalTaskEntity> tasksToDelete) {

        // Get all tasks owned by author
        List<ApprovalTaskEntity> allTasksByAuthor = getTasksByAuthor(authorGuid);

        // Removes the given tasks from the author's tasks
        List<ApprovalTaskEntity> tasksToKeep = new ArrayList<>(allTasksByAuthor);
        // removeAll uses ApprovalTaskEntity.equals. What remains are the author's saved tasks
        // matching none of the given tasks, and these are the ones deleted.
        tasksToKeep.removeAll(tasksToDelete);

       // Gets all attachments belonging to the remaining tasks
        List<ApprovalAttachmentEntity> attachmentsOfTasksToKeep = collectAttachments(tasksToKeep);

        // Deletes the remaining tasks and their children
        deleteTasksWithChildren(tasksToKeep, authorGuid);

        // Returns the attachments of the tasks just deleted, not of the given tasks.
        return attachmentsOfTasksToKeep;
    }


    /**
     * Removes all attachments owned by the author that are not part of the given active tasks.
     *
     * @param authorGuid The document author's guid.
     * @param activeTasks the list of active tasks to be used comparison of attachments
     * @return A list of removed attachments.
     */
    public List<ApprovalAttachmentEntity> removeStaleAttachments(String authorGuid, List<ApprovalTaskEntity> activeTasks) {
        // Get all attachments of the active tasks
        List<ApprovalAttachmentEntity> activeAttachments = collectAttachments(activeTasks);

        // Get all attachments of the author's saved tasks
        List<ApprovalTaskEntity> allTasksByAuthor  =  getTasksByAuthor(authorGuid);
        List<ApprovalAttachmentEntity> allAttachmentsByAuthor  =  collectAttachments(allTasksByAuthor);

        // Get Attachments from deactivated tasks.
        List<ApprovalAttachmentEntity> deactivatedAttachments = new ArrayList<>(allAttachmentsByAuthor);
        // Saved attachments that equal no attachment of the active tasks.
        deactivatedAttachments.removeAll(activeAttachments);

        // Hard delete deactivated attachments
        List<String> deactivatedAttachmentIds = collectAttachmentIds(deactivatedAttachments);
        DeleteQuery query
                = attachmentDao.queryBuilder().where(ApprovalAttachmentEntityDao.Properties.Id.in(deactivatedAttachmentIds)).buildDelete();

        // The delete touches only attachment rows and runs outside a transaction, so the parent
        // tasks stay saved.
        query.forCurrentThread().executeDeleteWithoutDetachingEntities();

        // Notify the tasks of the deleted attachments that they changed
        List<String> taskGuids = collectDistinctTaskIds(deactivatedAttachments);
        // Skipped when nothing was removed, but the author's task list below is posted every time.
        if (taskGuids.size() > 0) {
            EventBus.getDefault().post(new EventBus.TaskIdsChanged(taskGuids));
        }

        postTasksChanged(getTasksByAuthor(authorGuid));

        return deactivatedAttachments;
    }

    // Gets all tasks ordered by sent date
    List<ApprovalTaskEntity> getTasksSortedBySentDate() {

        // Not filtered by author, so tasks of every author are returned.
        return taskDao.queryBuilder()
                .orderAsc(ApprovalTaskEntityDao.Properties.SentDate)
                .list();
    }




    /**
     * Gets a specific attachment from the saved database.
     *
     * @param guid The attachment's guid.
     * @return The attachment saved to the database; otherwise null.
     */
    public ApprovalAttachmentEntity getAttachmentById(String guid) {
        return attachmentDao.queryBuilder()
                .where(ApprovalAttachmentEntityDao.Properties.Id.eq(guid))
                .unique();
    }


    /**
     * Gets a specific task from the saved database.
     *
     * @param authorGuid The document author's guid.
     * @param taskGuid The task's guid.
     * @return The task saved to the database; otherwise null.
     */
    public ApprovalTaskEntity getTaskByAuthorAndId(String authorGuid, String taskGuid) {

        ApprovalTaskEntity task = taskDao.queryBuilder()
                .where(ApprovalTaskEntityDao.Properties.AuthorGuid.eq(authorGuid))
                .where(ApprovalTaskEntityDao.Properties.ApprovalTaskId.eq(taskGuid))
                .unique();

        // Sorted before return, the same way as in getTasksByAuthor.
        if (task != null) {
            sortAttachments(task.getApprovalAttachmentEntityList());
        }

        return task;

    }

    /**
     * Gets all tasks in the saved database from the specified author.
     *
     * @param authorGuid The document author's guid.
     * @return A list of tasks saved to the database.
     */
    public List<ApprovalTaskEntity> getTasksByAuthor(String authorGuid) {
        List<ApprovalTaskEntity> tasks = taskDao.queryBuilder()
                .where(ApprovalTaskEntityDao.Properties.AuthorGuid.eq(authorGuid))
                .orderAsc(ApprovalTaskEntityDao.Properties.SentDate)
                .list();

        // Sort the attachments of every task
        sortAttachmentsOfTasks(tasks);

        return tasks;
    }

    /**
     * Gets the next active task in the queue.
     *
     * @param tasks the list of tasks to be used for searching through
     * @param activeTask the task for which we need to find the next active task
     * @return the first task after the active task that is not in a final state; otherwise null.
     */
    public ApprovalTaskEntity getNextTask(List<ApprovalTaskEntity> tasks, ApprovalTaskEntity activeTask) {
        int index = -1;

        // Searches tasks for the supplied active task
        for (int i = 0; i < tasks.size() && index == -1; i++) {
            // Uses endsWith on the active task's id, so the active id may carry extra leading text
            // before the listed id.
            if (activeTask.getApprovalTaskId().endsWith(tasks.get(i).getApprovalTaskId())) {
                index = i;
            }
        }

        // Returns null when the active task is absent, is last, or is followed only by final-state
        // tasks. Example: for tasks [A, B(final), C] with A active, the result is C.
        if (index != -1) {
            if (index + 1 < tasks.size()) {
                for (int i = index + 1; i < tasks.size(); i++) {
                    if (!isFinalState(tasks.get(i))) {
                        return tasks.get(i);
                    }
                }
            }
        }
        return null;
    }


    /**
     * Updates the modified date of saved attachments that differ from the attachments of the latest tasks
     * and notifies the affected tasks.
     *
     * @param authorGuid The task's author guid.
     * @param latestTasks The list of tasks.
     * @return The changed attachments.
     */
    public Collection<? extends ApprovalAttachmentEntity> mergeAttachmentChanges(String authorGuid, List<ApprovalTaskEntity> latestTasks) {

        List<ApprovalAttachmentEntity> changedAttachments = new ArrayList<>();

        List<ApprovalAttachmentEntity> savedAttachments = collectAttachments(getTasksByAuthor(authorGuid));
        List<ApprovalAttachmentEntity> latestAttachments = collectAttachments(latestTasks);
        // Keyed by attachment id. When an id appears twice, the attachment later in latestTasks
        // wins.
        final HashMap<String, ApprovalAttachmentEntity> latestAttachmentMap = new HashMap<>();

        for (ApprovalAttachmentEntity latestAttachment : latestAttachments) {
            latestAttachmentMap.put(latestAttachment.getId(), latestAttachment);
        }

        for (ApprovalAttachmentEntity savedAttachment : savedAttachments) {
            if (latestAttachmentMap.containsKey(savedAttachment.getId())) {
                final ApprovalAttachmentEntity latestAttachment = latestAttachmentMap.get(savedAttachment.getId());

                // If attachment exists, use latest modified date.
                int modifiedDateComparison = latestAttachment.getModifiedDate().compareTo(savedAttachment.getModifiedDate());

                // Any difference, earlier or later, copies the latest date onto the saved
                // attachment, and equal dates leave it alone. A null modified date on a latest
                // attachment throws here.
                if (modifiedDateComparison != 0) {
                    savedAttachment.setModifiedDate(latestAttachment.getModifiedDate());
                    changedAttachments.add(savedAttachment);
                    // Each change is written at once, one update per attachment, with no
                    // transaction around the loop.
                    updateAttachment(savedAttachment);
                }
            }
        }

        // Notify all tasks that attachments have been updated
        if (changedAttachments.size() > 0) {
            List<String> changedTaskGuids = collectDistinctTaskIds(changedAttachments);
            EventBus.getDefault().post(new EventBus.TaskIdsChanged(changedTaskGuids));

        }

        return changedAttachments;
    }

    /**
     * Adds new attachments to the database
     *
     * @param latestTasks The list of tasks.
     * @param authorGuid The task's author guid.
     * @param performRefresh true if tasks are to be refreshed after the perform completes
     */
    public void insertAttachments(List<ApprovalTaskEntity> latestTasks, String authorGuid, boolean performRefresh) {
        List<ApprovalAttachmentEntity> latestAttachments  =  collectAttachments(latestTasks);
        List<ApprovalAttachmentEntity> savedAttachments   =  collectAttachments(getTasksByAuthor(authorGuid));

        List<ApprovalAttachmentEntity> newAttachments = new ArrayList<>(latestAttachments);
        // Attachments equal to a saved one are dropped, and only the rest are inserted.
        newAttachments.removeAll(savedAttachments);

        if (!newAttachments.isEmpty()) {
            attachmentDao.insertInTx(newAttachments);

            if(performRefresh) refreshTasks(authorGuid);
        }

        // Posted whether or not performRefresh is set. An empty insert posts nothing.
        List<String> changedTasksIds = collectDistinctTaskIds(newAttachments);
        if (changedTasksIds.size() > 0) {
            EventBus.getDefault().post(new EventBus.TaskIdsChanged(changedTasksIds));
        }

    }


    /**
     * Saves the tasks that are not already saved to the database.
     *
     * @param latestTasks The latest tasks.
     * @param authorGuid The task's author guid.
     * @param performRefresh true if tasks are to be refreshed after the perform completes
     */
    public void replaceTasksForAuthor(List<ApprovalTaskEntity> latestTasks, String authorGuid, boolean performRefresh) {

        for (ApprovalTaskEntity lt : latestTasks) {
            // The author is set on every incoming task before the comparison, so inserted tasks
            // carry the given author.
            lt.setAuthorGuid(authorGuid);
        }

        List<ApprovalTaskEntity> savedTasks = getTasksByAuthor(authorGuid);

        List<ApprovalTaskEntity> newTasks = new ArrayList<>(latestTasks);
        // Tasks equal to a saved task are skipped and left untouched. Only the rest are inserted,
        // and an empty result still runs the insert path.
        newTasks.removeAll(savedTasks);

        insertTasks(newTasks, authorGuid, performRefresh);

    }

}
