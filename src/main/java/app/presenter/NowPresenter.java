/*
 * Drives a web-based task screen of type Now: it chooses the page URL, forwards native actions
 * into the page as scripts through the view, and reacts to task, template and upload events from
 * three event sources. attachView must come first, since it sets the view, the task ids and linked
 * mode, restores saved state and loads the page; subscribeEvents then wires one shared
 * EventBusSubscriber and user-rights tracking, and detachView and onCloseScreen release
 * subscriptions. Shared fields such as taskId, rwgTemplate, the action item list and the
 * draftSaved, saving and resending flags are read and written both by public entry points and by
 * asynchronous callbacks. Saves, resends and template uploads run through injected task objects
 * that are configured by setters just before execute.
 */
package app.presenter;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.domain.models.form.TaskType;
import com.brilatro.android.model.NowActionItem;
import com.brilatro.android.now.webmodels.WebDialog;
import com.brilatro.android.now.webmodels.WebDialogButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import events.EventBus;
import events.TaskEventBus;
import events.TemplateEventBus;
import logging.Logger;
import app.model2.Criteria;
import app.model2.FileAttachment;
import app.model2.ItemCollector;
import app.model2.Task;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.settings.SettingsStore;
import app.tasks.ClientInfoTask;
import app.tasks.FormSubmitTask;
import app.tasks.GuidLookupTask;
import app.tasks.LoadAttachmentsTask;
import app.tasks.ModeTask;
import app.tasks.ReportTask2;
import app.tasks.SimpleSubscriber;
import app.tasks.TaskSourceReportAction;
import app.tasks.TaskSubmitAction;
import app.tasks.TaskTypeReportTask;
import app.tasks.TaskTypeTask;
import app.tasks.UploadLogTask;
import app.tasks.UserInfoTask;
import app.tasks.WorkflowChainTask;
import app.tasks.WorkflowLoadTask;
import app.tasks.WorkflowTask;
import app.ui.contract.WebView2;
import app.web.WebScripts;

public class NowPresenter {
    /**
     * Follows the template save started for a newly added task; completion and error both clear
     * rwgTemplate, so the template is attached to one task only.
     */
    public class RwgSaveSubscriber extends SimpleSubscriber<ItemCollector> {

        @Override
        public void onCompleted() {
            rwgTemplate = null;
        }

        @Override
        public void onNext(ItemCollector itemCollector) {
            Logger.info("");

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            rwgTemplate = null;
        }

        // Intentionally skips the default start handling.
        @Override
        public void onStart() {
        }
    }

    /**
     * One instance is shared by the three sources in subscribeEvents, so events from all of them
     * pass through this single onNext.
     */
    class EventBusSubscriber extends SimpleSubscriber<Object> {

        @Override
        public void onNext(final Object event) {
            Logger.debug("NowActivityPresenter-> EventBusSubscriber-> onNext-> event: %s", event);
            if (event instanceof EventBus.TaskAddedEvent) {
                // During a resend, task-added events are ignored and neither taskId nor the
                // template changes; resending is set in resend and not cleared in this class.
                if (resending) {
                    return;
                }
                EventBus.TaskAddedEvent taskAddedEvent = (EventBus.TaskAddedEvent) event;
                Task task = taskAddedEvent.getTask();

                // The template is attached only when one was set through setRwgTemplate and the
                // event carries a task; the loader gets a one-element list and the new task's id,
                // and the same list is logged with the RWG upload source.
                if (rwgTemplate != null && task != null) {
                    List<FileAttachment> files = Arrays.asList(rwgTemplate);
                    templateLoader.setWorkflows(files);
                    templateLoader.setGuid(task.getTaskId());
                    templateLoader.execute(new RwgSaveSubscriber());
                    templateSaver.setSource(UploadLogTask.UploadSource.RWG);
                    templateSaver.setFileName(rwgTemplate.getExtension());
                    templateSaver.setTaskType(TaskType.Now.name());
                    templateSaver.logFiles(files);
                }
                if (task != null) {
                    // Recording the new id lets later drafts, saves and resends target the task
                    // just created, and updateSendEnabled switches the view's busy state on now
                    // that an id exists.
                    NowPresenter.this.taskId = taskAddedEvent.getTask().getTaskId();
                    updateSendEnabled();
                }


            } else if (event instanceof TaskEventBus.TaskSentOnlineEvent) {
                // Each task outcome becomes one fixed code for the page: sent 122, saved 123,
                // discarded 121, sent offline 124.
                notifyView(WEBCODE_SENT);
            } else if (event instanceof TaskEventBus.TaskSavedEvent) {
                notifyView(WEBCODE_SAVED);
            } else if (event instanceof TaskEventBus.TaskDiscardedEvent) {
                notifyView(WEBCODE_DISCARDED);
            } else if (event instanceof TaskEventBus.TaskSentOfflineEvent) {
                notifyView(WEBCODE_SENT_OFFLINE);
            } else if (event instanceof TaskEventBus.TaskRefreshEvent) {
                // A refresh event re-fetches the parent task through fetchAttachments.
                fetchAttachments();
            } else if (event instanceof TemplateEventBus.TemplateSavedEvent) {
                if (view != null) {
                    view.setWebProgress(2131823997);
                }
            } else if (event instanceof TemplateEventBus.UploadEvent) {
                // Kept only for scheduleUploadStatus, which reads its id when its delayed job
                // runs; a later upload event replaces it.
                uploadEvent = (TemplateEventBus.UploadEvent) event;
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Logger.errorWithMessage(e, "EventBusSubscriber-> onError");
        }
    }

