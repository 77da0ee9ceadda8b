/*
 * Implements the form repository by mapping domain Task objects to TaskEntity rows through the
 * mappers and handing storage to the task data manager, with results wrapped in RxJava 1
 * observables. New drafts take the signed-in identity from preferences (commEmail and authorGuid),
 * plus a priority and workflow from cached rows or fixed defaults. They are inserted into the
 * drafts folder synchronously and announced on the event bus. Voice drafts also carry an audio
 * source path and a codec tag, which later decide which files are deleted or copied. Service
 * starts that enqueue or resend tasks share one helper that picks WorkManager or a direct
 * foreground-service start by Android version.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.brilatro.android.data.StartServiceFromForegroundV12;
import com.brilatro.android.data.entity.AttachmentEntity;
import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.PriorityEntity;
import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.data.entity.WorkflowEntity;
import com.brilatro.android.data.entity.mapper.PriorityDataMapper;
import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;
import com.brilatro.android.data.entity.mapper.WorkflowDataMapper;
import com.brilatro.android.data.exception.AudioFailedException;
import com.brilatro.android.data.services.BrilaTroGoService;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.domain.models.DomainPriority;
import com.brilatro.android.domain.models.DomainWorkflow;
import com.brilatro.android.domain.models.form.TaskType;

import events.EventBus;
import app.model2.Task;
import app.prefs.FormRepository;
import app.prefs.Preferences;
import app.repository.TaskDataManager;

import rx.Observable;
import rx.Subscriber;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class TaskRepositoryImpl implements FormRepository {

    /**
     * Used to build service intents and to reach WorkManager.
     */
    private final Context context;

    private final Preferences preferences;

    /**
     * Handles both recorded audio files and attachment files on disk.
     */
    private final FileUtils audioFileManager;

    private final TaskDataManager database;

    private final TaskEntityDataMapper taskMapper;

    private final TaskCustomAttributeEntityMapper attributeMapper;

    /**
     * The task mapper is stored as taskMapper. It is used in both directions: transform for entity
     * to domain, reverseTransform for domain to entity.
     */
    public TaskRepositoryImpl(Context context, FileUtils audioFileManager, TaskDataManager database,
                              TaskEntityDataMapper taskPropertyEntityDataMapper, Preferences preferences,
                              TaskCustomAttributeEntityMapper attributeEntityMapper) {
        this.context = context;
        this.audioFileManager = audioFileManager;
        this.database = database;
        this.taskMapper = taskPropertyEntityDataMapper;
        this.preferences = preferences;
        this.attributeMapper = attributeEntityMapper;
    }

    /**
     * Builds an unsaved draft with a random id, the current user's email as display name and the
     * owner from authorGuid. The reference is the current time formatted with SimpleDateFormat's
     * default locale pattern, not the timestamp argument. Callers override fields afterwards.
     */
    private Task createDraftTask(Date timestamp) {
        Task task = new Task();
        task.setTaskId(UUID.randomUUID());
        task.setDisplayName(preferences.readString("commEmail", ""));
        String authorGuid = preferences.readString("authorGuid", "");
        // An empty stored guid gives a null owner. A malformed non-empty guid makes
        // UUID.fromString throw IllegalArgumentException.
        task.setOwnerId(TextUtils.isEmpty(authorGuid) ? null : UUID.fromString(authorGuid));
        task.setPriority(resolvePriority());
        task.setWorkflow(resolveWorkflow());
        task.setUpdatedAt(timestamp);
        // Drafts start in the UNSENT state, stored in the parent id field.
        task.setParentId(TaskEntity.StateGuid.UNSENT);
        task.setCompleted(true);
        task.setReference(new SimpleDateFormat().format(Calendar.getInstance().getTime()));
        return task;
    }

    /**
     * Returns the cached priority row if there is one, otherwise the NORMAL guid labelled
     * "Normal".
     */
    private DomainPriority resolvePriority() {
        PriorityEntity cached = database.getPriority();
        if (cached != null) {
            return PriorityDataMapper.transform(cached);
        }
        return new DomainPriority(PriorityEntity.PriorityGuid.NORMAL.toString(), "Normal");
    }

    /**
     * Returns the cached workflow row if there is one, otherwise the SECRETARY workflow labelled
     * "My Secretary" with 0 as its third value.
     */
    private DomainWorkflow resolveWorkflow() {
        WorkflowEntity cached = database.getWorkflow();
        if (cached != null) {
            return WorkflowDataMapper.transform(cached);
        }
        return new DomainWorkflow(WorkflowEntity.WorkFlowGuid.SECRETARY, "My Secretary", 0);
    }

    // Stores the draft in the drafts folder and blocks until the stored entity is available.
    private TaskEntity persistDraft(Task draft) {
        UUID folderId = FolderEntity.DefaultGuid.DRAFTS;
        TaskEntity entity = taskMapper.reverseTransform(draft);
        // Defaults to false when the preference has never been written.
        boolean isNewServices = preferences.getBoolean("isNewServicesSupported", false);
        // doOnCompleted sits upstream of last(), so the TaskAddedEvent is posted before the stored
        // entity is handed back. last() raises NoSuchElementException if the insert completes
        // without emitting. toBlocking() holds the calling thread until the insert finishes.
        return (TaskEntity) database.insertTask(folderId, entity, isNewServices)
                .doOnCompleted(() -> postTaskAdded(draft))
                .last().toBlocking().first();
    }

    // From Android 12 on, the service is started through WorkManager.
    private void startServiceCompat(Intent service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The tag lets the enqueued worker be found or cancelled by tag through WorkManager.
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(StartServiceFromForegroundV12.class).addTag("BACKUP_WORKER_TAG").build();
            // The intent reaches the worker through this static call, made before the request is
            // enqueued, because the request carries no input data.
            StartServiceFromForegroundV12.startWithIntent(service);
            WorkManager.getInstance(context).enqueue(workRequest);
        } else {
            // Below Android 12 the service is started directly, then its static
            // foreground-notification call runs.
            context.startForegroundService(service);
            BrilaTroGoService.startForegroundNotification();
        }
    }

    /**
     * The event carries the domain draft, not the entity returned by the insert.
     */
    private static void postTaskAdded(Task draft) {
        EventBus.getDefault().post(new EventBus.TaskAddedEvent(draft));
    }

    /**
     * Queries a folder's tasks for the current user. An empty authorGuid is sent as a null owner.
     */
    private Observable<List<TaskEntity>> loadTasksForFolder(UUID folderId) {
        String authorGuid = preferences.readString("authorGuid", "");
        return database.getTasksByParent(
                preferences.readString("commEmail", ""),
                TextUtils.isEmpty(authorGuid) ? null : UUID.fromString(authorGuid),
                folderId);
    }

    @VisibleForTesting
    Observable<Void> deleteAudioFiles(final String fileName, final String audioTag) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                if (TextUtils.equals(audioTag, "Opus")) {
                    String rawPath = fileName + ".data";
                    String transcriptPath = fileName + ".trans";
                    audioFileManager.deleteFile(rawPath);
                    audioFileManager.deleteFile(transcriptPath);
                } else {
                    String legacyPath = fileName + ".amr";
                    audioFileManager.deleteFile(legacyPath);
                }
                // Completes without emitting, so it only orders steps inside a concat.
                emitter.onCompleted();
            }
        });
    }

    @VisibleForTesting
    Observable<Void> deleteAttachments(final UUID updateId) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                List<AttachmentEntity> attachments = database.getAttachments(updateId);
                if (attachments != null) {
                    for (int i = 0; i < attachments.size(); i++) {
                        AttachmentEntity item = attachments.get(i);
                        audioFileManager.deleteAttachmentFile(item.getPath());
                    }
                    database.deleteAttachments(attachments);
                }
                emitter.onCompleted();
            }
        });
    }

    @VisibleForTesting
    TaskEntity buildVoiceTask() {
        Date now = new Date();
        Task task = createDraftTask(now);
        DateFormat formatter = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault());
        task.setSource(audioFileManager.getAudioBasePath() + formatter.format(now));
        task.setType(TaskType.Voice);
        // The tag chosen here later decides the extensions deleteAudioFiles removes and is passed
        // to copyAudio.
        if (preferences.getBoolean("optUseHigherQualityAudio", false)) {
            task.setTag("Opus");
        } else {
            task.setTag("Legacy");
        }
        return persistDraft(task);
    }

    /**
     * Creates and stores a Now-type draft. Each optional argument replaces the draft default only
     * when it is non-null.
     */
    private TaskEntity createImmediateTask(String displayName, Date deliveredAt, String status,
                                           String reference, String priorityId, String workflowId)
            throws Exception {
        Date now = new Date();
        Task draft = createDraftTask(now);
        draft.setParentId(TaskEntity.StateGuid.UNSENT);
        draft.setType(TaskType.Now);
        draft.setContact(displayName);
        // A null delivery time falls back to the creation instant.
        draft.setUpdatedAt(deliveredAt == null ? now : deliveredAt);
        draft.setStatus(status);
        if (reference != null) {
            draft.setReference(reference);
        }
        // An id with no matching row keeps the default priority. A malformed id string throws from
        // UUID.fromString; the same applies to the workflow below.
        if (priorityId != null) {
            PriorityEntity priority = database.getPriorityById(UUID.fromString(priorityId));
            if (priority != null) {
                draft.setPriority(PriorityDataMapper.transform(priority));
            }
        }
        if (workflowId != null) {
            WorkflowEntity workflow = database.getWorkflowById(UUID.fromString(workflowId));
            if (workflow != null) {
                draft.setWorkflow(WorkflowDataMapper.transform(workflow));
            }
        }
        return persistDraft(draft);
    }

    /**
     * The audio directory must exist before a voice draft pointing into it is stored.
     */
    private TaskEntity prepareVoiceTask() throws Exception {
        audioFileManager.ensureAudioDirectory();
        return buildVoiceTask();
    }

    @Override
    public Observable getFormData(String taskId, HashMap<String, String> values) {
        return database.saveTaskCustomAttributes(attributeMapper.reverseTransform(taskId, values));
    }

    @Override
    public Observable<Void> updateTask(UUID taskId, Task task) {
        return Observable.concat(deleteAudioFiles(task.getSource(), task.getTag()), deleteAttachments(task.getTaskId()), database.saveTaskAsync(taskId, taskMapper.reverseTransform(task)));

    }

    @Override
    public Observable<List<Task>> getAllSentTasks() {
        // database.findTasks runs when this method is called, not on subscription, because
        // Observable.just receives the finished list. The raw authorGuid string is passed, even
        // when empty.
        String authorGuid = preferences.readString("authorGuid", "");
        String commEmail = preferences.readString("commEmail", "");
        return Observable.just(database.findTasks(commEmail, authorGuid, true))
                .map(new rx.functions.Func1<List<TaskEntity>, List<Task>>() {
                    @Override
                    public List<Task> call(List<TaskEntity> tasksEntities) {
                        return taskMapper.transform(tasksEntities);
                    }
                });
    }

    @Override
    public void clearForms() {
        BrilaTroGoService.stopForegroundNotification();
    }

    @Override
    public Observable<Task> updateTask(Task task) {
        boolean isNewServices = preferences.getBoolean("isNewServicesSupported", false);
        return database
                .saveTask(taskMapper.reverseTransform(task), isNewServices)
                .map(new rx.functions.Func1<TaskEntity, Task>() {
                    @Override
                    public Task call(TaskEntity taskEntity) {
                        return taskMapper.transform(taskEntity);
                    }
                });

    }

    @Override
    public Observable<Task> getTask(UUID taskId) {
        return database.getTask(taskId)
                .map(taskMapper::transform);
    }

    @Override
    public Observable<Task> createTask(String priorityId, String workflowId, String displayName,
                                Date deliveredAt, String reference, String status) {
        return Observable.fromCallable(() -> createImmediateTask(displayName, deliveredAt, status,
                        reference, priorityId, workflowId))
                .map(taskMapper::transform);
    }

    @Override
    public Observable<String> fetchWorkflow(String transcriptId) {
        return database.deleteTaskCustomAttributes(transcriptId);
    }

    @Override
    public Observable notifyTaskChanged(UUID taskId) {
        return database.getTask(taskId)
                .map(taskMapper::transform)
                .doOnNext(new rx.functions.Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        EventBus.getDefault()
                                .post(new EventBus.TaskSelectedEvent(task));
                    }
                });
    }

    @Override
    public Observable<List<Task>> getPendingTasks() {
        String authorGuid = preferences.readString("authorGuid", "");
        return database
                .loadTasksByFolder(
                        preferences.readString("commEmail", ""),
                        TextUtils.isEmpty(authorGuid) ? null : UUID.fromString(authorGuid))
                .map(new rx.functions.Func1<List<TaskEntity>, List<Task>>() {
                    @Override
                    public List<Task> call(List<TaskEntity> taskEntityList) {
                        return taskMapper.transform(taskEntityList);
                    }
                });
    }

    @Override
    public Observable<Boolean> scheduleTask(final Task task, final Class<?> serviceClass, final Class<?> receiverClass, final int taskServiceWhat) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> emitter) {
                try {
                    Intent startIntent = BrilaTroGoService.createEnqueueTaskIntent(
                            context,
                            task,
                            serviceClass,
                            receiverClass,
                            taskServiceWhat
                    );
                    startServiceCompat(startIntent);
                    emitter.onNext(Boolean.TRUE);
                    emitter.onCompleted();
                } catch (Exception ex) {
                    emitter.onError(ex);
                }
            }
        });

    }

    @Override
    public Observable<Boolean> hasForms() {
        return database.isSyncNeeded();
    }

    @Override
    public Observable<UUID> markDeleted(UUID taskId, long triggersAt) {
        return database.setTaskVersion(taskId, triggersAt);
    }

    @Override
    public Observable<Boolean> getFilteredItems(final Task source, final Task target) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> emitter) {
                boolean b = audioFileManager.copyAudio(source.getSource(), target.getSource(),
                        source.getTag());
                if (b) {
                    emitter.onNext(Boolean.TRUE);
                    emitter.onCompleted();
                } else {
                    emitter.onError(new AudioFailedException("Audio Copy Failed"));
                }
            }
        });
    }

    @Override
    public void logError(Throwable exception) {
        // Logged at info level through Timber.
        timber.log.Timber.i(exception);

    }

    @Override
    public Observable<Void> loadByTypes(final Class<?> serviceClass, final Class<?> receiverClass, final int requestId) {

        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                Intent startIntent = BrilaTroGoService.createResendNetworkFailedTasksIntent(context, serviceClass, receiverClass, requestId);
                startServiceCompat(startIntent);
                emitter.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<Task>> getNetworkFailedTasks() {
        String authorGuid = preferences.readString("authorGuid", "");
        return database
                .loadTaskList(
                        preferences.readString("commEmail", ""),
                        TextUtils.isEmpty(authorGuid) ? null : UUID.fromString(authorGuid))
                .map(new rx.functions.Func1<List<TaskEntity>, List<Task>>() {
                    @Override
                    public List<Task> call(List<TaskEntity> tasksEntities) {
                        return taskMapper.transform(tasksEntities);
                    }
                });
    }

    @Override
    public Observable<List<Task>> getResult(UUID folderId) {
        return loadTasksForFolder(folderId)
                .map(new rx.functions.Func1<List<TaskEntity>, List<Task>>() {
                    @Override
                    public List<Task> call(List<TaskEntity> entities) {
                        return taskMapper.transform(entities);
                    }
                });
    }

    @Override
    public Observable<Task> sync() {
        // Each subscription creates and stores a new voice draft, blocking the subscribing thread
        // during the insert.
        return Observable.fromCallable(this::prepareVoiceTask)
                .map(taskMapper::transform);
    }

    @Override
    public Observable<UUID> moveTask(UUID taskId, UUID folderId, Task movedTask) {
        // The moved task is mapped to an entity and passed along with the target folder id.
        TaskEntity entity = taskMapper.reverseTransform(movedTask);
        return database.moveTask(taskId, folderId, entity);
    }

    @Override
    public Observable<Void> migrateDatabase() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                try {
                    String authorGuid = preferences.readString("authorGuid", "");
                    String commEmail = preferences.readString("commEmail", "");
                    if (preferences.getBoolean("dbMigrationPostLoginPending", true)) {
                        database.updateTaskState(commEmail, authorGuid);
                        preferences.putBoolean("dbMigrationPostLoginPending", false);
                    }
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }
}
