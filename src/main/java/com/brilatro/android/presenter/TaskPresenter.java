/*
 * Runs one voice task's record and playback screen. It creates or loads the task through use
 * cases, binds to AudioService, sends record, play, pause, seek and stop commands, and polls
 * progress once a second into the status view. It also watches free disk space, low-memory events
 * and system broadcasts, and finally queues the task to the outbox. The usual flow is initTask,
 * then CreateTaskSubscriber.onNext, which stores the task and binds the service, then
 * AudioServiceConnection.onServiceConnected, which calls initAudioService. The methods share task,
 * audioState, serviceBound, the position and duration fields and taskUpdatePending. setContext and
 * the view setters must run before initTask, and destroy releases the service, the receivers and
 * the views.
 */
package com.brilatro.android.presenter;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.audio.service.AudioService;
import com.brilatro.android.audioengine.AudioEngineException;
import com.brilatro.android.audioengine.AudioEngineTypes;
import com.brilatro.android.data.StartServiceFromForegroundV12;
import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.data.exception.PermissionDeniedException;
import com.brilatro.android.domain.models.form.TaskType;
import com.brilatro.android.receiver.SystemEventReceiver;
import com.brilatro.android.view.activity.SplashActivity;
import com.brilatro.android.view.activity.TaskActivity;
import com.brilatro.android.view.activity.TaskListActivity;

import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import events.EventBus;
import app.ui.contract.MainView;
import app.ui.contract.PageLoadView;
import app.ui.contract.StatusView;
import app.model2.FileAttachment;
import app.model2.ItemCollector;
import app.model2.Task;
import events.MobileEventBus;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import logging.Logger;
import mapper.TaskMapper;
import app.model.TaskModel;
import network.NetworkUtils;
import app.prefs.Preferences;
import app.tasks.ClientInfoTask;
import app.tasks.FileApprovalTask;
import app.tasks.FileUploadTask;
import app.tasks.FlagTask2;
import app.tasks.FormSubmitTask;
import app.tasks.FormTask;
import app.tasks.LoadAttachmentsTask;
import app.tasks.ModeTask;
import app.tasks.RecordModeLogTask;
import app.tasks.RecorderTask;
import app.tasks.SimpleLoadTask;
import app.tasks.SimpleSubscriber;
import app.tasks.AllTasks;
import app.tasks.TaskSourceReportAction;
import app.tasks.TaskSubmitAction;
import app.tasks.TaskTypeReportTask;
import app.tasks.ToggleSaveAction;
import app.tasks.UploadLogTask;
import app.tasks.UploadLogTask2;
import app.tasks.VoiceTask;
import app.tasks.WorkflowLoadTask;
import app.tasks.WorkflowTask;
import app.support.DiskSpaceMonitorFactory;
import app.support.IntentListener;

/**
 * Acts as the AudioService state listener and notification intent provider; onServiceConnected
 * registers it for both, and onServiceDisconnected clears both registrations.
 */
public class TaskPresenter implements AudioStates.OnStateChangedListener, AudioService.NotificationIntentProvider {

  private final TaskMapper taskMapper;

  /**
   * The status view may be null: destroy clears it, and only some callers check it.
   */
  private StatusView view;
  private MainView taskView;
  /**
   * The current task model. It is replaced when a task is created or loaded and whenever an event
   * bus update arrives for the same task id.
   */
  private TaskModel task;
  /**
   * Cleared by release; every use of it here checks for null first.
   */
  private PageLoadView listView;

  private final AllTasks screenLockSettings;
  private final VoiceTask sourceUseCase;
  private final WorkflowTask taskLoader;
  private final TaskSubmitAction taskSender;
  private final FormTask taskUpdater;
  private final FileUploadTask taskSaver;
  private final FileApprovalTask cacheCleaner;
  private final ToggleSaveAction insertModeStore;
  private final ClientInfoTask eventBus;
  private final LoadAttachmentsTask attachmentLoader;
  private final FlagTask2 encoderSettingStore;
  private final SimpleLoadTask keepScreenOnSetting;
  private final WorkflowLoadTask attachmentRepository;
  private final ModeTask userRights;
  private final FormSubmitTask taskDetailsLoader;
  private final RecorderTask playerController;
  private final UploadLogTask2 recordingSaver;
  private final RecordModeLogTask playbackModeController;
  private final TaskSourceReportAction autoDraftSaver;
  private final Preferences preferences;
  private final TaskTypeReportTask reportTask;
  private final UploadLogTask replyCreator;

  /**
   * The model built from a cloned task in sendNewTask; the current task is left unchanged.
   */
  private TaskModel pendingTask;
  /**
   * True until initTask is given a task id; the low storage and low memory handlers use it to pick
   * which message to show.
   */
  private boolean newTask = true;
  /**
   * Set by onResendClicked. It makes CreateTaskSubscriber skip setup and makes prepareSend tell
   * the sender to skip the send.
   */
  private boolean resending = false;
  /**
   * Set by setTaskTitle or setCompleted and cleared once updateTaskOnServer or prepareSend runs;
   * saveIfChanged pushes the task only while it is set.
   */
  private boolean taskUpdatePending;

  private ServiceConnection serviceConnection;
  /**
   * Guards the audioService calls that check it. It turns true in onServiceConnected and false on
   * disconnect or unbind.
   */
  private boolean serviceBound = false;

  private AudioService audioService;
  private Disposable disposable;
  /**
   * A null or unsubscribed timer means no polling is running, which is the condition startTimer
   * tests.
   */
  private rx.Subscription positionTimer;

  private AudioStates.State audioState;
  private boolean paused;
  /**
   * Both values are written only by updateProgress. durationMillis feeds canSend, saveRecording
   * and the send request.
   */
  private long positionMillis;
  private long durationMillis;
  /**
   * When null, saveLocalTask saves into the drafts folder.
   */
  private UUID folderId;

  /**
   * Always an application context, set by setContext. destroy clears it last, and
   * closeAudioService returns early when it is null.
   */
  private Context context;
  private RecordingCompletedReceiver recordingCompletedReceiver;

  /**
   * Set only when a running recording was stopped for low storage; after that, low storage events
   * outside state code 2 show no message.
   */
  private boolean storageLowShown = false;
  /**
   * Works like storageLowShown, but for low memory events.
   */
  private boolean memoryLowShown = false;
  /**
   * Filled by KeepScreenOnSubscriber; beginRecording clears the status when it is true.
   */
  private boolean keepScreenOn;
  /**
   * Passed to the send report as its advanced flag.
   */
  private boolean sendAllowed = true;

  private boolean keepEdits = false;
  // True when the task has been submitted and can only be played back
  private boolean playbackMode = false;

  private boolean insertMode = false;
  /**
   * Updated by loadAttachmentCount only while listView is set, and passed to the sender as the
   * file size.
   */
  private int attachmentCount = 0;
  /**
   * The attachment that a new task replies to; ReplyTaskSubscriber clears it once the link is
   * saved.
   */
  private FileAttachment replyTask;

