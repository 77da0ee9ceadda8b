/*
 * Gathers the app's local task data behind one object: tasks, folders, attachments, approvals,
 * priorities, workflows, profiling data, forms, templates, recent-use entries and custom
 * attributes, mostly by forwarding each call to the matching store. Entity lists from the template
 * and recent-use stores are turned into domain models here through the injected mappers. It also
 * carries the one-off migrations: migrate either copies tasks and attachment files out of an old
 * database through the legacy migrator, or rewrites stored file paths into the current
 * directories. Attachment files are copied and deleted through FileUtils, which needs the held
 * Context.
 */
package app.repository;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.entity.ApprovalAttachmentEntity;
import com.brilatro.android.data.entity.ApprovalTaskEntity;
import com.brilatro.android.data.entity.AttachmentEntity;
import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.FormEntity;
import com.brilatro.android.data.entity.GatewayVersionInfoEntity;
import com.brilatro.android.data.entity.NowMruEntity;
import com.brilatro.android.data.entity.PriorityEntity;
import com.brilatro.android.data.entity.TaskCustomAttributeEntity;
import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.data.entity.TemplateInfoEntity;
import com.brilatro.android.data.entity.WorkflowEntity;
import com.brilatro.android.data.entity.mapper.NowMruEntityMapper;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import com.brilatro.android.data.entity.profilingmodels.ChildEntity;
import com.brilatro.android.data.entity.profilingmodels.LocationEntity;
import com.brilatro.android.data.entity.profilingmodels.ParentEntity;
import com.brilatro.android.data.entity.profilingmodels.WorkType;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.domain.models.form.NowMru;
import com.brilatro.android.domain.models.form.Template;
import com.brilatro.android.domain.models.form.TemplateInfo;

