/*
 * Submits a task through a fixed chain of steps and then records analytics about it.
 * createObservable moves, notifies and schedules the task, and stores the work-type MRU. It then
 * creates location, info and settings records through three helper tasks, stores the location MRU
 * and runs sendTaskFlow, each step starting after the previous one emits. Inputs come from setters
 * and are read as the steps run, so changing them mid-run changes what later steps see.
 */
package app.tasks;

import app.model2.DocumentInfo;
import app.model2.FieldChoice;
import app.model2.FieldFlags;
import app.model2.FormSection;
import app.model2.Task;
import app.prefs.FormRepository;
import app.prefs.TaskSettingsWriter;
import app.prefs.KeyValueStore;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.util.DurationFormatter;
import com.brilatro.android.domain.models.form.TaskType;
import com.google.gson.Gson;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class TaskSubmitAction extends UseCase {

    private final FormRepository repository;
    private final TaskLocalDataSource service;
    private final FieldTypeCheckTask mruStore;
    private final ParentDomainTask locationRepo;
    private final ChildDomainTask infoSource;
    private final LocationDomainTask settingsSource;
    /**
     * The task being submitted; every step reads it, so it must be set before createObservable
     * runs.
     */
    private Task task;
    private UUID taskGuid;
    private UUID folderGuid;
    private int fileSize;
    private long durationMillis;
    /**
     * The task before editing; syncFieldUpdates compares it with task, and saveTaskDraft reads its
     * assignee and owner.
     */
    private Task originalTask;
    /**
     * These three are set together by configure and passed unchanged to scheduleTask.
     */
    private Class<?> modelClass;
    private Class<?> dataClass;
    private int retryCount;
    private FieldChoice settings;
    /**
     * When true, sendTaskFlow skips saveTaskDraft, so no submission event is sent and the draft
     * cache is left as is.
     */
    private boolean skipSend;
    private boolean offline;
    /**
     * Set true when createObservable builds the chain and reset by setOriginalTask; isLoaded
     * reports it.
     */
    private boolean loaded;

    TaskSettingsWriter formState;
    /**
     * Keyed by the task id string; an entry is parsed into FieldFlags for the submission event and
     * removed once used.
     */
    private KeyValueStore draftCache;

    public TaskSubmitAction(FormRepository repository,
                            TaskLocalDataSource service,
                            TaskSettingsWriter formState,
                            TaskExecutor threadExecutor, Provider postExecutionThread,
                            FieldTypeCheckTask mruStore,
                            KeyValueStore draftCache,
                            ParentDomainTask locationRepo, ChildDomainTask infoSource,
                            LocationDomainTask settingsSource) {

        super(threadExecutor, postExecutionThread);
        this.repository = repository;
        this.service = service;
        this.formState = formState;
        this.mruStore = mruStore;
        this.draftCache = draftCache;
        this.locationRepo = locationRepo;
        this.infoSource = infoSource;
        this.settingsSource = settingsSource;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFolderGuid(UUID folderGuid) {
        this.folderGuid = folderGuid;
    }

    public void setOriginalTask(Task originalTask) {
        loaded = false;
        this.originalTask = originalTask;
    }

    public void setSettings(FieldChoice settings) {
        this.settings = settings;
    }

    public void configure(Class<?> modelClass, Class<?> dataClass, int retryCount) {
        this.modelClass = modelClass;
        this.dataClass = dataClass;
        this.retryCount = retryCount;
    }

    public void setSkipSend(boolean skipSend) {
        this.skipSend = skipSend;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setTaskGuid(UUID taskGuid) {
        this.taskGuid = taskGuid;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    @Override
    protected rx.Observable createObservable() {
        // Set before the chain is built, so isLoaded is true even if the chain is never subscribed
        // or fails.
        loaded = true;
        // moveTask reads its arguments at once, while the later lambdas read task only when the
        // previous step emits. An error anywhere skips all later steps, and a step that emits
        // twice runs every later step twice.
        return repository.moveTask(taskGuid, folderGuid, task).
                flatMap(ignore ->
                        repository.notifyTaskChanged(task.getTaskId())).
                flatMap(ignore -> repository.scheduleTask(task, modelClass, dataClass, retryCount)).
                flatMap(saved -> saveWorkTypeMru()).
                flatMap(savedWork ->
                        createLocation(task.getState())).
                flatMap(ignore -> createInfo(task.getRemark(), task.getState())).
                flatMap(ignore -> createSettings(task.getTitle())).
                flatMap(savedSettings -> saveLocationMru()).
                flatMap(savedLocation -> sendTaskFlow());
    }

    public void subscribeFieldUpdates(Task task) {
        // The empty error handler drops any failure, so a failed field sync never reaches the
        // caller.
        syncFieldUpdates(task).subscribe(ignore -> { }, error -> { });
    }

    /**
     * In the chain the task's remark becomes the source URL and its state the description; the
     * helper's stream is returned.
     */
    public rx.Observable<DocumentInfo> createInfo(String browserLink, String state) {
        DocumentInfo info = new DocumentInfo();
        info.setSourceUrl(browserLink);
        info.setDescription(state);
        infoSource.setChild(info);
        return infoSource.createObservable();
    }

    public rx.Observable<FieldChoice> createSettings(String defaultValue) {
        FieldChoice choice = new FieldChoice();
        choice.setValue(defaultValue);
        settingsSource.setLocation(choice);
        return settingsSource.createObservable();
    }

    public rx.Observable<FormSection> createLocation(String value) {
        FormSection location = new FormSection();
        location.setName(value);
        location.setDisplayName(value);
        locationRepo.setParent(location);
        return locationRepo.createObservable();
    }

    private rx.Observable syncFieldUpdates(Task task) {

        // Only Voice tasks are compared; any other type emits a single TRUE and completes.
        if (task.getType() != TaskType.Voice) {
            return rx.Observable.just(Boolean.TRUE);
        }

        // The three sources complete without emitting, so for Voice tasks the concat emits nothing
        // and runs the checks in order. An exception, such as from a null originalTask or
        // priority, ends it with an error before later checks.
        return rx.Observable.concat(

                rx.Observable.unsafeCreate(new rx.Observable.OnSubscribe<rx.Observable<?>>() {
                    @Override
                    public void call(rx.Subscriber<? super rx.Observable<?>> e) {
                        try {
                            if (differs(originalTask.getPriority().getGuid(),
                                    task.getPriority().getGuid())) {

                                // The tracking stream is started and not waited on before this
                                // source completes.
                                service.trackPriorityChanged().subscribe();
                            }
                            e.onCompleted();
                        } catch (Exception le) {
                            e.onError(le);
                        }
                    }
                }),

                rx.Observable.unsafeCreate(new rx.Observable.OnSubscribe<rx.Observable<?>>() {
                    @Override
                    public void call(rx.Subscriber<? super rx.Observable<?>> e) {
                        try {
                            // Category GUIDs are compared as strings.
                            if (differs(originalTask.getCategory(),
                                    task.getCategory())) {

                                service.trackCategoryChanged().subscribe();
                            }
                            e.onCompleted();
                        } catch (Exception le) {
                            e.onError(le);
                        }
                    }
                }),

                rx.Observable.unsafeCreate(new rx.Observable.OnSubscribe<rx.Observable<?>>() {
                    @Override
                    public void call(rx.Subscriber<? super rx.Observable<?>> e) {
                        try {
                            if (differs(originalTask.getReference(),
                                    task.getReference())) {

                                service.trackReferenceChanged().subscribe();
                            }
                            e.onCompleted();
                        } catch (Exception le) {
                            e.onError(le);
                        }
                    }
                })
        );
    }

    /**
     * Picks the offline or online sent-tracking call and starts it without waiting for a result.
     */
    private void submitTask() {

        if (offline)
            service.trackTaskSentOffline(task.getType(), task.getSequence()).subscribe();
        else
            service.trackTaskSent(task.getType(), task.getSequence()).subscribe();
    }

    private void saveTaskDraft() {

        TaskType taskType = task.getType();
        // toMinutes truncates, so 150000 ms becomes 2 minutes before formatting.
        String timeText = DurationFormatter.formatMinutes(TimeUnit.MILLISECONDS.toMinutes(durationMillis));
        String fileSizeText = DurationFormatter.formatFileSize(fileSize);

        String taskId = task.getTaskId().toString();

        // If the original assignee differs from the original owner id, the task is tracked as
        // created on behalf of someone, and the draft cache is neither read nor cleared.
        if (originalTask.getAssignee() != null &&
                !originalTask.getAssignee().equals(originalTask.getOwnerId().toString())) {

            service.trackEvent("Send Task", "Task Type", "Create a task on behalf of");

        } else if (draftCache.contains(taskId)) {

            // A cached entry is parsed with Gson into FieldFlags for the event and then removed,
            // so it is used once.
            String base64EncodedDraft = draftCache.getValue(taskId);
            FieldFlags flags = new Gson().fromJson(base64EncodedDraft, FieldFlags.class);
            service.trackSubmission(taskType, fileSizeText, timeText, flags);
            draftCache.remove(taskId);

        } else {
            service.trackSubmission(taskType, fileSizeText, timeText, new FieldFlags());
        }
    }

    private rx.Observable<Boolean> saveWorkTypeMru() {

        // Only a present tenant id is stored; otherwise the chain goes on with false and no MRU
        // write happens.
        if (task.getTenantId() != null && task.getTenantId().toString() != null) {

            String value = task.getTenantId().toString();
            mruStore.setValue(value);
            // mruStore is shared with saveLocationMru, so value and field type are set just before
            // each createObservable call.
            mruStore.setFieldType("MRU_FIELD_TYPE_WORK_TYPE");
            return mruStore.createObservable();
        }

        return rx.Observable.just(false);
    }

    private rx.Observable<Boolean> saveLocationMru() {

        if (task.getTitle() != null) {

            String value = task.getTitle();
            mruStore.setValue(value);
            mruStore.setFieldType("MRU_FIELD_TYPE_LOCATION");
            return mruStore.createObservable();
        }

        return rx.Observable.just(false);
    }

    /**
     * True only when both strings are present and unequal, so a change to or from null counts as
     * no change: differs(null, "x") is false.
     */
    private boolean differs(String a, String b) {
        if (a != null && b != null)
            return a.equals(b) == false;
        return false;
    }

    private rx.Observable<Boolean> sendTaskFlow() {
        // The tracking calls start here, inside the last chain step, and are not waited on.
        submitTask();
        if (skipSend == false)
            saveTaskDraft();

        // The field sync runs in the background with its errors dropped; the returned true does
        // not depend on it.
        syncFields().subscribe(ignore -> { }, error -> { });

        return rx.Observable.just(true);
    }

    private rx.Observable syncFields() {
        return rx.Observable.concat(
                rx.Observable.unsafeCreate(emitter -> {
                    formState.recordTaskCreated(task.getType(), task.getTaskId());
                    formState.recordTaskSaved(task.getType(), task.getTaskId());
                    formState.recordNameField(task.getType(),
                            task.getName(),
                            task.getPublished());

                    formState.recordFlag(task.getType(), task.isFlagged());
                    formState.recordStateField(task.getType(),
                            task.getState() != null);

                    formState.recordRemarkField(task.getType(), task.getRemark() != null);
                    if (task.getType() == TaskType.Voice) {

                        formState.recordColorField(task.getColor() != null);
                        formState.recordTitleField(task.getTitle() != null,
                                settings != null && settings.getDefaultSelected() != null ?
                                        settings.getDefaultSelected() : null);
                    }
                    emitter.onCompleted();
                    emitter.unsubscribe();
                }),
                syncFieldUpdates(task));
    }

    public boolean isLoaded() {
        return loaded;
    }
}