  private final DiskSpaceMonitorFactory diskSpaceMonitor;

  private DiskSpaceSubscriber diskSpaceChecker;
  /**
   * The label given to a new task, computed by updateSource.
   */
  private String source = "";

  /**
   * Only stores the collaborators; the disk space monitor factory is the one dependency created
   * here rather than passed in.
   */
  public TaskPresenter(TaskMapper taskMapper,
                       AllTasks screenLockSettings,
                       VoiceTask sourceUseCase,
                       WorkflowTask taskLoader,
                       TaskSubmitAction taskSender,
                       FormTask taskUpdater,
                       FileApprovalTask cacheCleaner,
                       FileUploadTask taskSaver,
                       ToggleSaveAction insertModeStore,
                       ClientInfoTask eventBus,
                       LoadAttachmentsTask attachmentLoader,
                       FlagTask2 encoderSettingStore,
                       SimpleLoadTask keepScreenOnSetting,
                       WorkflowLoadTask attachmentRepository,
                       ModeTask userRights,
                       FormSubmitTask taskDetailsLoader,
                       RecorderTask playerController,
                       UploadLogTask2 recordingSaver,
                       RecordModeLogTask playbackModeController,
                       TaskSourceReportAction autoDraftSaver,
                       Preferences preferences,
                       TaskTypeReportTask reportTask,
                       UploadLogTask replyCreator) {
    this.taskMapper = taskMapper;
    this.screenLockSettings = screenLockSettings;
    this.sourceUseCase = sourceUseCase;
    this.taskLoader = taskLoader;
    this.taskSender = taskSender;
    this.taskUpdater = taskUpdater;
    this.cacheCleaner = cacheCleaner;
    this.taskSaver = taskSaver;
    this.insertModeStore = insertModeStore;
    this.eventBus = eventBus;
    this.attachmentLoader = attachmentLoader;
    this.encoderSettingStore = encoderSettingStore;
    this.keepScreenOnSetting = keepScreenOnSetting;
    this.attachmentRepository = attachmentRepository;
    this.userRights = userRights;
    this.taskDetailsLoader = taskDetailsLoader;
    this.playerController = playerController;
    this.recordingSaver = recordingSaver;
    this.playbackModeController = playbackModeController;
    this.autoDraftSaver = autoDraftSaver;
    this.preferences = preferences;
    this.reportTask = reportTask;
    this.replyCreator = replyCreator;
    this.diskSpaceMonitor = new DiskSpaceMonitorFactory();
  }

  /**
   * Does nothing below API 26. Any earlier checker is stopped first so that only one subscription
   * polls. If no space is free right now, it reports low storage at once instead of subscribing.
   */
  private void startDiskSpaceCheck(Context context) {
    if (Build.VERSION.SDK_INT >= 26) {
      if (diskSpaceMonitor.isAvailable(context)) {
        stopDiskSpaceCheck();
        diskSpaceChecker = new DiskSpaceSubscriber();

        diskSpaceMonitor.create(context)
            .subscribe(diskSpaceChecker);
      } else {
        // Not enough storage left to record
        handleStorageLow();
      }
    }
  }

  /**
   * From Android 12 on, the intent is stored on StartServiceFromForegroundV12 before a tagged
   * one-time WorkManager request is queued to start the service. On older versions it starts the
   * service directly and logs any exception instead of throwing.
   */
  private void startServiceSafely(Intent intent) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      OneTimeWorkRequest serviceRequest = new OneTimeWorkRequest.Builder(StartServiceFromForegroundV12.class)
          .addTag("BACKUP_WORKER_TAG")
          .build();