    /**
     * Each access mode is stored and at once re-evaluated by updateSaveState, which calls the view
     * directly in one branch, so a view must be attached when modes arrive.
     */
    @VisibleForTesting
    class UserRightsSubscriber extends SimpleSubscriber<ModeTask.AccessMode> {

        @Override
        public void onNext(ModeTask.AccessMode accessMode) {
            userMode = accessMode;
            updateSaveState();
        }

        @Override
        public void onError(Throwable e) {
            Logger.errorWithMessage(e, "UserTasksRightSubscriber-> onError");
        }
    }

    /**
     * Codes sent to the page through notifyView or setWebCode; 125 is used separately after a task
     * sync.
     */
    private static final int WEBCODE_DISCARDED = 121;
    private static final int WEBCODE_SENT = 122;
    private static final int WEBCODE_SAVED = 123;
    private static final int WEBCODE_SENT_OFFLINE = 124;
    /**
     * Preference key set true by setRwgTemplate and reset to false in onCloseScreen.
     */
    private static final String CREATE_VIA_RWG = "Create via RWG";
    /**
     * Bundle keys shared by saveState and restoreState, which must use the same ones.
     */
    private static final String STATE_TASK_ID = "key_attachments_task_id";
    private static final String STATE_HAS_ATTACHMENTS = "key_attachments_visible";
    private final Gson gson;
    private final LoadAttachmentsTask attachmentRepo;
    private final WorkflowChainTask draftRepo;
    private final TaskTypeTask sendRepo;
    private final WorkflowTask taskLoader;
    private final SettingsStore urlBuilder;
    private final ClientInfoTask eventCache;
    private final UserInfoTask sessionCache;
    private final FormSubmitTask taskRepo;
    private final TaskSubmitAction syncRepo;
    private final ModeTask userRightsSource;
    private final TaskTypeReportTask nowTaskSync;
    private final Preferences preferences;
    private final TaskSourceReportAction saveTaskFlow;
    private final ReportTask2 stateCache;

    private final GuidLookupTask attachmentLoader;

    private final WorkflowLoadTask templateLoader;