import database.DatabaseManager;
import rx.Observable;
import model.Task;
import model.Attachment;
import logging.Logger;
import app.database.Database;
import app.api.ApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class TaskDataManager {

    /**
     * Read only when the legacy database is opened during migration.
     */
    private final ApiClient databaseOpenHelper;
    /**
     * Reads old task and attachment rows, converts them to entities and migrates the remaining
     * legacy tables.
     */
    private final Database legacyTaskMigrator;
    /**
     * Passed to FileUtils when legacy attachment files are copied into app storage.
     */
    private final Context context;
    private final FolderRepository folderStore;
    private final GatewayVersionStoreImpl gatewayVersionStore;
    private final ProfilingDataSource profilingStore;
    /**
     * Shared with everything else that uses TaskCache, since it comes from that class's instance
     * accessor.
     */
    private final TaskCache taskStore;
    private final PriorityRepository priorityStore;
    private final AttachmentRepository attachmentRepository;
    private final WorkflowRepository workflowStore;
    private final ApprovalRepository approvalStore;
    private final FileUtils fileManager;
    private FormRepository formStore;
    private TemplateInfoRepository templateStore;
    private NowMruRepository nowMruStore;
    private TaskCustomAttributeRepository taskCustomAttributeRepository;
    private NowMruEntityMapper nowMruMapper;
    private TemplateInfoEntityMapper templateInfoMapper;

    public TaskDataManager(ApiClient databaseOpenHelper,
                           Database legacyTaskMigrator,
                           Context context,
                           GatewayVersionStoreImpl gatewayVersionStore,
                           FolderRepository folderRepository,
                           AttachmentRepository attachmentRepository,
                           WorkflowRepository workflowRepository,
                           PriorityRepository priorityRepository,
                           ApprovalRepository approvalRepository,
                           ProfilingDataSource profilingRepository,
                           TaskCustomAttributeRepository taskCustomAttributeRepository,
                           FormRepository formRepository,
                           NowMruRepository nowMruRepository,
                           NowMruEntityMapper nowMruMapper, TemplateInfoRepository templateRepository,
                           TemplateInfoEntityMapper templateInfoMapper, FileUtils fileUtils) {
        this.context = context;
        this.databaseOpenHelper = databaseOpenHelper;
        this.legacyTaskMigrator = legacyTaskMigrator;
        this.gatewayVersionStore = gatewayVersionStore;
        folderStore = folderRepository;
        profilingStore = profilingRepository;
        // Unlike the other stores this one is not a constructor argument.
        taskStore = TaskCache.getInstance();
        this.attachmentRepository = attachmentRepository;
        this.workflowStore = workflowRepository;
        this.priorityStore = priorityRepository;
        this.approvalStore = approvalRepository;
        this.taskCustomAttributeRepository = taskCustomAttributeRepository;
        this.formStore = formRepository;
        this.nowMruStore = nowMruRepository;
        this.nowMruMapper = nowMruMapper;
        this.templateStore = templateRepository;
        this.templateInfoMapper = templateInfoMapper;
        this.fileManager = fileUtils;
    }

    private NowMru toNowMru(NowMruEntity entity) {
        // Converts one entity through the injected mapper; loadNowMrus applies it to each element.
        return nowMruMapper.transform(entity);
    }

    private static <T> Iterable<T> asIterable(List<T> source) {
        // Lets flatMapIterable take a List through a method reference; the same list object is
        // returned.
        return source;
    }

    public Observable<List<NowMru>> loadNowMrus(String aol) {
        // Flattens each emitted list, maps every entity, then toList gathers all of them into one
        // list emitted when the store's Observable completes; an empty result still yields one
        // empty list.
        return nowMruStore.loadByAuthorGuid(aol)
                .flatMapIterable(TaskDataManager::asIterable)
                .map(this::toNowMru)
                .toList();

    }

    public Observable<Void> deleteForm(String s) {
        // The argument is used as the work type id whose form is removed.
        return formStore.removeByWorkTypeId(s);
    }

    public Observable<Void> deleteFormValues(String aol) {
        // The aol argument is passed on as the work type id whose recent-use entries are deleted.
        return nowMruStore.deleteByWorkTypeId(aol);
    }

    public Observable<Void> saveTemplateInfo(TemplateInfoEntity templateInfoEntity) {
        // Forwards the entity to the template store's updateRecent.
        return templateStore.updateRecent(templateInfoEntity);
    }

    private Template toTemplate(TemplateInfoEntity entity) {
        return templateInfoMapper.transformTemplate(entity);
    }

    private TemplateInfo toTemplateInfo(TemplateInfoEntity e) {
        // Both template conversions share templateInfoMapper: transformTemplate for list items,
        // transformTemplateInfo for a single lookup.
        return templateInfoMapper.transformTemplateInfo(e);
    }

    private static <T> Iterable<T> asIterableCopy(List<T> source) {
        // Behaves exactly like asIterable and serves loadTemplates.
        return source;
    }

    public Observable deleteTemplates(List<String> templateTypeGuids, String authorGuid) {
        // Returns the store's Observable unchanged; its item type is not declared.
        return templateStore.deleteByTemplateIds(templateTypeGuids, authorGuid);
    }

    public Observable<Void> saveNowMru(NowMruEntity nowMruEntity) {
        // Forwards the entity to updateMruForAuthor on the recent-use store.
        return nowMruStore.updateMruForAuthor(nowMruEntity);
    }

    public Observable saveForm(FormEntity formEntity) {
        return formStore.saveFormAsync(formEntity);
    }

    public Observable<List<Template>> loadTemplates(String workTypeGuid, String authorGuid) {
        // Same flatten, map and collect chain as loadNowMrus, emitting one list of Template models
        // for the work type and author.
        return templateStore.loadByWorkTypeAndAuthor(workTypeGuid, authorGuid)
                .flatMapIterable(TaskDataManager::asIterableCopy)
                .map(this::toTemplate)
                .toList();
    }

    public Observable<TemplateInfo> getTemplateInfo(String guidTemplate) {
        // Emits one TemplateInfo for each entity the store emits for the template id.
        return templateStore.loadByTemplateId(guidTemplate).map(this::toTemplateInfo);
    }

    public void saveLocation(LocationEntity locationEntity) {
        profilingStore.saveLocation(locationEntity);
    }

    public void deleteLocations(List<LocationEntity> model) {
        profilingStore.deleteLocations(model);
    }

    public void setApprovalTasksOwner(List<ApprovalTaskEntity> approvalTaskEntityList, String aol) {
        // Forwards the list and the aol owner value to syncTaskFields on the approval store.
        approvalStore.syncTaskFields(approvalTaskEntityList, aol);
    }

    public void saveLocations(List<LocationEntity> model) {
        profilingStore.saveLocations(model);
    }

    public void saveChild(ChildEntity model) {
        profilingStore.saveChild(model);
    }

    public void saveParent(ParentEntity model) {
        profilingStore.saveParent(model);
    }

    public void saveParents(List<ParentEntity> model, String author) {
        // Forwards the list and author to replaceParentsAndChildren on the profiling store.
        profilingStore.replaceParentsAndChildren(model, author);
    }

    public void saveChildren(List<ChildEntity> model, @Nullable String guidFilter, String parent) {
        // Forwards to the profiling store's deleteChildren; guidFilter may be null.
        profilingStore.deleteChildren(model, guidFilter, parent);
    }

    @VisibleForTesting
    void migrateTasks(SQLiteDatabase sqLiteDatabase) {
        // Reads old tasks from the given legacy database; a null or empty result only logs and
        // returns.
        ArrayList<Task> migrateTasks = legacyTaskMigrator.findLegacyTasks(sqLiteDatabase);

        if (migrateTasks != null && migrateTasks.size() > 0) {
            Logger.info(migrateTasks.size() + " Task\\s available to migrate");

            for (Task next : migrateTasks) {
                // Each task is converted, stored in the folder mapped from its old folder id (null
                // when unmapped), and then its attachments are migrated, looked up by the old
                // numeric id and linked by the new object guid.
                TaskEntity taskEntity = legacyTaskMigrator.toTaskEntity(next);
                // update task
                taskStore.insertOrReplaceTask(mapFolderGuid(next.getFolderId()), taskEntity, true);

                // migrate its attachments
                migrateAttachments(sqLiteDatabase, next.getId(), taskEntity.getObjectGuid());

            }
            // The count is of tasks read from the legacy database.
            Logger.info("Migrated " + migrateTasks.size() + " Task\\s");
        } else {
            Logger.info("No Tasks available to migrate");
        }
    }

    @VisibleForTesting
    UUID mapFolderGuid(UUID uuid) {
        // Starts as null, so any id matching none of the known constants, UNKNOWN included, maps
        // to no folder.
        UUID result = null;

        // Two legacy draft ids map to DRAFTS, five work-in-progress ids to WORK_IN_PROGRESS and
        // one completed id to COMPLETED; for example WIP_C gives WORK_IN_PROGRESS.
        if (Task.FolderType.DRAFTS_A.equals(uuid)) {
            result = FolderEntity.DefaultGuid.DRAFTS;
        } else if (Task.FolderType.DRAFTS_B.equals(uuid)) {
            result = FolderEntity.DefaultGuid.DRAFTS;
        } else if (Task.FolderType.WIP_A.equals(uuid)) {
            result = FolderEntity.DefaultGuid.WORK_IN_PROGRESS;
        } else if (Task.FolderType.WIP_B.equals(uuid)) {
            result = FolderEntity.DefaultGuid.WORK_IN_PROGRESS;
        } else if (Task.FolderType.WIP_C.equals(uuid)) {
            result = FolderEntity.DefaultGuid.WORK_IN_PROGRESS;
        } else if (Task.FolderType.WIP_D.equals(uuid)) {
            result = FolderEntity.DefaultGuid.WORK_IN_PROGRESS;
        } else if (Task.FolderType.WIP_E.equals(uuid)) {
            result = FolderEntity.DefaultGuid.WORK_IN_PROGRESS;
        } else if (Task.FolderType.COMPLETED_A.equals(uuid)) {
            result = FolderEntity.DefaultGuid.COMPLETED;
        } else if (Task.FolderType.UNKNOWN.equals(uuid)) {
            // do nothing
        }

        return result;
    }

    @VisibleForTesting
    void migrateAttachments(SQLiteDatabase sqLiteDatabase, long taskId, String taskGuid) {
        // Legacy attachments are looked up by the task's old numeric id; a null or empty result
        // only logs.
        ArrayList<Attachment> attachments = legacyTaskMigrator.findLegacyAttachments(taskId, sqLiteDatabase);

        if (attachments != null && attachments.size() > 0) {
            Logger.info(attachments.size() + " Attachment\\s available to migrate");

            for (Attachment next : attachments) {
                // Converted with the new task guid so the entity links to the migrated task.
                AttachmentEntity attachmentEntity = legacyTaskMigrator.toAttachmentEntity(taskGuid, next);

                // move file to new location
                File destination = new File(attachmentEntity.getPath());

                // The legacy path becomes a file URI string for copyToStorage, which also gets the
                // file name taken from that path.
                Uri destinationUri = Uri.fromFile(destination);

                Uri copiedAttachmentPath = fileManager.copyToStorage(context, destinationUri.toString(), fileManager.getFileName(attachmentEntity.getPath()));
                // A null copy result skips this attachment: the original file stays and no row is
                // inserted.
                if (copiedAttachmentPath != null) {
                    // Name and extension are taken from the copy's path.
                    String name = fileManager.getFileName(copiedAttachmentPath.getPath());
                    String ext = fileManager.getFileExtension(name);

                    // delete original
                    fileManager.deleteFile(attachmentEntity.getPath());

                    // URI string, path, extension and size all come from the returned copy, not
                    // from the legacy path, whose file is gone by now.
                    attachmentEntity.setUriString(copiedAttachmentPath.toString());
                    attachmentEntity.setPath(copiedAttachmentPath.getPath());
                    attachmentEntity.setFileExt(ext);
                    attachmentEntity.setFileSizeInBytes(new File(attachmentEntity.getPath()).length());
                    attachmentRepository.insert(attachmentEntity);
                }
            }
            // Logs the number found, including any skipped because the copy returned null.
            Logger.info("Migrated " + attachments.size() + " Attachment\\s");
        } else {
            Logger.info("No Attachments available to migrate");
        }
    }

    public void updateTaskState(String oldGuid, String newGuid) {
        // Forwards the old and new guid to the task store's updateTaskAuthor.
        taskStore.updateTaskAuthor(oldGuid, newGuid);
    }

    public void addAttachments(UUID guidTask, List<AttachmentEntity> addAttachments) {
        // associate attachments with task
        for (AttachmentEntity a : addAttachments) {
            // Mutates the passed entities: each gets a fresh random guid, overwriting any it had,
            // the task's id as text and the UNSENT state as a string, then is inserted one at a
            // time; an empty list does nothing.
            a.setGuid(UUID.randomUUID().toString());
            a.setTaskId(guidTask.toString());
            a.setState(AttachmentEntity.StateGuid.UNSENT.toString());
            attachmentRepository.insert(a);
        }
    }

    public long countTasks(UUID folderId, UUID guidFilter, String author) {
        // Forwards folder, filter and author to countTasksInFolder.
        return taskStore.countTasksInFolder(folderId, guidFilter, author);
    }

    public Observable<TaskEntity> getTask(UUID guidTask) {
        return taskStore.getTask(guidTask);
    }

    public Observable<List<TaskEntity>> loadTaskList(String guidFilter, UUID parentGuid) {
        // Reads through the task store's getQueuedTasks.
        return taskStore.getQueuedTasks(guidFilter, parentGuid);
    }

    public Observable<List<TaskEntity>> loadTasksByFolder(String guidFilter, UUID guidTask) {
        // Reads through the task store's getFailedOrQueuedTasks, with the UUID forwarded as given.
        return taskStore.getFailedOrQueuedTasks(guidFilter, guidTask);
    }

    public List<TaskEntity> findTasks(String guidFilter, String guidRef, boolean queued) {
        // The queued flag is passed straight to getOutgoingTasks.
        return taskStore.getOutgoingTasks(guidFilter, guidRef, queued);
    }

    public Observable<List<TaskEntity>> getTasksByParent(String guidFilter, UUID guidTask, UUID optional) {
        // The optional UUID is forwarded unchanged to getTasks.
        return taskStore.getTasks(guidFilter, guidTask, optional);
    }

    public Observable<UUID> moveTask(UUID source, UUID destination, TaskEntity task) {
        return taskStore.moveTaskToFolder(source, destination, task);
    }

    public Observable<UUID> setTaskVersion(UUID taskGuid, long version) {
        // The version is forwarded to the task store's updateLength.
        return taskStore.updateLength(taskGuid, version);
    }

    public Observable<TaskEntity> saveTask(TaskEntity updateTask, boolean fromServer) throws SQLiteException {
        // SQLiteException is unchecked on Android, so the throws clause does not force callers to
        // catch it.
        return taskStore.updateTask(updateTask, fromServer);
    }

    public Observable<TaskEntity> insertTask(UUID folder, TaskEntity task, boolean fromServer) throws SQLiteException {
        // Forwards folder, task and flag to insertOrReplaceTaskRx.
        return taskStore.insertOrReplaceTaskRx(folder, task, fromServer);
    }

    public Observable saveTaskCustomAttributes(List<TaskCustomAttributeEntity> taskCustomAttributes) {
        // A null list gives null back, as saveAllAsync does.
        return taskCustomAttributeRepository.saveAllAsync(taskCustomAttributes);
    }

    public Observable<String> deleteTaskCustomAttributes(String guidTask) {
        // Emits the task guid once that task's attribute rows are removed.
        return taskCustomAttributeRepository.deleteByTaskIdAsync(guidTask);
    }

    public Observable<Void> saveTaskAsync(UUID folder, TaskEntity entity) {
        // Forwards folder and entity to discardTask on the task store.
        return taskStore.discardTask(folder, entity);
    }

    public void saveGatewayVersion(GatewayVersionInfoEntity entity) throws SQLiteException {
        gatewayVersionStore.saveVersionInfo(entity);
    }

    public void saveFolders(List<FolderEntity> model) throws SQLiteException {
        // Hands the whole list to replaceAll on the folder store.
        folderStore.replaceAll(model);
    }

    public Observable<List<FolderEntity>> getFolders(int type) {
        // The int type selects which folders loadFolders returns.
        return folderStore.loadFolders(type);
    }

    public long countUnsentTasks(UUID folder, String guidFilter) {
        return taskStore.countUnsentTasks(folder, guidFilter);
    }

    public void saveTasks(UUID folder, List<TaskEntity> merged, boolean originOnServer) {
        // The originOnServer flag is forwarded to syncTasksToFolder.
        taskStore.syncTasksToFolder(folder, merged, originOnServer);
    }

    public void updateTasks(UUID tempGuid, List<TaskEntity> tasksUpdated, boolean fromServer) throws SQLiteException {
        // Forwards to saveTasksInFolder with the same arguments.
        taskStore.saveTasksInFolder(tempGuid, tasksUpdated, fromServer);
    }

    public void savePriorities(List<PriorityEntity> model) {
        priorityStore.replaceAll(model);
    }

    public long getPriorityCount() {
        return priorityStore.countAll();
    }

    public PriorityEntity getPriority() {
        // The synchronous and async variants call different store queries, loadDefault here and
        // loadFirstDueAsync below.
        return priorityStore.loadDefault();
    }

    public Observable<PriorityEntity> getPriorityAsync() {
        return priorityStore.loadFirstDueAsync();
    }

    public void clearPriorities() {
        priorityStore.deleteAll();
    }

    public PriorityEntity getPriorityById(UUID value) {
        return priorityStore.findById(value);
    }

    public Observable<List<PriorityEntity>> getPriorities() {
        return priorityStore.loadAllAsync();
    }

    public Observable<List<PriorityEntity>> getPrioritiesPage(Integer skip, Integer take, String authorGuid) {
        // skip and take page the results; the boxed values are passed as given, null included.
        return priorityStore.searchPageAsync(skip, take, authorGuid);
    }

    public Observable<List<WorkflowEntity>> getWorkflows(Integer skip, Integer take, String authorGuid) {
        return workflowStore.searchPageAsync(skip, take, authorGuid);
    }

    public WorkflowEntity getWorkflow() {
        // Reads through the workflow store's loadFirst.
        return workflowStore.loadFirst();
    }

    public void saveWorkflows(List<WorkflowEntity> model) {
        workflowStore.replaceAll(model);
    }

    public WorkflowEntity getWorkflowById(UUID value) {
        // Looks the workflow up by its object guid.
        return workflowStore.findByObjectGuid(value);
    }

    public Observable<FormEntity> getForm(String primaryKey) {
        // primaryKey is used as the work type id for the form lookup.
        return formStore.loadByWorkTypeIdAsync(primaryKey);
    }

    public Observable<List<WorkflowEntity>> getWorkflowsAsync() {
        return workflowStore.loadAllAsync();
    }

    public long getWorkflowCount() {
        return workflowStore.countAll();
    }

    public LocationEntity getLocation(String authorGuid, String guidLocation) {
        return profilingStore.findLocation(authorGuid, guidLocation);
    }

    public List<LocationEntity> getLocations(String authorGuid, boolean originOnServer) {
        // The originOnServer flag is forwarded to getLocationsByCustom.
        return profilingStore.getLocationsByCustom(authorGuid, originOnServer);
    }

    public List<LocationEntity> getLocationsByParent(String parentGuid) {
        // Reads through getLocationsSortedByName with the parent guid.
        return profilingStore.getLocationsSortedByName(parentGuid);
    }

    public List<LocationEntity> getLocationsByRegion(String region) {
        return profilingStore.getLocations(region);
    }

    public void saveWorkTypes(List<WorkType> workTypes, String aol) {
        profilingStore.saveWorkTypes(workTypes, aol);
    }

    public WorkType getWorkType(String guidRef) {
        // guidRef is matched as a document type.
        return profilingStore.findWorkTypeByDocumentType(guidRef);
    }

    public List<WorkType> getWorkTypes(String filter, ProfilingDataSource.WorkUsage special) {
        // The usage value is forwarded unchanged to getWorkTypes.
        return profilingStore.getWorkTypes(filter, special);
    }

    public void deleteAttachments(List<AttachmentEntity> deletedAttachments) {
        // Only each entity's guid is used; rows are removed one by one and files on disk are not
        // touched here.
        for (AttachmentEntity a : deletedAttachments) {
            // delete reference
            attachmentRepository.deleteByGuid(a.getGuid());
        }
    }

    public void saveAllWorkTypes(List<WorkType> workTypes) {
        // Forwards the list to deleteWorkTypes on the profiling store.
        profilingStore.deleteWorkTypes(workTypes);
    }

    public void saveAttachment(AttachmentEntity attachmentEntity) {
        // saveAttachment and persistAttachment both run the same repository update; a null entity
        // is ignored there.
        attachmentRepository.update(attachmentEntity);
    }

    /**
     * Persist changes to data
     */
    public void persistAttachment(AttachmentEntity attachmentEntity) {
        attachmentRepository.update(attachmentEntity);
    }

    public void syncAttachments(List<AttachmentEntity> attachmentEntityList) {
        // Fire-and-forget: the repository starts its own chain and its null return value is
        // dropped.
        attachmentRepository.syncTaskAttachments(attachmentEntityList);
    }

    public List<AttachmentEntity> getAttachments(UUID uuid) {
        // The task UUID is passed as text to match the stored task id column.
        return attachmentRepository.findTaskAttachments(uuid.toString());
    }

    public List<ApprovalAttachmentEntity> loadApprovalAttachments(String authorGuid, List<ApprovalTaskEntity> serverTasks) {
        // Reads through removeStaleAttachments with the author and server tasks.
        return approvalStore.removeStaleAttachments(authorGuid, serverTasks);
    }

    public ParentEntity getParent(String guidFilter, String guidParent) {
        return profilingStore.findParent(guidFilter, guidParent);
    }

    public ChildEntity getChild(String guidFilter, @Nullable String authorGuid, String guidChild) {
        return profilingStore.findChild(guidFilter, authorGuid, guidChild);
    }

    public List<ParentEntity> getParents(String authorGuid) {
        return profilingStore.getParents(authorGuid);
    }

    public List<ChildEntity> getChildren(String guidRef) {
        return profilingStore.getChildrenByAuthor(guidRef);
    }

    public List<ChildEntity> getChildrenByParent(String authorGuid, String guidRef) {
        return profilingStore.getChildrenByParent(authorGuid, guidRef);
    }

    /**
     * Replace Approval Tasks associated with Approval Records (state changes) provided the
     * associated Tasks are not in non terminal states.
     */
    public void replaceApprovalTasks(List<ApprovalTaskEntity> tasks, String guidFilter, boolean sync) throws SQLiteException {
        // Forwards to replaceTasksForAuthor with the same three arguments.
        approvalStore.replaceTasksForAuthor(tasks, guidFilter, sync);
    }

    /**
     * Update Approval Tasks associated with Approval Records (state changes).
     */
    public void updateApprovalTasks(List<ApprovalTaskEntity> tasks, String guidFilter, boolean sync) throws SQLiteException {
        // Forwards to insertAttachments on the approval store with the same three arguments.
        approvalStore.insertAttachments(tasks, guidFilter, sync);
    }

    public void saveApprovalTask(ApprovalTaskEntity approvalTaskEntity) {
        // Writes the task through updateTaskGraph, also used by migrateFilePaths.
        approvalStore.updateTaskGraph(approvalTaskEntity);
    }

    public void updateApprovalRecord(String guidAuthor, boolean approved, String guidRecord, String authorGuid) {
        // The argument order changes here: guidRecord goes first, then guidAuthor, approved and
        // authorGuid.
        approvalStore.markAttachmentRead(guidRecord, guidAuthor, approved, authorGuid);
    }

    public ApprovalTaskEntity getApprovalTask(String guid, String uuid) {
        return approvalStore.getTaskByAuthorAndId(guid, uuid);
    }

    public ApprovalAttachmentEntity getApprovalAttachment(String guidRef) {
        return approvalStore.getAttachmentById(guidRef);
    }

    public void updateApprovalState(String guidAuthor, String guidRef, String path, long length) {
        // Path and length are forwarded to updateAttachmentFile.
        approvalStore.updateAttachmentFile(guidAuthor, guidRef, path, length);
    }

    public List<ApprovalTaskEntity> getApprovalTasks(String guidFilter) {
        return approvalStore.getTasksByAuthor(guidFilter);
    }

    public Observable<Boolean> isSyncNeeded() {
        // Emits whatever fixMappingTasksRx reports.
        return taskStore.fixMappingTasksRx();
    }

    public List<ApprovalAttachmentEntity> getApprovalAttachmentsByTask(String guidAuthor, List<ApprovalTaskEntity> approvalTaskEntities) {
        return approvalStore.getAttachmentsExcluding(guidAuthor, approvalTaskEntities);
    }

    public Collection<? extends ApprovalAttachmentEntity> collectApprovalAttachments(String authorGuid, List<ApprovalTaskEntity> approvalTasks) {
        return approvalStore.mergeAttachmentChanges(authorGuid, approvalTasks);
    }

    public List<ApprovalAttachmentEntity> getApprovalAttachments(String guidRef) {
        return approvalStore.getAttachmentsForAuthor(guidRef);
    }

    public ApprovalTaskEntity findApprovalTask(String authorGuid, ApprovalTaskEntity entity) {
        // Loads all approval tasks for the author first, then passes that list with the entity to
        // getNextTask.
        return approvalStore.getNextTask(getApprovalTasks(authorGuid), entity);
    }

    public void deleteApprovalTask(String guidFilter) {
        // Forwards the filter to refreshTasks on the approval store.
        approvalStore.refreshTasks(guidFilter);
    }

    public void migrateFilePaths() {
        // migrate tasks
        List<TaskEntity> tasks = taskStore.getAllTasks(true);
        // Only tasks with an audio file name are rewritten: the name from getFileName is prefixed
        // with the audio directory and saved through updateAudioFileName.
        for (TaskEntity t : tasks) {
            if (t.getAudioFileName() != null) {
                String name = fileManager.getFileName(t.getAudioFileName());
                t.setAudioFileName(fileManager.getAudioDirectory() + name);
                taskStore.updateAudioFileName(t);
            }
        }

        // migrate attachments
        List<AttachmentEntity> attachmentEntityList = attachmentRepository.loadAll();
        // Unlike tasks, every attachment row is rewritten this way and updated one by one.
        for (AttachmentEntity a : attachmentEntityList) {
            String name = fileManager.getFileName(a.getPath());
            a.setPath(fileManager.getAttachmentDirectory() + name);
            attachmentRepository.update(a);
        }

        // migrate approval attachments
        List<ApprovalTaskEntity> approvalTaskEntityList = approvalStore.getTasksSortedBySentDate();
        for (ApprovalTaskEntity task : approvalTaskEntityList) {
            // changed records whether any attachment of this task got a new path, so the task
            // graph is written back only when needed.
            boolean changed = false;
            for (ApprovalAttachmentEntity approvalAttachmentEntity : task.getApprovalAttachmentEntityList()) {
                if (approvalAttachmentEntity.getFilePath() != null) {
                    String name = fileManager.getFileName(approvalAttachmentEntity.getFilePath());
                    approvalAttachmentEntity.setFilePath(fileManager.getApprovalDirectory() + name);
                    changed = true;
                }
            }
            if (changed) {
                approvalStore.updateTaskGraph(task);
            }
        }


    }

    public void migrateLegacyDatabase() throws SQLException {
        // The legacy database is opened before the version check, and the version checked comes
        // from the current DatabaseManager, not from the opened database.
        SQLiteDatabase sqLiteDatabase = databaseOpenHelper.database.openDatabase(null);

        // Schema versions above 3 stop the migration with an unchecked SQLException before any
        // task is touched.
        if (DatabaseManager.peekInstance().getSchemaVersion() > 3) {
            throw new SQLException("Migration is not supported for this version of database!");
        }

        // Tasks and their attachment files go first, then the remaining legacy tables.
        migrateTasks(sqLiteDatabase);

        // migrate legacy tables
        legacyTaskMigrator.migrateLegacyTables(sqLiteDatabase);
    }

    public void migrate(boolean legacyMigration) throws SQLException {
        // One migration runs per call: the legacy database copy when true, the file path rewrite
        // otherwise.
        if (legacyMigration) {
            migrateLegacyDatabase();
        } else {
            migrateFilePaths();
        }
    }

}
