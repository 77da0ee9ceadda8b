/*
 * Runs a started Android service that uploads tasks and their file attachments off the main
 * thread. The static factory methods build intents that carry an action and notification extras.
 * onStartCommand configures notifications and, for an enqueued task, shows progress and records
 * its guid in sendingList. It then posts the intent to a handler on a background HandlerThread.
 * The handler either sends one task through a chain of Rx subscribers that move it between folders
 * and states, or restarts the service once per pending or network-failed task and then retries
 * unsent attachments of sent tasks. The static instance lets static callers reach the running
 * service.
 */
package com.brilatro.android.data.services;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import network.NetworkUtils;
import app.notification.NotificationHandler;

import com.brilatro.android.data.StartFromForegroundV12;
import com.brilatro.android.data.entity.AttachmentEntity;
import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.domain.models.form.TaskType;

import app.di3.Injector;
import app.di4.AppModule;
import app.model2.FileAttachment;
import app.model2.Task;
import app.prefs.FileRepository;
import app.prefs.FormRepository;
import app.prefs.WorkflowDataSource;
import app.tasks.SimpleSubscriber;
import rx.functions.Action1;
import logging.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Each start request becomes one message, and messages are handled one at a time, in order, on a
 * single background looper.
 */
public class BrilaTroGoService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so it stays null while no service object is alive;
     * the static notification methods do nothing in that case.
     */
    private static BrilaTroGoService instance;

    /**
     * These four collaborators are filled by the inject call in onCreate and are null before it.
     */
    FormRepository taskRepository;
    FileRepository fileSender;
    NotificationHandler notificationHandler;
    WorkflowDataSource attachmentRepository;

    /**
     * Written on the handler thread in handleMessage and only read for logging in onTaskRemoved,
     * so it holds the action of the most recently handled message.
     */
    private String action;
    private Task currentTask;
    private ServiceHandler handler;
    private Looper looper;
    /**
     * Replaced, not cleared, on each loadAttachments call, so a list returned earlier is not
     * changed by a later load.
     */
    private ArrayList<FileAttachment> attachments = new ArrayList<>();
    /**
     * Synchronized because onStartCommand adds guids on the main thread while handleMessage
     * removes and reads them on the handler thread. Duplicates are kept: a guid enqueued twice has
     * two entries, and each handled message removes one of them.
     */
    private final List<UUID> sendingList = Collections.synchronizedList(new ArrayList<>());


    @Override
    public void onCreate() {
        // Must be set before startForegroundNotification below, which returns without doing
        // anything while instance is null.
        instance = this;

        Logger.debug("BrilaTroGoService -> onCreate");

        // Injection runs before the handler exists, so every message the handler later processes
        // sees non-null repositories.
        Injector.builder().appModule(new AppModule(this)).build().inject(this);
        // Start up the thread running the service. Note that we create a
        // separate thread because the service normally runs in the process's
        // main thread, which we don't want to block. We also make it
        // background priority so CPU-intensive work will not disrupt our UI.
        HandlerThread thread = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
        // The service goes foreground as soon as it is created, before any start command has been
        // handled.
        startForegroundNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("BrilaTroGoService -> onStartCommand");
        try {

            // Resend intents built inside this service pass -1 as the icon, so for them the
            // existing notification configuration is kept. Any exception here, including one from
            // a null intent, is caught below, and the message is then not posted.
            if (intent.getIntExtra("notification_icon", -1) > 0) {
                notificationHandler.configure(
                        intent.getIntExtra("notification_icon", -1),
                        (Class<Activity>) intent.getSerializableExtra("task_send_progress_notification_intent_class"),
                        (Class<Activity>) intent.getSerializableExtra("splash_notification_intent_class"));
            }

            // Stays null for the resend actions, so only enqueue_task requests are tracked in
            // sendingList.
            UUID taskGuid = null;
            if ("enqueue_task".equals(intent.getAction())) {

                String taskTitle = intent.getStringExtra("task_title");
                String audioFile = intent.getStringExtra("audio_file");
                String audioType = intent.getStringExtra("audio_type");
                taskGuid = (UUID) intent.getSerializableExtra("task_guid");
                TaskType taskType = TaskType.getTaskType(intent.getIntExtra("task_type", 1));
                // The attachments are loaded here, on the main thread, only to fill the progress
                // notification. Sending the task happens later on the handler thread.
                ArrayList<FileAttachment> files = loadAttachments(taskGuid);
                notificationHandler.showTaskProgress(taskType, taskTitle, audioFile, audioType, files);
            }
            // The guid is added before the message is posted, so isTaskInSendingQueue already sees
            // it while resend passes that run meanwhile walk their task lists.
            addToSendingList(taskGuid);
            Logger.debug("BrilaTroGoService -> tasksGuids " + sendingList.size());
            // For each start request, send a message to start a job and deliver the
            // start ID so we know which request we're stopping when we finish the job
            Message msg = handler.obtainMessage();
            // The start id travels with the message so that handleMessage can call stopSelf with
            // that id once the job is done.
            msg.arg1 = startId;
            msg.obj = intent;
            handler.sendMessage(msg);
        }catch (Exception e){
            Logger.exception(e);
        }

        // If the process is killed, the system restarts the service and redelivers every intent
        // whose start id has not yet been stopped.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.debug("onTaskRemoved()"+" -> App cleared from recents");
        // When remember-me is set, the service keeps running after the app is swiped away.
        // Otherwise the notification handler is told that the app was killed, and the service
        // stops whatever work is still queued.
        boolean rememberMeChecked = isRememberMeChecked();
        if (rememberMeChecked) {
            Logger.debug("onTaskRemoved()"+" -> isRememberMeChecked is checked");
            Logger.debug("handleMessage action was " + action);
        } else {
            Logger.debug("onTaskRemoved()"+" -> isRememberMeChecked NOT checked");
            handleAppKillInterruption();
            // Plain stopSelf ignores start ids, so it stops the service even while later start
            // requests are still waiting.
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // quitSafely lets messages that are already due finish and then ends the background
        // thread. Any message posted after this point is dropped.
        looper.quitSafely();
        // A newer instance may already have replaced the static reference; clearing it only when
        // it still points here keeps that newer reference intact.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    /* Handler that receives messages from the thread */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.debug("TEST" + " - start handleMessage");

            // obj is the intent posted by onStartCommand. A null here is logged, and the message
            // still reaches the stopSelf calls below.
            Intent intent = (Intent) msg.obj;
            UUID taskId = null;
            if (intent != null) {
                action = intent.getAction();
                boolean enqueueTask = "enqueue_task".equals(action);

                if (enqueueTask) {
                    Logger.debug("SENDING TASK: " + taskId + " ...");
                    taskId = (UUID) intent.getSerializableExtra("task_guid");
                    sendTask(taskId);
                    Logger.debug("TASK: " + taskId + " SENT!!!");
                } else if ("resend_failed_tasks".equals(action)) {
                    Logger.debug("SENDING TASK: " + taskId + " ...");
                    resendAllPendingTasks2(intent);
                    Logger.debug("TASK: " + taskId + " SENT!!!");
                    Logger.debug("SENDING ATTACHMENTS: START...");
                    resendAllUnsentAttachmentsOfSentTasks();
                    Logger.debug("SENDING ATTACHMENTS: SENT!!!");
                } else if ("resend_network_failed_tasks".equals(action)) {

                    Logger.debug("SENDING resendNetworkFailedTasks: START...");
                    resendNetworkFailedTasks2(intent);
                    Logger.debug("SENDING resendNetworkFailedTasks: SENT!!!");
                    Logger.debug("SENDING ATTACHMENTS: START...");
                    resendAllUnsentAttachmentsOfSentTasks();
                    Logger.debug("SENDING ATTACHMENTS: SENT!!!");
                }
                // Only the enqueue branch sets taskId, so for the resend actions this call does
                // nothing.
                removeFromSendingList(taskId);
            } else {
                Logger.debug("TASK: is null");
            }
            // Stop the service using the startId, so that we don't stop
            // the service in the middle of handling another job
            Logger.debug("stopSelf " + msg.arg1);
            stopSelf(msg.arg1);
            // stopSelf(startId) does nothing unless arg1 is the newest start id, so the service
            // stops once no enqueued guid remains only when no later start request is waiting.
            if (sendingList.isEmpty()) {
                Logger.debug("#############################################################");
                Logger.debug("NO TASKS TO PROCESS. SERVICE WILL NOW SELF TERMINATE!!! ");
                Logger.debug("#############################################################");
                stopSelf(msg.arg1);
            } else {
                Logger.debug("tasksGuids.size() " + sendingList.size());
            }
        }
    }

    /**
     * First link of the send chain: it receives the loaded task, marks it SEND, and moves it from
     * DRAFTS to OUTBOX. The later links then notify listeners and upload the files.
     */
    private class GetTaskSubscriber extends SimpleSubscriber<Task> {
        @Override
        public void onCompleted() {
            super.onCompleted();
            Logger.debug("BrilaTroGoService"+" GetTaskSubscriber"+" -> onCompleted");
        }

        @Override
        public void onNext(Task task) {
            super.onNext(task);
            Logger.debug("BrilaTroGoService"+" GetTaskSubscriber"+" -> onNext");
            // Stored in a field shared with the rest of the service, so it holds the last task
            // that this subscriber received.
            currentTask = task;
            task.setParentId(TaskEntity.StateGuid.SEND);
            taskRepository.moveTask(FolderEntity.DefaultGuid.DRAFTS, FolderEntity.DefaultGuid.OUTBOX, task)
                    .subscribe(new NotifyTaskUpdateSubscriber(task));
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Logger.error(e);
            Logger.debug("BrilaTroGoService"+" GetTaskSubscriber"+" -> onError");
        }
    }

    /**
     * Last link of the chain. On success it notifies listeners that the moved task changed. On
     * error it saves a failure state and ends the progress notification.
     */
    private class MoveTaskSubscriber extends SimpleSubscriber<UUID> {
        private final Task task;

        MoveTaskSubscriber(Task task) {
            this.task = task;
        }

        @Override
        public void onNext(UUID guid) {
            Logger.debug("BrilaTroGoService"+" FileSendSubscriber"+" -> onCompleted");
            taskRepository.notifyTaskChanged(guid).subscribe(new SimpleSubscriber<UUID>());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Logger.debug("BrilaTroGoService"+" MoveTaskSubscriber()"+" -> updateFailedState 4");
            // Only ConnectException, SocketTimeoutException and UnknownHostException count as
            // network failures; any other error yields FAILED. For example, a DNS lookup failure
            // throws UnknownHostException, so the task is stored as NETWORK_FAILED.
            task.setParentId(e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof UnknownHostException
                    ? TaskEntity.StateGuid.NETWORK_FAILED : TaskEntity.StateGuid.FAILED);
            taskRepository.updateTask(task).subscribe(new SimpleSubscriber<Task>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Logger.exception(e);
                }
            });
            notificationHandler.stopProgress();
        }
    }

    /**
     * Receives whether sendFiles succeeded. A true result moves the task on; a false result marks
     * it FAILED through updateTaskState.
     */
    private class FileSendSubscriber extends SimpleSubscriber<Boolean> {

        private final Task task;

        FileSendSubscriber(Task task) {
            this.task = task;
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            Logger.debug("BrilaTroGoService"+" FileSendSubscriber"+" -> onCompleted");
            notificationHandler.stopProgress();
        }

        @Override
        public void onNext(Boolean isFileSendSuccessful) {
            Logger.debug("BrilaTroGoService"+" FileSendSubscriber"+" -> onNext");
            // On success, the task is marked SENT and moved from OUTBOX to WORK_IN_PROGRESS.
            if (isFileSendSuccessful) {
                task.setParentId(TaskEntity.StateGuid.SENT);
                taskRepository.moveTask(FolderEntity.DefaultGuid.OUTBOX, FolderEntity.DefaultGuid.WORK_IN_PROGRESS, task)
                        .subscribe(new MoveTaskSubscriber(task));
            } else {
                Logger.debug("BrilaTroGoService"+" FileSendSubscriber()"+" -> TaskEntity.StateGuid.FAILED 3");
                // An unsuccessful send is always marked FAILED, whatever the reason, because no
                // exception is available to classify it.
                updateTaskState(task, TaskEntity.StateGuid.FAILED);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Logger.debug("BrilaTroGoService"+" FileSendSubscriber()"+" -> updateFailedState 10 ");
            updateTaskFailedState(e, task);
            notificationHandler.stopProgress();
        }
    }

    /**
     * Middle link of the chain: once the move to OUTBOX has emitted the task guid, it notifies
     * listeners and then starts the file upload.
     */
    private class NotifyTaskUpdateSubscriber extends SimpleSubscriber<UUID> {
        private final Task task;

        NotifyTaskUpdateSubscriber(Task task) {
            this.task = task;
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            Logger.debug("BrilaTroGoService"+" NotifyTaskUpdateSubscriber"+" -> onCompleted");
        }

        @Override
        public void onNext(UUID guid) {
            Logger.debug("BrilaTroGoService"+" NotifyTaskUpdateSubscriber"+" -> onNext");

            taskRepository.notifyTaskChanged(guid).subscribe(new SimpleSubscriber<UUID>());
            // The upload result flows into FileSendSubscriber, which decides the task's next
            // folder and state.
            fileSender.sendFiles(task).subscribe(new FileSendSubscriber(task));
        }

        /**
         * A failed move to OUTBOX is classified by exception type, in the same way as the other
         * failure paths.
         */
        @Override
        public void onError(Throwable e) {
            Logger.debug("BrilaTroGoService"+" NotifyTaskUpdateSubscriber()"+" -> updateFailedState 5");
            updateTaskFailedState(e, task);
        }
    }

    /**
     * Static entry point that ends foreground mode and then stops the current instance. Plain
     * stopSelf stops the service even if start requests are still pending.
     */
    public static void stopForegroundNotification() {
        if (instance != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The true argument also removes the notification. Below Android O this step is
                // skipped, but the service is still stopped.
                instance.stopForeground(true);
            }
            instance.stopSelf();
        }
    }

    /**
     * Static so that it can also be called from outside the service; it acts only on the current
     * instance. The notification has an empty title and text and uses the brilatro_send_01
     * channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void startForegroundNotification() {

        if (instance != null) {
            Notification newNotif = new NotificationCompat.Builder(instance.getBaseContext(), "brilatro_send_01")
                    .setContentTitle("")
                    .setContentText("")
                    .build();

            // On Android 12 and newer, foreground start is handed to a WorkManager request tagged
            // StartFromForegroundV12 instead of calling startForeground directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                OneTimeWorkRequest foregroundRequest = new OneTimeWorkRequest.Builder(StartFromForegroundV12.class).addTag("StartFromForegroundV12").build();
                // The notification is passed in before the request is enqueued.
                StartFromForegroundV12.setNotification(newNotif);
                WorkManager.getInstance(instance.getBaseContext()).enqueue(foregroundRequest);
            } else {
                // Below Android 12, the service goes foreground directly with notification id 1.
                instance.startForeground(1, newNotif);
            }
        }
    }

    /**
     * An attachment's caption holds its state guid as a string. Only NETWORK_FAILED and UNSENT are
     * picked for another upload. The caller checks for a null caption first, because equals is
     * called on it here.
     */
    private boolean isAttachmentResendable(FileAttachment attachment) {
        return attachment.getCaption().equals(AttachmentEntity.StateGuid.NETWORK_FAILED.toString())
                || attachment.getCaption().equals(AttachmentEntity.StateGuid.UNSENT.toString());
    }

    /**
     * Network exceptions (ConnectException, SocketTimeoutException, UnknownHostException) yield
     * NETWORK_FAILED; any other throwable yields FAILED. updateAttachmentState writes that state
     * both to the caption and to the repository.
     */
    private void updateAttachmentFailedState(Throwable e, FileAttachment attachment) {
        Logger.error(e);
        if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
            Logger.debug("updateFailedState -> of Attachment with Network Fail");
            updateAttachmentState(attachment, TaskEntity.StateGuid.NETWORK_FAILED);
        } else {
            Logger.debug("updateFailedState -> of Attachment with Failed");
            updateAttachmentState(attachment, TaskEntity.StateGuid.FAILED);
        }
    }

    /**
     * Builds the start intent for resending all pending tasks. It carries no task guid, so
     * onStartCommand adds nothing to sendingList for it.
     */
    public static Intent createResendFailedTasksIntent(Context context,
                                                       Class<Activity> notificationIntentClass,
                                                       Class<Activity> notificationSplashscreenIntentClass,
                                                       int taskNotificationDrawableId) {
        Intent bgsender = new Intent(context, BrilaTroGoService.class);
        bgsender.setAction("resend_failed_tasks");
        //send class names to service for them to create intent if required to
        bgsender.putExtra("task_send_progress_notification_intent_class", notificationIntentClass);
        bgsender.putExtra("splash_notification_intent_class", notificationSplashscreenIntentClass);
        bgsender.putExtra("notification_icon", taskNotificationDrawableId);

        return bgsender;
    }

    /**
     * Builds the start intent for resending tasks whose last attempt failed on the network. Like
     * the pending resend, it carries only the notification extras.
     */
    public static Intent createResendNetworkFailedTasksIntent(Context context,
                                                              Class<?> notificationIntentClass,
                                                              Class<?> notificationSplashScreenIntentClass,
                                                              int taskNotificationDrawableId) {
        Intent bgsender = new Intent(context, BrilaTroGoService.class);
        bgsender.setAction("resend_network_failed_tasks");
        bgsender.putExtra("task_send_progress_notification_intent_class", notificationIntentClass);
        bgsender.putExtra("splash_notification_intent_class", notificationSplashScreenIntentClass);
        bgsender.putExtra("notification_icon", taskNotificationDrawableId);

        return bgsender;
    }

    /**
     * Builds the enqueue intent for one task. It carries the task guid, which onStartCommand
     * records in sendingList and handleMessage sends. It also carries the title, audio and type
     * extras, which fill the progress notification.
     */
    public static Intent createEnqueueTaskIntent(Context context, Task task,
                                                 Class<?> task_send_progress_notification_intent_class,
                                                 Class<?> splash_notification_intent_class,
                                                 int notificationDrawableId) {
        Intent bgsender = new Intent(context, BrilaTroGoService.class);
        bgsender.setAction("enqueue_task");
        //send task guid to service for processing
        bgsender.putExtra("task_guid", task.getTaskId());
        bgsender.putExtra("task_title", task.getReference());
        bgsender.putExtra("audio_file", task.getSource());
        bgsender.putExtra("audio_type", task.getTag());
        bgsender.putExtra("task_type", task.getType().getValue());
        bgsender.putExtra("task_send_progress_notification_intent_class", task_send_progress_notification_intent_class);
        bgsender.putExtra("splash_notification_intent_class", splash_notification_intent_class);
        bgsender.putExtra("notification_icon", notificationDrawableId);

        return bgsender;
    }

    /**
     * For each network-failed task, it saves the task as SEND and then starts the service again
     * with an enqueue intent. Each task therefore becomes its own start request and its own
     * handler message, queued after the current one.
     */
    private void resendNetworkFailedTasks2(Intent intent) {
        Logger.trace("resendNetworkFailedTasks CALLED started ");
        taskRepository.getNetworkFailedTasks().subscribe(new Action1<List<Task>>() {
            @Override
            public void call(List<Task> list) {
                for (Task task : list) {
                    // isTaskInSendingQueue is true only when the task is in SEND state and its
                    // guid is still in sendingList. That skips tasks with an enqueue request
                    // already waiting.
                    if (task != null && !isTaskInSendingQueue(task)) {
                        Logger.trace("resendNetworkFailedTasks updateTask CALLED stated ");
                        // The task is marked SEND before it is saved, so a later resend pass that
                        // sees the task still queued will skip it.
                        task.setParentId(TaskEntity.StateGuid.SEND);
                        taskRepository.updateTask(task).subscribe(new SimpleSubscriber<Task>() {
                            @Override
                            public void onNext(Task updatedTask) {
                                try {
                                    Logger.trace("resendNetworkFailedTasks startService CALLED stated ");
                                    // The icon is -1, so onStartCommand keeps the current
                                    // notification configuration. The notification activity
                                    // classes are copied over from the resend intent.
                                    startService(createEnqueueTaskIntent(
                                            getBaseContext(),
                                            updatedTask,
                                            (Class<Activity>) intent.getSerializableExtra("task_send_progress_notification_intent_class"),
                                            (Class<Activity>) intent.getSerializableExtra("splash_notification_intent_class"),
                                            -1));
                                    Logger.trace("resendNetworkFailedTasks startService CALLED finished ");
                                } catch (Exception e) {
                                    Logger.debug("resendNetworkFailedTasks()" + " -> updateFailedState 8");
                                    // A RuntimeException is never one of the network exception
                                    // types, so this path always stores FAILED.
                                    updateTaskFailedState(new RuntimeException("resendNetworkFailedTasks onNext Called within Update Task"), updatedTask);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.errorWithMessage(e, "Unable to update task to status SEND");
                                Logger.debug("resendNetworkFailedTasks()" + " -> updateFailedState 9");
                                // This uses the task from the list rather than an updated one,
                                // because the update itself failed. It is always marked FAILED,
                                // for the same reason as above.
                                updateTaskFailedState(new RuntimeException("resendNetworkFailedTasks onError Called within Update Task"), task);
                            }
                        });

                        Logger.trace("resendNetworkFailedTasks updateTask CALLED finished ");
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                Logger.errorWithMessage(e, "Unable to get tasks from DB");
            }
        });
    }

    /**
     * Skips null tasks, and voice tasks whose enqueue request is still waiting. Other task types
     * get their attachments retried even while queued.
     */
    private boolean shouldSkipTask(Task task) {
        return task == null ||
                (task.getType() == TaskType.Voice && isTaskInSendingQueue(task));
    }

    /**
     * Handles one sent task at a time: it loads the attachments, keeps the resendable ones, shows
     * their progress, uploads each in turn, and then ends the progress notification. A task with
     * no resendable attachments still shows and then ends an empty progress notification.
     */
    private void resendUnsentAttachments(List<Task> tasks) {
        for (Task task : tasks) {
            if (shouldSkipTask(task)) {
                continue;
            }
            Logger.trace("resendAllUnsentAttachmentsOfSentTasks forEach SentTask CALLED ");
            List<FileAttachment> allAttachments = loadAttachments(task.getTaskId());
            List<FileAttachment> unsentAttachmentsOfSentTask = new ArrayList<>();
            for (FileAttachment attachment : allAttachments) {
                // An attachment with a null caption has no state to read, so it is never retried.
                if (attachment.getCaption() != null && isAttachmentResendable(attachment)) {
                    unsentAttachmentsOfSentTask.add(attachment);
                } else {
                    attachment.getCaption();
                }
                Logger.debug("resendAllUnsentAttachmentsOfSentTasks attachment state is %s: %s", attachment.getCaption(), attachment.getPath());

            }
            // Progress is shown for the filtered list only, so the count matches the uploads that
            // follow.
            notificationHandler.showAttachmentsProgress(task.getReference(), unsentAttachmentsOfSentTask);
            for (FileAttachment attachment : unsentAttachmentsOfSentTask) {
                uploadAttachment(attachment, task);
            }
            notificationHandler.stopProgress();
            Logger.trace("resendNetworkFailedTasks updateTask CALLED finished ");
        }
    }


    private static void logTaskLoadError(Throwable throwable) {
        Logger.errorWithMessage(throwable, "Unable to get tasks from DB");
    }

    /**
     * Loads all sent tasks and passes them to resendUnsentAttachments. A load error is only
     * logged.
     */
    private void resendAllUnsentAttachmentsOfSentTasks() {
        Logger.trace("resendAllUnsentAttachmentsOfSentTasks getAllSentTasks CALLED started ");
        taskRepository.getAllSentTasks().subscribe(this::resendUnsentAttachments, BrilaTroGoService::logTaskLoadError);
    }

    /**
     * Uploads one attachment and records its state through the repository. Any failure, whether
     * from setting QUEUED, from the uploader, or from a synchronous throw, is classified by
     * exception type in updateAttachmentFailedState.
     */
    private void uploadAttachment(FileAttachment attachment, Task task) {
        Logger.trace("resendAllUnsentAttachmentsOfSentTasks updateAttachmentWithNewState CALLED stated ");
        try {
            // The attachment is marked QUEUED before the upload starts, and marked SENT only when
            // upload returns true. If upload returns false, the state goes back to UNSENT, which
            // isAttachmentResendable selects again.
            attachmentRepository.setAttachmentState(attachment, AttachmentEntity.StateGuid.QUEUED).subscribe(new SimpleSubscriber<Object>() {
                @Override
                public void onNext(Object attachmentUpdateSuccessful) {
                    super.onNext(attachmentUpdateSuccessful);
                    try {
                        Logger.trace("resendAllUnsentAttachmentsOfSentTasks taskUploader CALLED stated ");
                        if (fileSender.getUploader(task).uploadAttachment(task, attachment)) {
                            attachmentRepository.setAttachmentState(attachment, AttachmentEntity.StateGuid.SENT).subscribe(new SimpleSubscriber<>());
                        } else {
                            updateAttachmentState(attachment, AttachmentEntity.StateGuid.UNSENT);
                        }
                        Logger.trace("resendAllUnsentAttachmentsOfSentTasks taskUploader CALLED finished ");
                    } catch (Exception e) {
                        Logger.exception(e);
                        updateAttachmentFailedState(e, attachment);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    updateAttachmentFailedState(e, attachment);
                }
            });

        } catch (Exception e) {
            // Catches exceptions thrown while starting the QUEUED update, before the subscriber
            // has been reached.
            updateAttachmentFailedState(e, attachment);
        }
    }


    /**
     * Same flow as the network-failed resend, but it starts from getPendingTasks. Each saved task
     * is re-enqueued as its own start request.
     */
    private void resendAllPendingTasks2(Intent intent) {
        Logger.trace("resendAllPendingTasks CALLED started ");
        taskRepository.getPendingTasks().subscribe(new Action1<List<Task>>() {
            @Override
            public void call(List<Task> list) {
                for (Task task : list) {
                    // The same queue check as the network-failed resend keeps a task from being
                    // enqueued twice while an earlier request for it is still waiting.
                    if (task != null && !isTaskInSendingQueue(task)) {
                        task.setParentId(TaskEntity.StateGuid.SEND);
                        Logger.trace("resendAllPendingTasks updateTask CALLED stated ");
                        taskRepository.updateTask(task).subscribe(new SimpleSubscriber<Task>() {
                            @Override
                            public void onNext(Task updatedTask) {
                                try {
                                    Logger.trace("resendAllPendingTasks startService CALLED stated ");
                                    startService(createEnqueueTaskIntent(
                                            getBaseContext(),
                                            updatedTask,
                                            (Class<Activity>) intent.getSerializableExtra("task_send_progress_notification_intent_class"),
                                            (Class<Activity>) intent.getSerializableExtra("splash_notification_intent_class"),
                                            -1));
                                    Logger.trace("resendAllPendingTasks startService CALLED finished ");
                                } catch (Exception e) {
                                    Logger.debug("resendAllPendingTasks()" + " -> updateFailedState 6");
                                    updateTaskFailedState(new RuntimeException("resendAllPendingTasks onNext Called within Update Task"), updatedTask);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.errorWithMessage(e, "Unable to update task to status SEND");
                                Logger.debug("resendAllPendingTasks()" + " -> updateFailedState 7");
                                updateTaskFailedState(new RuntimeException("resendAllPendingTasks onError Called within Update Task"), task);
                            }
                        });

                        Logger.trace("resendAllPendingTasks updateTask CALLED finished ");
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                Logger.errorWithMessage(e, "Unable to get tasks from DB");
            }
        });
        Logger.trace("resendAllPendingTasks CALLED finished ");
    }

    /***
     * @param task
     * @return true if the task is in the SEND state and the sending list contains its guid
     */
    private boolean isTaskInSendingQueue(Task task) {
        // A task in SEND state whose guid is no longer listed returns false, so a resend pass
        // enqueues it again. This is the case after its message has already been handled.
        if (task != null && task.getParentId() != null && task.getParentId().equals(TaskEntity.StateGuid.SEND)) {
            if (sendingList.contains(task.getTaskId())) {
                return true;
            } else {
                Logger.warn("Task was in a sending state but was not in send queue, re-queuing");
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Synchronized on the service, because onStartCommand on the main thread and the resend path
     * on the handler thread both replace the shared field. The list returned is the one onNext
     * set, if onNext ran before subscribe returned; otherwise it is the fresh empty list. Load
     * errors are ignored.
     */
    private synchronized ArrayList<FileAttachment> loadAttachments(UUID taskGuid) {
        attachments = new ArrayList<>();
        attachmentRepository.getAttachments(taskGuid).subscribe(new SimpleSubscriber<List<FileAttachment>>(){

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(List<FileAttachment> attachmentList) {
                // The emitted list is cast to ArrayList and stored as is, not copied.
                attachments = (ArrayList<FileAttachment>) attachmentList;
            }

            @Override
            public void onError(Throwable e) {

            }
        });
        return attachments;
    }

    /***
     *
     * @param guid added to sendingList if not null
     */
    private void addToSendingList(UUID guid) {
        // A null guid comes from the resend actions and is only logged.
        if (guid != null) {
            sendingList.add(guid);
            Logger.debug("TASK: " + guid + " added to Sending List");
        } else {
            Logger.debug("TASK: " + guid + " NOT added to Sending List");
        }
    }

    /***
     *
     * @param guid removed from sendingList if not null
     */
    private void removeFromSendingList(UUID guid) {
        if (guid != null) {
            // remove deletes one occurrence, so a guid enqueued twice stays listed until its
            // second message is handled.
            if (sendingList.remove(guid)) {
                Logger.debug("TASK: " + guid + " removed from Sending List");
            } else {
                Logger.debug("TASK: " + guid + " NOT removed from Sending List");
            }
        }
    }


    /**
     * This is false when injection has not run, so onTaskRemoved then takes the stop path.
     */
    private boolean isRememberMeChecked() {
        return notificationHandler != null && notificationHandler.isRememberMeChecked();
    }

    /***
     * Sets the task state and moves the task from drafts to outbox
     *
     * @param task
     * @param state
     */
    private void updateTaskState(Task task, UUID state) {
        // A null task is ignored, so the failure paths need no null checks of their own.
        if (task == null) {
            return;
        }
        task.setParentId(state);
        taskRepository.moveTask(FolderEntity.DefaultGuid.DRAFTS, FolderEntity.DefaultGuid.OUTBOX, task)
                .subscribe(new MoveTaskSubscriber(task));
    }

    /**
     * The caption is updated in memory as well as in the repository, so later checks in this run
     * read the new state. A null attachment is ignored.
     */
    private void updateAttachmentState(FileAttachment attachment, UUID state) {
        if (attachment == null) {
            return;
        }
        attachment.setCaption(state.toString());

        attachmentRepository.setAttachmentState(attachment, state).subscribe(new SimpleSubscriber<>());
    }


    /**
     * Does nothing when the notification handler was never injected.
     */
    private void handleAppKillInterruption() {
        Logger.debug("handleAppKillInterruption");
        Logger.debug("mNotificationHandler %s", notificationHandler);
        if (notificationHandler != null) {
            notificationHandler.handleAppKilled();
        }
    }

    /**
     * The exception type picks the state: ConnectException, SocketTimeoutException and
     * UnknownHostException give NETWORK_FAILED, and anything else gives FAILED. updateTaskState
     * then saves that state and moves the task.
     */
    private void updateTaskFailedState(Throwable e, Task task) {
        Logger.warnWithMessage(e, "Update failed");
        if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
            Logger.debug("updateFailedState()" + " -> TaskEntity.StateGuid.NETWORK_FAILED 2");
            updateTaskState(task, TaskEntity.StateGuid.NETWORK_FAILED);
        } else {
            Logger.debug("updateFailedState()" + " -> TaskEntity.StateGuid.FAILED 2");
            updateTaskState(task, TaskEntity.StateGuid.FAILED);
        }
    }

    /**
     * Loads the task and sends it when the network is available
     *
     * @param taskGuid
     */
    private void sendTask(UUID taskGuid) {
        // Without a network the task is neither loaded nor re-marked; only the progress
        // notification ends. Its guid is still removed from sendingList after this returns, so a
        // later resend can pick the task up again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            notificationHandler.stopProgress();
        } else {
            // This starts the subscriber chain: GetTaskSubscriber, then
            // NotifyTaskUpdateSubscriber, then FileSendSubscriber, then MoveTaskSubscriber.
            taskRepository.getTask(taskGuid).subscribe(new GetTaskSubscriber());
        }
    }
}