    private final UploadLogTask templateSaver;
    private WebView2 view;
    public NowPresenter(Gson gson, LoadAttachmentsTask attachmentRepo,
            WorkflowChainTask draftRepo,
            TaskTypeTask sendRepo, WorkflowTask taskLoader, SettingsStore urlBuilder, ClientInfoTask eventCache,
            UserInfoTask sessionCache, FormSubmitTask taskRepo, TaskSubmitAction syncRepo, ModeTask userRightsSource,
            TaskTypeReportTask nowTaskSync, Preferences preferences, TaskSourceReportAction saveTaskFlow,
            ReportTask2 stateCache, GuidLookupTask attachmentLoader, WorkflowLoadTask templateLoader,
            UploadLogTask templateSaver, TaskLocalDataSource webBridge) {
        this.gson = gson;
        this.attachmentRepo = attachmentRepo;
        this.draftRepo = draftRepo;
        this.sendRepo = sendRepo;
        this.taskLoader = taskLoader;
        this.urlBuilder = urlBuilder;
        this.eventCache = eventCache;
        this.sessionCache = sessionCache;
        this.taskRepo = taskRepo;
        this.syncRepo = syncRepo;
        this.userRightsSource = userRightsSource;
        this.nowTaskSync = nowTaskSync;
        this.preferences = preferences;
        this.saveTaskFlow = saveTaskFlow;
        this.stateCache = stateCache;
        this.attachmentLoader = attachmentLoader;
        this.templateLoader = templateLoader;
        this.templateSaver = templateSaver;
        this.webBridge = webBridge;
    }
    /**
     * Null until attachView, a restored bundle, a TaskAddedEvent or onAttachmentsReady supplies
     * one; null means a new task in loadPageUrl and disables the task lookups in updateSaveState
     * and loadAttachmentsIfTask.
     */
    private UUID taskId;
    private UUID parentTaskId;
    private final TaskLocalDataSource webBridge;
    /**
     * Pending template waiting for the next added task.
     */
    private FileAttachment rwgTemplate;
    private ModeTask.AccessMode userMode;
    private boolean isLinked;
    private boolean hasAttachments;
    /**
     * Replaced as a whole by restoreActionItems; the id lookups below act on one matching item.
     */
    private List<NowActionItem> actionItems = new ArrayList<>();
    /**
     * Set only when saveDraft completes with a view attached; while true, onCloseScreen skips the
     * automatic draft save.
     */
    private boolean draftSaved = false;
    /**
     * Set by saveTask and not cleared in this class, so after the first accepted save each later
     * saveTask call returns early.
     */
    private boolean saving = false;
    private boolean resending = false;
    private TemplateEventBus.UploadEvent uploadEvent;

    /**
     * The three id matchers compare the item's id to the given one exactly, case included.
     */
    private static boolean hasActionId(String menuId, NowActionItem menuItem) {
        return menuItem.getId().equals(menuId);
    }

    private static boolean hasActionIdForWeb(String menuId, NowActionItem menuItem) {
        return menuItem.getId().equals(menuId);
    }

    private static boolean hasActionIdForToggle(String menuId, NowActionItem menuItem) {
        return menuItem.getId().equals(menuId);
    }

    private static boolean isSaveTemplateEnabled(NowActionItem menuItem) {
        return menuItem.getId().equals("save-template") && !menuItem.getDisabled();
    }

    /**
     * Appends a fixed manage-template entry at most once per call, and only when an enabled
     * save-template item exists; otherwise the list and web visibility are unchanged.
     */
    private void addManageTemplateItem() {
        NowActionItem manageTemplateItem = new NowActionItem();
        manageTemplateItem.setId("manage_template");
        manageTemplateItem.setDisabled(false);
        NowActionItem.DisplayInfo displayInfo = new NowActionItem.DisplayInfo();
        displayInfo.setImage("ic_manage_templates_24x");
        displayInfo.setCallToAction(false);
        displayInfo.setTitle("Manage Template");
        displayInfo.setLabel("Manage Template");
        manageTemplateItem.setDisplayInfo(displayInfo);
        actionItems.stream()
                .filter(item -> isSaveTemplateEnabled(item))
                .findAny()
                .ifPresent(item -> {
                    addActionItem(manageTemplateItem, item);
                });
    }

    private void addActionItem(NowActionItem manageTemplateItem, NowActionItem existing) {
        actionItems.add(manageTemplateItem);
        view.setWebVisible(true);
    }

    /**
     * Scripts are handed to the view through setWebTitle; with no view attached the script is
     * dropped.
     */
    private void runScript(String script) {
        if (view != null) {
            view.setWebTitle(script);
        }
    }

    private void runActionItem(NowActionItem action) {
        runScript(WebScripts.actionScript(action.getId()));
    }