      StartServiceFromForegroundV12.startWithIntent(intent);
      WorkManager.getInstance(context).enqueue(serviceRequest);
    } else {
      try {
        context.startService(intent);
      } catch (Exception e) {
        Logger.debug("TaskPresenter startService exception" + e);
      }
    }
  }

  /**
   * Unsubscribes but keeps the reference, so calling it again only repeats the unsubscribe.
   */
  private void stopDiskSpaceCheck() {
    if (diskSpaceChecker != null) {
      Logger.debug("DiskSpaceChecker STOPPED");
      diskSpaceChecker.unsubscribe();
    }
  }

  private void disposeSubscription() {
    if (disposable != null) {
      disposable.dispose();
    }
  }

  /**
   * Maps engine error codes 0, 1 and 2 to view messages; any other code shows nothing.
   */
  private void showAudioError(int errorCode) {
    switch (errorCode) {
      case 0:
        view.showErrorMessage(2131820998, 2131823815);
        break;
      case 1:
        view.setStatusFlags(2131820998, 2131820616, true);
        break;
      case 2:
        view.setStatusRange(2131820981, 2131820983);
        break;
    }
  }

  /**
   * Both branches do the same work except for the mode tag. With the Bluetooth option on, the
   * keep-edits flag for the action is recorded first; then the action is logged as PLAYBACK or
   * RECORD and the record is flushed.
   */
  private void sendPlayerCommand(RecorderTask.RecorderAction action) {
    if (playbackMode) {
      if (isBluetoothEnabled()) {
        applyPlayerState(action.name());
      }
      playerController.logAction(action, RecorderTask.RecorderMode.PLAYBACK);
    } else {
      if (isBluetoothEnabled()) {
        applyPlayerState(action.name());
      }
      playerController.logAction(action, RecorderTask.RecorderMode.RECORD);
    }
    playerController.logRecord();
  }

  /**
   * With state code 2 it stops the recording and marks the warning as shown. Example: a first
   * event during code 2 stops the recording and sets memoryLowShown; a later event in another
   * state then shows nothing.
   */
  private void handleLowMemory() {
    if (audioState != null && audioState.getCode() == 2) {
      stopRecording();
      view.setStatusPair(2131823780, 2131823781);
      memoryLowShown = true;
    } else if (!memoryLowShown) {
      if (newTask) {
        view.setStatusPair(2131823780, 2131823783);
      } else {
        view.showStatus();
        view.setStatusFlags(2131823780, 2131823782, false);
      }
    }
  }

  private void saveRecording() {
    // Truncates to whole minutes, so 119999 ms logs as 1 minute.
    long durationMinutes = TimeUnit.MILLISECONDS.toMinutes(durationMillis);
    if (insertMode) {
      recordingSaver.logDetails(durationMinutes, UploadLogTask2.WriteMode.INSERT, newTask);
    } else {
      recordingSaver.logDetails(durationMinutes, UploadLogTask2.WriteMode.OVERWRITE, newTask);
    }
    recordingSaver.execute(new SimpleSubscriber<>());
  }
  /**
   * Mirrors handleLowMemory, with storage messages and storageLowShown.
   */
  private void handleStorageLow() {
    if (audioState != null && audioState.getCode() == 2) {
      stopRecording();
      view.setStatusPair(2131823785, 2131823786);
      storageLowShown = true;
    } else if (!storageLowShown) {
      if (newTask) {
        view.setStatusPair(2131823785, 2131823788);
      } else {
        view.showStatus();
        view.setStatusFlags(2131823785, 2131823787, false);
      }
    }
  }

  /**
   * playbackMode was set by refreshView, so the logged mode matches the task's state at that
   * point.
   */
  private void logRecordMode() {
    if (playbackMode) {
      playbackModeController.logMode(RecordModeLogTask.RecordMode.PLAYBACK);
    } else {
      playbackModeController.logMode(RecordModeLogTask.RecordMode.RECORD);
    }
    playbackModeController.execute(new SimpleSubscriber<>());
  }

  public void setRecordingMuted(boolean muted) {
    audioService.setMuted(muted);
  }

  /**
   * Loads the full task details by id and sends them as a new task through sendNewTask.
   */
  private void resendAsClone() {
    Logger.info("Clone and resend clicked");
    taskDetailsLoader.setFormGuid(task.getTaskId());
    taskDetailsLoader.execute(new SimpleSubscriber<Task>() {
      @Override
      public void onNext(Task t) {
        Logger.info("Task Details" + t.getDescription());
        super.onNext(t);
        sendNewTask(t);
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        Logger.exception(e);
      }
    });
  }

  /**
   * The cloned flag comes from the state of the current task, not from the parameter, and is true
   * unless that task is SENT. The dictation time comes from the parameter's timestamp, and the
   * gateway version defaults to "0".
   */
  private void applyTaskFields(TaskModel task) {
    reportTask.setAdvanced(sendAllowed);
    reportTask.setCloned(!this.task.getStateId().toString().equalsIgnoreCase(TaskEntity.StateGuid.SENT.toString()));
    reportTask.setDictationMillis(task.getTimestamp());
    reportTask.setMgw(preferences.getString("gwVersion", "0"));
    reportTask.setTaskType(TaskType.Voice);
    reportTask.buildReport();

    reportTask.execute(new SimpleSubscriber<>());
  }

  private void registerReceivers() {
    // Unbinding must come before the connection is replaced, because unbindAudioService passes
    // serviceConnection and the new object was never bound.
    unbindAudioService();
    serviceConnection = new AudioServiceConnection();
    SystemEventReceiver.register(context, systemIntentListener);
    eventBus.execute(new TaskEventSubscriber());
    keepScreenOnSetting.execute(new KeepScreenOnSubscriber());
  }

  /**
   * Switches on the enum constant's name. Only OVERWRITE, INSERT and PLAY store a keep-edits flag;
   * other actions are ignored.
   */
  private void applyPlayerState(String action) {
    switch (action) {
      case "OVERWRITE":
      case "INSERT":
        if (keepEdits) {
          playerController.setKeepEditsOnRecord(true);
        } else {
          playerController.setKeepEditsOnRecord(false);
        }
        break;
      case "PLAY":
        if (keepEdits) {
          playerController.setKeepEditsOnPlay(true);
        } else {
          playerController.setKeepEditsOnPlay(false);
        }
        break;
    }
  }

  /**
   * Returns true only when the state is unknown or has code 1, the duration is above zero and the
   * main view is visible. The first two failures put a message index on taskView, while an
   * invisible main view fails without one.
   */
  private boolean canSend() {
    if (audioState != null && getAudioState().getCode() != 1) {
      taskView.setMainIndex(2131824021);
    } else if (getDurationMillis() <= 0L) {
      taskView.setMainIndex(2131824022);
    } else if (taskView.isMainVisible()) {
      return true;
    }
    return false;
  }

  public TaskModel getTask() {
    return task;
  }

  @VisibleForTesting
  void setTask(TaskModel task) {
    this.task = task;
  }

  public PageLoadView getListView() {
    return listView;
  }

  public void setView(StatusView view) {
    this.view = view;
  }

  /**
   * Loads the task within the current folder; the same CreateTaskSubscriber that handles creation
   * handles the result.
   */
  private void loadTask(UUID taskId) {
    taskLoader.setSessionGuid(folderId);
    taskLoader.setTaskTypeAndWorkflow(TaskType.Voice, taskId);

    taskLoader.execute(new CreateTaskSubscriber());
  }

  /**
   * Stores the values even when the view is gone, so getPosition and getDurationMillis stay
   * current.
   */
  private void updateProgress(long positionMillis, long durationMillis) {
    this.positionMillis = positionMillis;
    this.durationMillis = durationMillis;

    // The view may already be detached
    if (view != null) {
      view.setStatusTimes(positionMillis, durationMillis);
    }
  }

  public void setContext(Context context) {
    // Keeps the application context so that the presenter does not hold on to an activity.
    this.context = context.getApplicationContext();
  }

  public void setFolderId(UUID folderId) {
    this.folderId = folderId;
  }

  /**
   * BIND_AUTO_CREATE creates the service if needed. It uses the connection built in
   * registerReceivers, and the result arrives in AudioServiceConnection.
   */
  @VisibleForTesting
  void bindAudioService() {
    Logger.debug("Binding AudioService");
    Intent intent = new Intent(context, AudioService.class);
    context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
  }

  public void setSendAllowed(boolean castBoolean) {
    sendAllowed = castBoolean;
  }

  /**
   * Keeps the mode for saveRecording and also persists it through insertModeStore.
   */
  public void setInsertMode(boolean insertMode) {
    this.insertMode = insertMode;
    insertModeStore.setEnabled(insertMode);
    insertModeStore.execute(new SimpleSubscriber<>());
  }

  public void setPaused(boolean paused) {
    this.paused = paused;
  }

  public void setReplyTask(FileAttachment reply) {
    this.replyTask = reply;
  }

  /**
   * One-click record wins, then a pending reply, then an empty saved value maps to "FAB"; any
   * other saved value is kept. Example: createNewTask writes "" after use, so the next call
   * without a reply or one-click yields "FAB".
   */
  public void updateSource(boolean oneClickRecord) {
    String savedSource = source = preferences.getString("Source", "FAB");
    if (oneClickRecord) {
      source = "One click record";
    } else if (replyTask != null) {
      source = "Reply with Go";
    } else if ("".equals(savedSource)) {
      source = "FAB";
    }
  }

  /**
   * Clears the saved source after passing it on, so it applies to one creation only.
   */
  @VisibleForTesting
  void createNewTask() {
    sourceUseCase.setVoiceName(source);
    sourceUseCase.execute(new CreateTaskSubscriber());
    preferences.putString("Source", "");
  }

  /**
   * Counts the attachments on the task the reply was linked to, then clears replyTask so that
   * later tasks are not treated as replies.
   */
  public class ReplyTaskSubscriber extends SimpleSubscriber<ItemCollector> {
    @Override
    public void onNext(ItemCollector reply) {
      Logger.info("");
    }

    @Override
    public void onError(Throwable e) {
      e.printStackTrace();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCompleted() {
      // The remote id was overwritten with the new task's id in CreateTaskSubscriber, so this
      // counts the new task's attachments.
      loadAttachmentCount(UUID.fromString(replyTask.getRemoteId()));
      replyTask = null;
    }
  }


  /**
   * Handles the results of both creating and loading a task: it stores the model, links any reply
   * attachment, refreshes the view and binds the audio service.
   */
  @VisibleForTesting
  class CreateTaskSubscriber extends SimpleSubscriber<Task> {
    @Override
    public void onNext(Task task) {
      super.onNext(task);
      // Nothing to set up while a task is being resent
      if (resending) {
        return;
      }

      // Link the reply attachment to the new task
      if(replyTask != null){

        List<FileAttachment> replyAttachment = Arrays.asList(replyTask);

        // The task's title takes the attachment's name without its extension; the attachment
        // keeps its name and carries the new task's id, for which ReplyTaskSubscriber counts.
        task.setReference(replyTask.getNameWithoutExtension());
        replyTask.setRemoteId(task.getTaskId().toString());
        attachmentRepository.setGuid(task.getTaskId());
        attachmentRepository.setWorkflows(replyAttachment);
        attachmentRepository.execute(new ReplyTaskSubscriber());

        // Logs the reply upload, using the attachment's checksum as the file name.
        replyCreator.setSource(UploadLogTask.UploadSource.RWG);
        replyCreator.setFileName(replyTask.getChecksum());
        replyCreator.setTaskType(TaskType.Voice.name());
        replyCreator.logFiles(replyAttachment);

      }

      Logger.debug("CreateTaskSubscriber-> onNext-> Task: " + task.getDescription());

      // Must come before refreshView and bindAudioService, because both read the stored task.
      setTask(taskMapper.toModel(task));

      Logger.debug("CreateTaskSubscriber-> onNext-> Task: " + task.getSummary());

      // Gives the sender the task as it was when loaded.
      taskSender.setOriginalTask(task);

      taskView.bindPage(getTask());
      taskView.showSwipe();
      // The recorder page opens first without a page change: it and the activity (attach menu)
      // are given the new task as a page change to it gives it.
      refreshView();
      bindAudioService();
      // Starts the time display at zero until the service reports progress.
      view.setStatusTimes(0L, 0L);
    }

    /**
     * Runtime errors are treated as wrappers: a PermissionDeniedException cause goes to the view
     * whole, any other cause shows its message, and a missing cause shows the wrapper's own
     * message.
     */
    @Override
    public void onError(Throwable e) {
      if (e instanceof RuntimeException) {
        Throwable cause = e.getCause();
        if (cause != null && cause instanceof PermissionDeniedException){
          view.showStatusThrowable(cause);
        } else if (cause != null){
          view.setStatusText(cause.getMessage());
        } else {
          view.setStatusText(e.getMessage());
        }
      } else {
        Logger.error(e, "CreateTaskSubscriber-> onError");
        // Other errors are logged and shown after a fixed string resource prefix.
        view.setStatusText(context.getString(2131823977) + e.getMessage());
      }
    }
  }

  /**
   * Returns early until the service is bound. It passes the task id, modifier and encoder choice
   * to the service both as a start intent and directly through initialize.
   */
  @VisibleForTesting
  void initAudioService() {
    if (!serviceBound) {
      return;
    }
    Logger.debug("initAudioService");
    RecordingOptions.Builder recorderOptions = new RecordingOptions.Builder();
    recorderOptions.setTaskId(task.getTaskId());
    recorderOptions.setModifiedBy(task.getModifiedBy());

    // An author of exactly "Opus" selects encoder 1; any other value, including null, selects 0.
    if (TextUtils.equals(task.getAuthor(), "Opus")) {
      recorderOptions.setEncoder(1);
    } else {
      recorderOptions.setEncoder(0);
    }

    Intent intent = new Intent(context, AudioService.class);
    intent.putExtra("recording_details", recorderOptions);
    intent.putExtra("bluetooth_sco_status", isBluetoothEnabled());

    startServiceSafely(intent);


    try {
      audioService.initialize(intent);
      long[] progress = audioService.getProgress();
      updateProgress(progress[0], progress[1]);
      // Signals status code 1 to the view only after initialize and the progress read both
      // succeed.
      view.setStatusCode(1);
    } catch (Exception ex) {
      // Engine errors map to messages. Any other failure while the options report the OPUS engine
      // type falls back to the legacy encoder and retries once more through a recursive call.
      if (ex instanceof AudioEngineException) {
        showAudioError(((AudioEngineException) ex).getCode());
      } else if (recorderOptions.getEncoderType() == AudioEngineTypes.EngineType.OPUS) {
        // The Opus engine failed: switch the task to the legacy encoder and retry

        closeAudioService();
        // The author must change before the server update so that the update carries "Legacy", and
        // so that the retry below picks encoder 0.
        task.setAuthor("Legacy");
        updateTaskOnServer();

        encoderSettingStore.setFlag(false);
        encoderSettingStore.execute(new SimpleSubscriber<>());

        initAudioService();
        view.setStatusFlags(2131820594, 2131823876, false);
      } else {
        view.setStatusFlags(2131820998, 2131820616, true);
      }
    }
  }

  /**
   * Marks the task QUEUED, pushes pending edits, then asks the sender to move it from drafts to
   * the outbox with its duration and attachment count.
   */
  @VisibleForTesting
  void prepareSend(TaskModel task, Class<?> taskActivity) {
    loadAttachmentCount(task.getTaskId());

    // Must be read before the state is overwritten with QUEUED, or it would always be false.
    boolean previouslyFailed = task.getStateId().equals(TaskEntity.StateGuid.FAILED);
    task.setStateId(TaskEntity.StateGuid.QUEUED);

    // Pending edits, such as a new title, are pushed with the QUEUED state: this update and the
    // send's move to the outbox run on different threads, and the later one must not undo QUEUED.
    saveIfChanged();

    taskSender.setSettings(task.getLocation());
    taskSender.setTaskGuid(FolderEntity.DefaultGuid.DRAFTS);
    taskSender.setFolderGuid(FolderEntity.DefaultGuid.OUTBOX);
    taskSender.setTask(taskMapper.toTask(task));
    taskSender.setDurationMillis(durationMillis);
    taskSender.setFileSize(attachmentCount);
    // A previously failed task is sent with the offline flag.
    taskSender.setOffline(previouslyFailed);
    taskSender.setSkipSend(resending);
    taskSender.configure(taskActivity, SplashActivity.class, R.drawable.ic_stat_brilatro);
    taskSender.execute(new SimpleSubscriber<>());

    // Any pending edit was already pushed by saveIfChanged above.
    taskUpdatePending = false;
  }

  /**
   * Enables loading in the list view only for the two voice rights modes; every other mode passes
   * false.
   */
  @VisibleForTesting
  class UserRightsSubscriber extends SimpleSubscriber<ModeTask.AccessMode> {

    @Override
    public void onNext(ModeTask.AccessMode mode) {

      boolean hasRights = mode == ModeTask.AccessMode.MODE_VOICE_AND_NOW_RIGHT || mode == ModeTask.AccessMode.MODE_VOICE_RIGHT;

      if (listView != null) {
        listView.setLoading2(hasRights);
      }
    }

    @Override
    public void onError(Throwable e) {
      Logger.error(e, "UserTasksRightSubscriber-> onError");
    }
  }

  /**
   * Acts only on task selection events whose task id matches the current task; it then rebinds the
   * page and refreshes whether the task can be edited.
   */
  @VisibleForTesting
  class TaskEventSubscriber extends SimpleSubscriber<Object> {
    @Override
    public void onNext(Object event) {
      Logger.debug("TaskPresenter-> EventBusSubscriber-> onNext");
      if (event instanceof EventBus.TaskSelectedEvent) {
        Task taskSelected = ((EventBus.TaskSelectedEvent) event).getTask();

        if (taskSelected != null && taskSelected.getTaskId().equals(task.getTaskId())) {
          setTask(taskMapper.toModel(taskSelected));
          taskView.bindPage(getTask());
          Logger.debug("GetUpdatedTaskSubscriber-> onNext-> Task: " + taskSelected.getDescription());

          view.hideStatus();
          refreshEditableState();
        }
      }
    }

    @Override
    public void onError(Throwable e) {
      super.onError(e);
      Logger.error(e, "Error on event bus");
    }
  }

  @VisibleForTesting
  final class KeepScreenOnSubscriber extends SimpleSubscriber<Boolean> {
    @Override
    public void onNext(Boolean keep) {
      super.onNext(keep);
      keepScreenOn = keep;
    }
  }

  /**
   * Forwards the prevent-screen-lock setting to the status view.
   */
  @VisibleForTesting
  final class ScreenLockSettingSubscriber extends SimpleSubscriber<Boolean> {
    @Override
    public void onNext(Boolean isPreventScreenLockTurnedOn) {
      super.onNext(isPreventScreenLockTurnedOn);
      view.setStatusFlag(isPreventScreenLockTurnedOn);
    }

    @Override
    public void onError(Throwable e) {
      super.onError(e);
      Logger.error(e, "Error on getting prevent screen lock setting");
    }
  }

  /**
   * A one-shot receiver: it unregisters itself before saving the task.
   */
  class RecordingCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Unregistered on the application context it was registered on, which destroy may have
      // let go of before the recording completed.
      context.getApplicationContext().unregisterReceiver(this);
      onRecordingCompleted();
    }
  }

  /**
   * Sets serviceBound before calling initAudioService, which returns early otherwise. The audio
   * state is read only after initialization.
   */
  @VisibleForTesting
  class AudioServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {

      Logger.debug("AudioService Connected");

      AudioService.ServiceBinder binder = (AudioService.ServiceBinder) service;
      audioService = binder.getService();
      serviceBound = true;

      audioService.setStateListener(TaskPresenter.this);
      audioService.setNotificationListener(TaskPresenter.this);
      initAudioService();

      audioState = audioService.getAudioState();
      view.setStatusCode(audioState.getCode());
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
      // Clears both listeners so that the service no longer calls back into this presenter.
      audioService.setStateListener(null);
      audioService.setNotificationListener(null);
      serviceBound = false;

      Logger.debug("AudioService Disconnected");
    }
  }

  /**
   * Skips the progress read for states 5 and 4. Moving from state 3 to 1 stops the position timer.
   */
  @Override
  public void onStateChanged(int newState, int oldState) {
    Logger.debug("onStateChanged -> newState : " + newState + " oldState : " + oldState);
    audioState = audioService.getAudioState();

    if (newState != 5 && newState != 4) {
      long[] progress = audioService.getProgress();
      updateProgress(progress[0], progress[1]);
    }

    if (view != null) {
      view.setStatusCode(audioState.getCode());
    }

    switch (newState) {
      case 1:
        if (oldState == 3) {
          stopTimer();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public Intent getNotificationIntent() {
    // The tablet resource flag picks the activity class, and REORDER_TO_FRONT brings an existing
    // instance forward instead of stacking a new one.
    Intent intent = new Intent(context, TaskActivity.activityClassFor(context.getResources().getBoolean(R.bool.isTablet)));

    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

    return intent;
  }

  /**
   * With state code 2, it registers a non-exported receiver for the completion broadcast before
   * stopping, so the broadcast cannot arrive unheard. Otherwise it saves straight away.
   */
  public void registerRecordingCompletion() {
    if (audioState != null && audioState.getCode() == 2) {
      recordingCompletedReceiver = new RecordingCompletedReceiver();
      androidx.core.content.ContextCompat.registerReceiver(context, recordingCompletedReceiver, new IntentFilter("com.brilatro.android.audio.RECORDING_COMPLETED"), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);

      // The task is saved once the service reports the recording as completed
      stopActiveAudio();
    } else {
      saveLocalTask();
    }
  }

  /**
   * Logs START and then the write mode. It starts polling and pushes pending edits before
   * recording begins.
   */
  public void beginRecording(Context context, boolean insert) {
    sendPlayerCommand(RecorderTask.RecorderAction.START);
    if (insert) {
      sendPlayerCommand(RecorderTask.RecorderAction.INSERT);
    } else {
      sendPlayerCommand(RecorderTask.RecorderAction.OVERWRITE);
    }

    if (keepScreenOn) {
      view.clearStatus();
    }

    startTimer();
    saveIfChanged();
    startAudioRecording(context, insert);
  }

  /**
   * Returns early when unbound. The resource id becomes the notification detail line. The disk
   * space check starts only after recording has started, and any failure runs the full
   * stopRecording path.
   */
  @VisibleForTesting
  void startAudioRecording(Context context, boolean insert) {

    if(!serviceBound) {
      return;
    }
    Logger.debug("startRecording");
    Intent intent = buildAudioIntent(context, 2131823930, insert);

    try {
      audioService.startRecording(intent);
      startDiskSpaceCheck(context);
    } catch (Exception ex) {
      stopRecording();
      if (ex instanceof AudioEngineException) {
        showAudioError(((AudioEngineException) ex).getCode());
      } else {
        view.setStatusFlags(2131820998, 2131823931, true);
      }
    }
  }

  /**
   * Clears the receiver reference once the task has been saved.
   */
  @VisibleForTesting
  void onRecordingCompleted() {
    saveLocalTask();
    recordingCompletedReceiver = null;
  }

  @VisibleForTesting
  void saveLocalTask() {
    // A null folder id falls back to drafts.
    taskSaver.setUuid(folderId == null ? FolderEntity.DefaultGuid.DRAFTS : folderId);
    taskSaver.setFile(taskMapper.toTask(task));
    taskSaver.execute(new DiscardTaskSubscriber());
  }

  /**
   * Does nothing while a timer is already active, so repeated calls never stack pollers. Ticks are
   * delivered on the main thread.
   */
  @VisibleForTesting
  void startTimer() {
    if (positionTimer != null && !positionTimer.isUnsubscribed()) {
      return;
    }

    Logger.debug("startTimer");
    positionTimer = createPositionPoller().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new PositionTimerSubscriber());
  }

  /**
   * Emits at once and then every second. It emits null while unbound, and PositionTimerSubscriber
   * skips those values.
   */
  rx.Observable<Long[]> createPositionPoller() {
    return rx.Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
        .map(new rx.functions.Func1<Long, Long[]>() {
          @Override
          public Long[] call(Long aLong) {

            if (!serviceBound) {
              return null;
            }

            long[] progress = audioService.getProgress();
            return new Long[]{progress[0], progress[1]};
          }
        });
  }

  @VisibleForTesting
  class PositionTimerSubscriber extends SimpleSubscriber<Long[]> {

    @Override
    public void onNext(Long[] position) {
      super.onNext(position);

      if (position != null) {
        updateProgress(position[0], position[1]);
      } else {
        Logger.debug("Timer-> onNext-> null received, service might be disconnected.");
      }
    }

    @Override
    public void onError(Throwable e) {
      super.onError(e);
      Logger.debug("Timer-> onError-> " + e.getMessage());
    }
  }

  /**
   * Runs asynchronously. The count and the list display change only while listView is attached,
   * and an error resets both to 0.
   */
  public void loadAttachmentCount(UUID taskId) {
    attachmentLoader.setTaskId(taskId);
    attachmentLoader.execute(new SimpleSubscriber<List<FileAttachment>>() {
      @Override
      public void onNext(List<FileAttachment> list) {
        if (listView != null) {
          attachmentCount = list.size();
          listView.showError(list.size());
        }
      }

      @Override
      public void onError(Throwable e) {
        if (listView != null) {
          attachmentCount = 0;
          listView.showError(0);
        }
        super.onError(e);
      }
    });
  }

  /**
   * Does nothing when the state is unknown or has a code other than 2 or 3. Code 2 stops the
   * engine, code 3 pauses playback, and both stop the timer.
   */
  public void stopActiveAudio() {
    if (audioState == null) {
      return;
    }

    if (audioState.getCode() == 2) {
      stopRecordingEngine();
      stopTimer();
    } else if (audioState.getCode() == 3) {
      pausePlayback();
      stopTimer();
    }
  }

  public long getPosition() {
    return positionMillis;
  }


  @NonNull
  public Intent buildAudioIntent(Context context, int resId, boolean insert) {
    // The service component uses the stored application context, while the texts come from the
    // context passed in.
    Intent intent = new Intent(this.context, AudioService.class);
    intent.putExtra("audio_insert_mode", insert);
    intent.putExtra("notification_title", task.getFormName());
    intent.putExtra("notification_pause", context.getString(2131823884));
    intent.putExtra("notification_play", context.getString(2131823886));
    intent.putExtra("notification_detail", context.getString(resId));
    intent.putExtra("notification_icon", R.drawable.ic_stat_brilatro);

    intent.putExtra("notification_large_icon", R.mipmap.ic_launcher);

    intent.putExtra("bluetooth_setting_status", isBluetoothEnabled());
    return intent;
  }

  /**
   * Logs the recording using the last polled duration before the engine stops, then stops disk
   * checks, the engine and the timer.
   */
  public void stopRecording() {
    saveRecording();
    sendPlayerCommand(RecorderTask.RecorderAction.STOP);
    stopDiskSpaceCheck();
    view.showStatusEmpty();
    stopRecordingEngine();
    stopTimer();
  }

  public void loadScreenLockPreference() {
    screenLockSettings.execute(new ScreenLockSettingSubscriber());
  }

  @VisibleForTesting
  void stopRecordingEngine() {

    if (!serviceBound) {
      return;
    }

    // Errors from the stop call go to StopRecordingSubscriber instead of the caller.
    stopRecordingTask().subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new StopRecordingSubscriber());
  }

  @VisibleForTesting
  rx.Observable<Void> stopRecordingTask() {
    // Wraps the service's stop call so that a failure reaches the subscriber's onError.
    return rx.Observable.unsafeCreate(new rx.Observable.OnSubscribe<Void>() {
      @Override
      public void call(rx.Subscriber<? super Void> subscriber) {
        try {
          audioService.stopRecording();
        } catch (Exception e) {
          subscriber.onError(e);
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Only a FileNotFoundException shows a message; other failures are just logged.
   */
  @VisibleForTesting
  class StopRecordingSubscriber extends SimpleSubscriber {

    @Override
    public void onError(Throwable e) {
      Logger.error(e, "Stop Recording Failed");

      if (e instanceof FileNotFoundException) {
        view.setStatusRange(2131824009, 2131820982);
      }
    }
  }

  @VisibleForTesting
  void stopTimer() {
    Logger.debug("stopTimer");
    if (positionTimer != null && !positionTimer.isUnsubscribed()) {
      positionTimer.unsubscribe();
      // Clearing the reference lets startTimer build a fresh poller next time.
      positionTimer = null;
    }
  }

  public AudioStates.State getAudioState() {
    return audioState;
  }

  /**
   * Clears serviceBound itself, because an explicit unbind does not trigger onServiceDisconnected.
   */
  @VisibleForTesting
  void unbindAudioService() {

    if (!serviceBound) {
      return;
    }

    Logger.debug("Unbinding AudioService");
    context.unbindService(serviceConnection);
    serviceBound = false;
  }

  public long getDurationMillis() {
    return durationMillis;
  }

  /**
   * Reports how the draft was saved, by the back button or by autosave, and only outside playback
   * mode.
   */
  public void recordTaskAction(boolean backUsed) {
    // Collect task source type
    if (!playbackMode) {
      if (backUsed) {
        autoDraftSaver.reportSave(TaskType.Voice, TaskSourceReportAction.SaveSource.BACK);
      } else {
        autoDraftSaver.reportSave(TaskType.Voice, TaskSourceReportAction.SaveSource.AUTODRAFT);
      }
      autoDraftSaver.execute(new SimpleSubscriber<>());
    }
  }

  /**
   * Shutdown destroys the presenter, eject or unmount stops recording, and mount is ignored. Phone
   * calls act only in state codes 2 and 3. Any exception is logged, such as one from a view
   * cleared by destroy.
   */
  private final IntentListener<Intent> systemIntentListener = new IntentListener<Intent>() {

    @Override
    public void onIntent(Intent intent) {
      String action = intent.getAction();
      try {
        if (action.equals(Intent.ACTION_SHUTDOWN)) {
          view.retryStatus();
          destroy();
          return;
        }

        if (action.equals(Intent.ACTION_MEDIA_EJECT) || action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
          stopRecording();
          view.setStatusFlags(2131823813, 2131823814, true);
          return;
        }

        if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
          return;
        }

        if (action.equals(Intent.ACTION_DEVICE_STORAGE_LOW)) {
          // From API 26 the free space is checked directly;
          // below that the event alone signals low storage
          boolean storageAvailable = false;
          // Below API 26 storageAvailable stays false, so the event alone reports low storage.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            storageAvailable = diskSpaceMonitor.isAvailable(context);
          }

          if (!storageAvailable) {
            handleStorageLow();
          }
        } else if (action.equals("com.brilatro.android.receiver.action.INCOMING_PHONE_CALL") || action.equals("com.brilatro.android.receiver.action.OUTGOING_PHONE_CALL")) {
          if (audioState != null && audioState.getCode() == 2) {
            view.retryStatus();
          } else if (audioState != null && audioState.getCode() == 3) {
            pausePlayback();
          }
        }
      } catch (Exception ex) {
        Logger.error(ex, "SystemIntentListener:exception");
      }
    }
  };

  /**
   * If the sender has not finished loading, it subscribes the current task for field updates. It
   * then releases use cases and the service, and clears context last because closeAudioService
   * needs it.
   */
  public void destroy() {
    if (!taskSender.isLoaded()) {
      TaskModel current = task;
      if (current != null) {
        taskSender.subscribeFieldUpdates(taskMapper.toTask(current));
      }
    }
    SystemEventReceiver.unregister(context, systemIntentListener);
    screenLockSettings.unsubscribe();
    sourceUseCase.unsubscribe();
    taskLoader.unsubscribe();
    taskSaver.unsubscribe();
    cacheCleaner.unsubscribe();
    eventBus.unsubscribe();
    taskUpdater.unsubscribe();
    encoderSettingStore.unsubscribe();
    attachmentLoader.unsubscribe();
    keepScreenOnSetting.unsubscribe();

    stopTimer();
    unbindAudioService();
    closeAudioService();

    view = null;
    taskView = null;
    context = null;
  }

  /**
   * Separate from destroy: it ends the disk space check and the low memory subscription and
   * detaches the list view.
   */
  public void release() {
    stopDiskSpaceCheck();
    disposeSubscription();
    listView = null;
  }

  /**
   * Asks the service to stop itself through the destroy_service action, sent the same way as any
   * start request.
   */
  @VisibleForTesting
  void closeAudioService() {
    Logger.debug("closeAudioService");

    if (context == null) {
      return;
    }

    Intent intent = new Intent(context, AudioService.class);
    intent.setAction("destroy_service");
    startServiceSafely(intent);
  }

  public void setCompleted(boolean completed) {
    // Marks the task for a server update on the next saveIfChanged.
    this.taskUpdatePending = completed;
  }
  /**
   * 1 logs FORWARD and any other value logs REWIND; only the player command is sent here.
   */
  public void skipPlayback(int increment) {
    if (increment == 1) {
      sendPlayerCommand(RecorderTask.RecorderAction.FORWARD);
    } else {
      sendPlayerCommand(RecorderTask.RecorderAction.REWIND);
    }
  }

  /**
   * Resends the current task as it is, then posts the send event when a title and item id exist.
   */
  public void resendExistingTask() {
    TaskModel task = getTask();

    applyTaskFields(task);
    prepareSend(task, ((BrilaTroGoApplication) context.getApplicationContext()).getHomeActivityClass());

    if (task != null && task.getTitle() !=  null && task.getItemId() != null) {

      Logger.debug("SendTaskEvent with ItemId" + task.getItemId());
      MobileEventBus.post(new MobileEventBus.SendTaskEvent(task.getTitle(), task.getItemId()));
    }

    TaskListActivity.counter = 2131823981;

    view.showStatusDialog();
    view.hideStatusDialog();
  }

  /**
   * Converts the cloned task into pendingTask and sends that, leaving the current task untouched.
   */
  public void sendNewTask(Task task) {
    Logger.info("ready to send");
    pendingTask = taskMapper.toModel(task);
    applyTaskFields(pendingTask);
    Class<?> homeActivity = ((BrilaTroGoApplication) context.getApplicationContext()).getHomeActivityClass();
    prepareSend(pendingTask, homeActivity);

    if (pendingTask != null && pendingTask.getTitle() !=  null && pendingTask.getItemId() != null) {

      Logger.debug("SendTaskEvent with ItemId" + pendingTask.getItemId());
      MobileEventBus.post(new MobileEventBus.SendTaskEvent(pendingTask.getTitle(), pendingTask.getItemId()));
    }

    TaskListActivity.counter = 2131823981;

    view.showStatusDialog();
    view.hideStatusDialog();
  }

  /**
   * Sends only when canSend passes. The list screen counter is set differently depending on
   * whether a network is available.
   */
  public void sendTask() {
    if (canSend()) {
      TaskModel task = getTask();
      prepareSend(task, ((BrilaTroGoApplication) context.getApplicationContext()).getHomeActivityClass());

      if (task != null && task.getTitle() != null && task.getItemId() != null) {
        Logger.debug("SendTaskEvent with ItemId" + task.getItemId());
        MobileEventBus.post(new MobileEventBus.SendTaskEvent(task.getTitle(), task.getItemId()));
      }

      view.showStatusDialog();

      if (NetworkUtils.isNetworkAvailable(context)) {
        TaskListActivity.counter = 2131823981;
      } else {
        TaskListActivity.counter = 2131823982;
      }

      view.hideStatusDialog();
    }
  }

  /**
   * Tasks in states other than SENT, FAILED or NETWORK_FAILED are cloned and sent as new tasks;
   * tasks in those three states are resent as they are. The states are compared as strings,
   * ignoring case.
   */
  public void onResendClicked() {
    resending = true;

    if (!task.getStateId()
            .toString()
            .equalsIgnoreCase(TaskEntity.StateGuid.SENT.toString())
            && !task.getStateId()
            .toString()
            .equalsIgnoreCase(TaskEntity.StateGuid.FAILED.toString())
            && !task.getStateId()
            .toString()
            .equalsIgnoreCase(TaskEntity.StateGuid.NETWORK_FAILED.toString())) {

      resendAsClone();
    } else {

      Logger.info("resend clicked on sent task");

      resendExistingTask();
    }
  }

  public void setVoiceRightsEnabled(boolean enabled) {
    if (listView != null) {
      listView.setLoading2(enabled);
    }
  }

  public void setKeepEdits(boolean keepEdits) {
    this.keepEdits = keepEdits;
  }

  public void loadUserRights() {
    userRights.execute(new UserRightsSubscriber());
  }

  public void onViewReady() {
  }

  public boolean isBluetoothOptionOn() {
    return preferences.getBoolean("optEnableBluetooth", false);
  }

  /**
   * The task is editable exactly when it is not paused.
   */
  public void refreshEditableState() {
    boolean editable = !this.paused;
    if (listView != null) {
      listView.setRefreshing(editable);
    }
    taskView.setMainEnabled(editable);
  }

  public boolean isBluetoothEnabled() {
    return preferences.getBoolean("optEnableBluetooth", false);
  }

  public boolean isLatestServer() {
    return preferences.getBoolean("latest_server", false);
  }

  public void refreshTaskView() {
    if (taskView != null) {
      taskView.showMainEmpty();
    }
  }

  public void setTaskView(MainView view) {
    this.taskView = view;
  }

  public void setListView(PageLoadView view) {
    this.listView = view;
  }

  public void notifyListChanged() {
    if (view != null) {
      view.refreshStatus();
    }
  }

  /**
   * Five states (SENT, PENDING, IN_PROGRESS, COMPLETE and QUEUED) switch the screen to playback
   * mode, and any other state allows recording. The mode is then logged.
   */
  public void refreshView() {
    view.addStatus(task);

    if (task != null &&
            task.getStateId()
                .toString()
                .equalsIgnoreCase(TaskEntity.StateGuid.SENT.toString())
                ||
            task.getStateId()
                .toString()
                .equalsIgnoreCase(TaskEntity.StateGuid.PENDING.toString())
                ||
            task.getStateId()
                .toString()
                .equalsIgnoreCase(TaskEntity.StateGuid.IN_PROGRESS.toString())
                ||
            task.getStateId()
                .toString()
                .equalsIgnoreCase(TaskEntity.StateGuid.COMPLETE.toString())
                ||
            task.getStateId()
                .toString()
                .equalsIgnoreCase(TaskEntity.StateGuid.QUEUED.toString())) {

      playbackMode = true;
    } else {
      playbackMode = false;
    }

    logRecordMode();
  }

  /**
   * The title is applied to the task, the toast and the service notification at once, but reaches
   * the server only on the next saveIfChanged.
   */
  public void setTaskTitle(String title) {
    taskUpdatePending = true;
    if (getTask() != null) {
      getTask().setFormName(title);
    }
    if (view != null) {
      view.showStatusToast(title);
    }
    if(audioService != null){
      audioService.setTitle(title);

    }
  }

  public void syncPendingChanges() {
    saveIfChanged();
  }

  /**
   * PAUSE is logged even while unbound. The timer stops before the service pauses.
   */
  public void pausePlayback() {
    sendPlayerCommand(RecorderTask.RecorderAction.PAUSE);

    if (!serviceBound) {
      return;
    }

    try {
      stopTimer();
      audioService.pause();
    } catch (Exception ex) {
      view.setStatusPair(2131820981, 2131820986);
      Logger.error(ex, "Error on stop playing");
    }
  }

  /**
   * PLAY is logged even while unbound, and the timer starts before playback so progress updates
   * begin at once.
   */
  public void playRecording(Context context) {
    sendPlayerCommand(RecorderTask.RecorderAction.PLAY);

    if (!serviceBound) {
      return;
    }

    try {
      startTimer();
      Intent intent = buildAudioIntent(context, 2131823887, false);
      audioService.play(intent);
    } catch (Exception ex) {
      if (ex instanceof AudioEngineException) {
        showAudioError(((AudioEngineException) ex).getCode());
      } else {
        view.setStatusPair(2131820981, 2131820986);
      }
    }
  }

  /**
   * Keeps an existing task unless replace is true. A null id creates a task and any other id loads
   * it; receivers are registered on each accepted call.
   */
  public void initTask(UUID taskId, boolean replace) {

    if (task != null && !replace) {
      return;
    }
    if (taskId == null) {
      newTask = true;
      createNewTask();
    } else {
      newTask = false;
      loadTask(taskId);
    }
    registerReceivers();
  }

  /**
   * Ignores every event except OnLowMemoryEvent.
   */
  public class LowMemoryEventListener implements Consumer<Object> {
    @Override
    public void accept(Object event) throws Exception {
      if (event instanceof MobileEventBus.OnLowMemoryEvent) {
        Logger.debug("MobileEventBus.OnLowMemoryEvent received. calling handleLowMemory");
        handleLowMemory();
      }
    }
  }

  /**
   * Runs after saveLocalTask completes; it updates the list screen counter and hides the dialog.
   */
  @VisibleForTesting
  class DiscardTaskSubscriber extends SimpleSubscriber<Void> {
    @Override
    public void onCompleted() {
      TaskListActivity.counter = 2131823978;
      view.hideStatusDialog();
    }

    @Override
    public void onError(Throwable e) {
      super.onError(e);
      Logger.error(e, "Discard task failed!");
    }
  }

  /**
   * On the first report of no space it signals low storage and stops checking. The finally block
   * stops the check even if the handler throws.
   */
  private class DiskSpaceSubscriber extends SimpleSubscriber<Boolean> {
    @Override
    public void onNext(Boolean available) {
      if (!available) {
        try {
          handleStorageLow();
        } catch (Exception e) {
          Logger.warn(e);
        } finally {
          stopDiskSpaceCheck();
        }
      }
    }

    @Override
    public void onError(Throwable e) {
      super.onError(e);
      unsubscribe();
    }
  }

  public void refreshProgress() {
    if (serviceBound) {
      long[] progress = audioService.getProgress();
      updateProgress(progress[0], progress[1]);
    }
  }

  /**
   * When unbound or with an unknown state, it shows status code 5.
   */
  public void refreshPlayerState() {
    if (serviceBound && audioState != null) {
      long[] progress = audioService.getProgress();
      updateProgress(progress[0], progress[1]);
      if (view != null) {
        view.setStatusCode(audioState.getCode());
      }
    } else if (view != null) {
      view.setStatusCode(5);
    }
  }

  /**
   * Clears the pending flag as soon as the update is queued, not when it succeeds.
   */
  public void updateTaskOnServer() {
    taskUpdater.setForm(taskMapper.toTask(getTask()));
    taskUpdater.execute(new SimpleSubscriber<>());
    taskUpdatePending = false;
  }

  public void subscribeLowMemory() {
    disposable = MobileEventBus.subscribe(new LowMemoryEventListener());
  }

  /**
   * While paused nothing is pushed and the flag stays set, so the next call after unpausing pushes
   * the change.
   */
  public void saveIfChanged() {
    if (paused) {
      return;
    }

    if (taskUpdatePending) {
      updateTaskOnServer();
    }
  }

  /**
   * Passes the progress value to the service unchanged, and does nothing while unbound.
   */
  public void seekTo(int progress) {
    if (!serviceBound) {
      return;
    }

    sendPlayerCommand(RecorderTask.RecorderAction.SEEK_BAR);
    audioService.seek(progress);
  }

}