    private void runActionAndClose(NowActionItem action) {
        runScript(WebScripts.actionScript(action.getId()));
        // The web bridge is reset after the action script has been handed to the view.
        webBridge.reset();
    }

    /**
     * Changes the shared item in place, so getActionItems shows the new state, then reloads the
     * web content.
     */
    private void setActionDisabled(boolean disabled, NowActionItem action) {
        action.setDisabled(disabled);
        view.reloadWeb();
    }

    /**
     * Copies each button into the dialog slot named by its align value; unknown values are
     * ignored, a repeated value keeps the last button, and a null align throws because switching
     * on a null String does.
     */
    private void applyDialogButtons(WebDialog dialog) {
        for (WebDialogButton button : dialog.getButtons()) {
            String align = button.getAlign();
            switch (align) {
                case "negative":
                    dialog.setNegativeButton(button);
                    break;
                case "positive":
                    dialog.setPositiveButton(button);
                    break;
                case "neutral":
                    dialog.setNeutralButton(button);
                    break;
            }
        }
    }

    /**
     * Executes syncRepo with whatever task and folders were set before; the view gets code 125
     * whether the sync completes or fails.
     */
    private void refreshTasks() {
        syncRepo.execute(new SimpleSubscriber<Void>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                notifyView(125);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                notifyView(125);
            }
        });
    }

    /**
     * Shows the attachment count through showWebError, or 0 on failure; a linked screen that has
     * attachments also moves forward first, e.g. isLinked and hasAttachments true with 3 files
     * gives goForward then showWebError(3).
     */
    private void loadAttachmentCount(final UUID taskId) {
        attachmentRepo.setTaskId(taskId);
        attachmentRepo.execute(new SimpleSubscriber<List<FileAttachment>>() {
            @Override
            public void onNext(List<FileAttachment> attachments) {

                if (view == null) {
                    return;
                }

                if (isLinked && hasAttachments && !attachments.isEmpty()) {
                    view.goForward();
                }

                view.showWebError(attachments.size());
            }

            @Override
            public void onError(Throwable e) {

                if (view != null) {
                    view.showWebError(0);
                }
                super.onError(e);
            }
        });
    }

    /**
     * Tasks in the unsent, draft, send or queued state keep the page usable; any other state turns
     * loading on and disables the web view.
     */
    private void updateTaskStateUi(final UUID taskId) {
        taskLoader.setTaskTypeAndWorkflow(TaskType.Now, taskId);
        taskLoader.execute(new SimpleSubscriber<Task>() {
            @Override
            public void onNext(Task task) {
                super.onNext(task);
                if (view == null || task == null) {
                    return;
                }

                if (task.getParentId().equals(TaskEntity.StateGuid.UNSENT) ||
                        task.getParentId().equals(TaskEntity.StateGuid.DRAFT) ||
                        task.getParentId().equals(TaskEntity.StateGuid.SEND) ||
                        task.getParentId().equals(TaskEntity.StateGuid.QUEUED)) {
                    view.setWebLoading(false);
                } else {
                    view.setWebLoading(true);
                    view.setWebEnabled(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.error(e);
            }
        });
    }

    /**
     * A linked screen always edits the task; otherwise an id opens that task and a null id opens a
     * new one, e.g. isLinked false with taskId null uses buildNewUrl.
     */
    private void loadPageUrl() {
        String url;
        if (isLinked) {
            url = urlBuilder.buildEditUrl(taskId);
        } else {
            url = taskId != null ? urlBuilder.buildUrl(taskId) : urlBuilder.buildNewUrl();
        }

        view.loadUrl(url);
    }

    /**
     * Loads the full task by id in the background and sends it from the callback.
     */
    private void loadTaskForResend() {
        taskRepo.setFormGuid(this.taskId);
        taskRepo.execute(new SimpleSubscriber<Task>() {
            @Override
            public void onNext(Task task) {
                Logger.info("Task Details" + task.getReference());
                super.onNext(task);

                sendNowTask(task);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.error(e);
            }
        });
    }

    private void sendNowTask(Task task) {
        Logger.info("ready to send Now Task");
        // Offline is read from the state before it is overwritten with QUEUED, so a FAILED task is
        // sent offline and any other state is not.
        boolean isOffline = task.getParentId().equals(TaskEntity.StateGuid.FAILED);
        task.setParentId(TaskEntity.StateGuid.QUEUED);
        // Folders and both task references must be set on syncRepo before refreshTasks executes
        // it; the view then goes back without waiting for the result.
        syncRepo.setTaskGuid(FolderEntity.DefaultGuid.DRAFTS);
        syncRepo.setFolderGuid(FolderEntity.DefaultGuid.OUTBOX);
        syncRepo.setTask(task);
        syncRepo.setOriginalTask(task);
        syncRepo.setOffline(isOffline);
        refreshTasks();
        view.goBack();
    }

    private void hideLoading() {
        view.clearWebHistory();
    }

    private void loadAttachmentsIfTask() {
        if (taskId != null) {
            loadAttachmentCount(taskId);
        }
    }

    private void updateSendEnabled() {
        if (view != null) {
            boolean hasTask = taskId != null;
            view.setWebBusy(hasTask);
        }
    }

    /**
     * Only MODE_VOICE_AND_NOW_RIGHT or MODE_NOW_RIGHT with a known task looks up the task state; a
     * null or other mode, or a null taskId, turns loading off at once.
     */
    private void updateSaveState() {
        boolean canSave = userMode == ModeTask.AccessMode.MODE_VOICE_AND_NOW_RIGHT
                || userMode == ModeTask.AccessMode.MODE_NOW_RIGHT;

        if (canSave && taskId != null) {
            updateTaskStateUi(taskId);
        } else {
            view.setWebLoading(false);
        }
    }

    /**
     * Runs after attachView assigns its arguments, so a saved bundle wins: a bundle without the
     * task key sets taskId to null, and hasAttachments defaults to false.
     */
    private void restoreState(@Nullable Bundle state) {
        if (state != null) {
            taskId = (UUID) state.getSerializable(STATE_TASK_ID);
            hasAttachments = state.getBoolean(STATE_HAS_ATTACHMENTS, false);
        }
    }

    /**
     * The deprecated flag is passed as the cloned flag, and the gateway version comes from the
     * gwVersion preference, "0" if unset; the report is built before execute.
     */
    private void syncNowTask(boolean deprecated) {
        nowTaskSync.setAdvanced(true);
        nowTaskSync.setCloned(deprecated);
        nowTaskSync.setMgw(preferences.getString("gwVersion", "0"));
        nowTaskSync.setTaskType(TaskType.Now);
        nowTaskSync.buildReport();
        nowTaskSync.execute(new SimpleSubscriber<>());
    }

    public void triggerActionById(String menuId) {
        actionItems.stream()
                .filter(item -> hasActionId(menuId, item))
                .findAny()
                .ifPresent(item -> runActionItem(item));
    }

    /**
     * Every result is forwarded to the page; code 12 also triggers a save reported as BACK, unless
     * the screen is linked or already saving.
     */
    public void onWebResult(String data, int resultCode) {
        runScript(WebScripts.resultScript(data, resultCode));

        if (resultCode == 12) {
            saveTask(true, false);
        }
    }

    public void triggerNativeBackButton() {
        runScript("window.publicFunctions.triggerNativeBackButton()");
    }

    /**
     * Files the current taskId under the drafts folder; on completion with a view attached it
     * marks the draft saved and sends 121 to the page, while an error is only logged and leaves
     * draftSaved false.
     */
    public void saveDraft() {
        draftRepo.setWorkflowGuid(taskId);
        draftRepo.setOwnerGuid(FolderEntity.DefaultGuid.DRAFTS);
        draftRepo.execute(new SimpleSubscriber<Void>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                if (view != null) {
                    draftSaved = true;
                    view.setWebCode(WEBCODE_DISCARDED);
                    view.stopWebLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.error(e);
            }
        });
    }

    /**
     * Only attachmentRepo and stateCache are unsubscribed here; callbacks of other tasks that are
     * still pending find view null.
     */
    public void detachView() {
        view = null;
        attachmentRepo.unsubscribe();
        stateCache.unsubscribe();
    }

    public List<NowActionItem> getActionItems() {
        // Never returns null.
        return actionItems != null ? actionItems : Collections.emptyList();
    }

    /**
     * Must be the first call for a screen, since the URL load uses the view and ids set here;
     * history is cleared after the URL is requested.
     */
    public void attachView(WebView2 view, @Nullable UUID taskId, @Nullable UUID parentTaskId, boolean isLinked,
            @Nullable Bundle state) {
        this.view = view;
        this.taskId = taskId;
        this.isLinked = isLinked;
        this.parentTaskId = parentTaskId;
        restoreState(state);
        loadPageUrl();
        hideLoading();
    }

    /**
     * Sets resending, which mutes task-added events, and reports the sync; with deprecated true
     * the task is loaded in the background and sent by sendNowTask, otherwise it is loaded by
     * blocking the calling thread until the first item arrives and sent online without setting its
     * parent state.
     */
    public void resend(boolean deprecated) {
        Logger.info("Resend Tapped");
        resending = true;
        syncNowTask(deprecated);
        if (deprecated) {
            loadTaskForResend();
        }else {
            taskLoader.setTaskTypeAndWorkflow(TaskType.Now, taskId);
            Task task = taskLoader.loadWorkflow().toBlocking().first();
            syncRepo.setTask(task);
            syncRepo.setOriginalTask(task);
            syncRepo.setOffline(false);
            refreshTasks();
            view.goBack();
        }
    }

    public boolean isLatestServer() {
        return preferences.getBoolean("latest_server", false);
    }

    public void fetchAttachments() {
        // Runs only with a parent task id; the result is not used here.
        if (null != parentTaskId) {
            sendRepo.setTaskType(TaskType.Now);
            sendRepo.setTaskId(parentTaskId);
            sendRepo.execute(new SimpleSubscriber<Task>());
        }
    }

    public void dispatchWebEvent(String data) {
        webBridge.dispatch(data);
    }

    /**
     * After one second on the calling thread's looper, looks up criteria for the last upload event
     * by blocking on the lookup and shows a dialog when a view and criteria exist; uploadEvent
     * must be set by then.
     */
    public void scheduleUploadStatus(String TAG) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                attachmentLoader.setGuid(uploadEvent.getId());
                Criteria criteria = attachmentLoader.createObservable().toBlocking().first();
                if (view != null && criteria != null)
                    view.showWebDialog(uploadEvent.getId(), criteria.getLabel(), criteria.getSortOrder());
            }
        }, 1000);

    }

    public void openTaskAttachments() {
        view.openWebId(taskId);
    }

    public void showSendErrorDialog() {
        taskLoader.setTaskTypeAndWorkflow(TaskType.Now, taskId);
        taskLoader.execute(new SimpleSubscriber<Task>() {
            @Override
            public void onNext(Task task) {
                super.onNext(task);
                if (view == null || task == null) {
                    return;
                }
                // Task versions 1 and 2 each set a fixed pair of values on the view; any other
                // version changes nothing.
                switch (task.getVersion()) {
                    case 1:
                        view.setWebSize(2131824004, 2131820951);
                        break;
                    case 2:
                        view.setWebSize(-1, 2131824004);
                        break;
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.error(e);
            }
        });
    }

    public void updateSendEnabledState() {
        taskLoader.setTaskTypeAndWorkflow(TaskType.Now, taskId);
        taskLoader.execute(new SimpleSubscriber<Task>() {
            @Override
            public void onNext(Task task) {
                super.onNext(task);
                if (view == null || task == null) {
                    return;
                }
                // Parent state is compared as text ignoring case; sent, failed and network-failed
                // tasks give setWebSecure(false), every other state true.
                if (task.getParentId().toString().equalsIgnoreCase(TaskEntity.StateGuid.SENT.toString()) ||
                        task.getParentId().toString().equalsIgnoreCase(TaskEntity.StateGuid.FAILED.toString()) ||
                        task.getParentId().toString().equalsIgnoreCase(TaskEntity.StateGuid.NETWORK_FAILED.toString()))

                    view.setWebSecure(false);
                else
                    view.setWebSecure(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.error(e);
            }
        });

    }
    /**
     * Without a saved draft, asks the page to save one and records an autodraft save; then it
     * releases three event sources and clears the RWG preference in either case.
     */
    public void onCloseScreen() {
        if (!draftSaved) {
            runScript("window.publicFunctions.saveDraftTrigger()");
            saveTask(false, false);
        }
        eventCache.unsubscribe();
        sessionCache.unsubscribe();
        stateCache.unsubscribe();
        preferences.putBoolean(CREATE_VIA_RWG, false);
    }

    public void runDocumentCommand(String data) {
        runScript(WebScripts.documentScript(data));
    }

    public void showWebDialog(String data) {
        // Parses the JSON before checking the view, so bad JSON fails even with no view attached.
        WebDialog dialog = gson.fromJson(data, WebDialog.class);
        applyDialogButtons(dialog);
        if (view != null) {
            view.showDialog(dialog);
        }

    }

    public void triggerActionAndClose(String menuId) {
        actionItems.stream()
                .filter(item -> hasActionIdForWeb(menuId, item))
                .findAny()
                .ifPresent(item -> runActionAndClose(item));
    }

    /**
     * One subscriber serves all three sources; user rights are requested and the attachment, send
     * and save states are refreshed from the current taskId.
     */
    public void subscribeEvents() {
        EventBusSubscriber eventSubscriber = new EventBusSubscriber();
        eventCache.execute(eventSubscriber);
        sessionCache.execute(eventSubscriber);
        stateCache.execute(eventSubscriber);
        subscribeUserRights();

        loadAttachmentsIfTask();
        updateSendEnabled();
        updateSaveState();
    }

    /**
     * Pairs with restoreState; a null taskId is stored as null.
     */
    public void saveState(@NonNull Bundle outState) {
        outState.putSerializable(STATE_TASK_ID, taskId);
        outState.putBoolean(STATE_HAS_ATTACHMENTS, hasAttachments);
    }

    private void subscribeUserRights() {
        userRightsSource.execute(new UserRightsSubscriber());
    }

    public void notifyView(int code) {
        if (view != null) {
            view.setWebCode(code);
        }
    }

    public void onAttachmentsReady(@NonNull String data, boolean deprecated) {
        // data must be a UUID string, or UUID.fromString throws before any state changes.
        taskId = UUID.fromString(data);
        hasAttachments = deprecated;
        // The flag also becomes hasAttachments: when true an unlinked screen moves forward and the
        // count is loaded, when false the web content is shown.
        if (deprecated) {
            if (!isLinked) {
                view.goForward();
            }
            loadAttachmentsIfTask();
        } else {
            view.showWebContent();
        }
    }

    public void restoreActionItems(String data) {
        // Replaces the whole list from a JSON array, then may add the manage-template entry before
        // reloading.
        NowActionItem[] manageTemplateItem = gson.fromJson(data, NowActionItem[].class);
        actionItems = new ArrayList<>(Arrays.asList(manageTemplateItem));
        addManageTemplateItem();
        view.reloadWeb();
    }

    public void setRwgTemplate(FileAttachment fileAttachment) {
        rwgTemplate = fileAttachment;
        // A null template clears the pending one but leaves the preference as it was.
        if (fileAttachment != null) {
            preferences.putBoolean(CREATE_VIA_RWG, true);
        }
    }

    public void saveTask(boolean menuId, boolean manage_template) {
        // Linked screens never save, and only the first accepted call proceeds.
        if (isLinked || saving) {
            return;
        }
        saving = true;
        // Flags are checked in order: menuId true reports BACK, else manage_template true reports
        // SAVE, else AUTODRAFT, so (false, true) reports SAVE.
        if (menuId) {
            saveTaskFlow.reportSave(TaskType.Now, TaskSourceReportAction.SaveSource.BACK);
        } else if (manage_template) {
            saveTaskFlow.reportSave(TaskType.Now, TaskSourceReportAction.SaveSource.SAVE);
        } else {
            saveTaskFlow.reportSave(TaskType.Now, TaskSourceReportAction.SaveSource.AUTODRAFT);
        }
        saveTaskFlow.execute(new SimpleSubscriber<>());
    }

    public void setActionDisabledById(String menuId, boolean disabled) {
        actionItems.stream()
                .filter(item -> hasActionIdForToggle(menuId, item))
                .findAny()
                .ifPresent(item -> setActionDisabled(disabled, item));
    }
}
