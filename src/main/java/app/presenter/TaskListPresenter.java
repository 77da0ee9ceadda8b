/*
 * Drives a task list screen. resume registers two event subscribers, takes the folder guid from
 * the view when none is set, loads that folder's tasks and then loads the workflows. Inner
 * subscribers feed each result back into the view. Task results become date-grouped rows, and the
 * same callbacks record taskCount, lastTask and pageCount, which createTask and the event handler
 * read later. Outer methods and inner subscribers share view, folderGuid and these counters, so
 * each sees the latest load. setView must come before any call that reaches the view; pause drops
 * the event subscriptions, and destroy unsubscribes the loaders and clears the view.
 */
package app.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.domain.models.DomainWorkflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import app.model2.AccountInfo;
import app.model2.Task;
import events.ErrorEvent;
import events.EventBus;
import logging.Logger;
import mapper.TaskMapper;
import app.model.TaskModel;
import app.model.TaskSource;
import app.prefs.TaskLocalDataSource;
import app.support.DateUtils;
import app.tasks.ChildUploadTask;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.ItemDetailTask;
import app.tasks.LocationTask;
import app.tasks.ResultTask;
import app.tasks.ServiceCallTask;
import app.tasks.SimpleSubscriber;
import app.tasks.TaskDetailsForm;
import app.tasks.WorkflowListTask;
import app.ui.contract.WorkflowView;

/**
 * Basic presenter for all the tasks needed for displaying pending workflows, folders and handling of that action
 */
public class TaskListPresenter
{
    /**
     * Loads the task list for the guid set on it; its results arrive in TaskListSubscriber.
     */
    private final ResultTask                taskInteractor;
    private final TaskMapper                taskMapper;

    /**
     * Given a folder guid by openFolder and run with SyncTasksSubscriber, which handles only
     * errors.
     */
    private final ItemDetailTask            syncInteractor;
    /**
     * Receives the document guid, parent guid, date and sequence in createTask.
     */
    private final ChildUploadTask          taskCreator;
    /**
     * Loads the workflow list at the end of resume; results go to TaskWorkflowSubscriber.
     */
    private final WorkflowListTask          workflowInteractor;
    /**
     * Event stream subscribed in resume and dropped in pause; its items go to
     * TaskEventBusSubscriber.
     */
    private final ClientInfoTask      workflowEventRegistrar;
    /**
     * Error event stream, registered in resume, dropped in pause and handled by
     * ErrorEventSubscriber.
     */
    private final DefaultTask            taskEventRegistrar;
    /**
     * Runs after a load started from resume; a true result makes RepairMappingsSubscriber reload
     * the tasks.
     */
    private final ServiceCallTask     repairInteractor;
    /**
     * Written only by createTask, which stores the next sequence number in it.
     */
    private final TaskLocalDataSource preferences;
    /**
     * Given the category derived from a folder guid in applyFolderState.
     */
    private final LocationTask            folderState;
    /**
     * Given the local flag, task type and folder kind in applyTaskFilter.
     */
    private final TaskDetailsForm            taskFilter;

    /**
     * Null until setView and again after destroy. showTasks, loadTasks, resume and
     * TaskListSubscriber.onError check for null; the other callers expect it to be set.
     */
    private WorkflowView view;

    /**
     * Track task and page counts for pagination support
     */
    private int           taskCount = 0;
    /**
     * Folder whose tasks are shown. Null means no folder: event filtering then accepts every
     * folder, and folderTypeName yields CUSTOM. Set by loadFolderGuid, or by resume while it is
     * still null.
     */
    private UUID          folderGuid;
    /**
     * Number of 30-task pages in the latest completed load, computed in
     * TaskListSubscriber.onCompleted; createTask adds one to it.
     */
    private int           pageCount = 0;
    /**
     * Last element of the most recent non-empty task list; an empty result leaves the previous
     * value in place. isLastTask compares events against it.
     */
    private Task lastTask;


    /**
     * Only stores the collaborators; nothing runs until setView and resume are called.
     */
    public TaskListPresenter(ResultTask taskInteractor, TaskMapper taskMapper,
                             ItemDetailTask syncInteractor, ChildUploadTask taskCreator,
                             WorkflowListTask workflowInteractor, ClientInfoTask workflowEventRegistrar,
                             DefaultTask taskEventRegistrar, ServiceCallTask repairInteractor,
                             TaskLocalDataSource preferences,
                             LocationTask folderState, TaskDetailsForm taskFilter)
    {
        this.taskInteractor = taskInteractor;
        this.taskMapper = taskMapper;

        this.syncInteractor = syncInteractor;
        this.taskCreator = taskCreator;
        this.workflowInteractor = workflowInteractor;
        this.workflowEventRegistrar = workflowEventRegistrar;
        this.taskEventRegistrar = taskEventRegistrar;
        this.repairInteractor = repairInteractor;
        this.preferences = preferences;
        this.folderState = folderState;
        this.taskFilter = taskFilter;
    }


    /**
     * Needs a view set through setView.
     */
    public void setWorkflowColumnShown(boolean shown)
    {
        if (shown) view.showWorkflowColumn();
        else        view.hideWorkflowColumn();
    }

    /**
     * Unsubscribes the three loaders and leaves the two event registrars to pause. Clearing the
     * view turns the null-guarded render paths into no-ops for any results that still arrive.
     */
    public void destroy()
    {
        Logger.debug("destroy");

        taskInteractor.unsubscribe();
        syncInteractor.unsubscribe();
        workflowInteractor.unsubscribe();

        view = null;
    }

    /**
     * Maps the built-in folder guids to their categories, and every other guid, including null, to
     * CUSTOM. For example, the OUTBOX guid selects Category.OUTBOX. The task then runs with a
     * plain SimpleSubscriber, so nothing in this presenter reacts to its result.
     */
    private void applyFolderState(final UUID guid)
    {
        if (FolderEntity.DefaultGuid.COMPLETED.equals(guid))            folderState.applyCategory(LocationTask.Category.COMPLETED);
        else if (FolderEntity.DefaultGuid.WORK_IN_PROGRESS.equals(guid)) folderState.applyCategory(LocationTask.Category.WIP);

        else if (FolderEntity.DefaultGuid.OUTBOX.equals(guid))          folderState.applyCategory(LocationTask.Category.OUTBOX);
        else if (FolderEntity.DefaultGuid.DRAFTS.equals(guid))          folderState.applyCategory(LocationTask.Category.DRAFTS);
        else folderState.applyCategory(LocationTask.Category.CUSTOM);

        folderState.execute(new SimpleSubscriber<>());
    }

    /**
     * The folder kind comes from the presenter's folderGuid, not from the workflow, so with no
     * folder set it reports CUSTOM. reportDetails runs after all three setters and before execute.
     */
    public void applyTaskFilter(final TaskModel workflow)
    {
        taskFilter.setLocal(workflow.isLocal());
        taskFilter.setTaskType(workflow.getType());
        taskFilter.setFolderType(folderTypeName(folderGuid));
        taskFilter.reportDetails();
        taskFilter.execute(new SimpleSubscriber<>());
    }

    /**
     * The sequence is one past the page count of the last completed load. After 45 tasks pageCount
     * is 2, so sequence 3 is set on the task and also saved to preferences. Before any load
     * completes pageCount is 0, so the sequence is 1.
     */
    public void createTask(UUID documentTypeId, TaskModel workflow)
    {
        taskCreator.setDocumentGuid(documentTypeId);
        taskCreator.setParentGuid(workflow.getTaskId());
        taskCreator.setSelectedDate(workflow.getModifiedDate());
        taskCreator.setSequence(pageCount + 1);
        preferences.setPageCount(pageCount + 1);
        taskCreator.execute(new SyncTasksSubscriber());
    }

    /**
     * Reloads without the repair check that the load in resume triggers.
     */
    public void refreshTasks(UUID guid)
    {
        loadTasks(guid, false);
    }

    /**
     * Resets taskCount before syncing the given folder, but leaves folderGuid and pageCount
     * unchanged. Folder state is applied only when both isReady and enableCallback are true.
     */
    public void openFolder(UUID guid, boolean isReady, boolean enableCallback)
    {
        taskCount = 0;
        syncInteractor.setItemId(guid);
        syncInteractor.execute(new SyncTasksSubscriber());

        if (isReady && enableCallback) applyFolderState(guid);
    }

    /**
     * Needs a view. When the view has no folder, folderGuid keeps its previous value.
     */
    public void loadFolderGuid()
    {
        Logger.debug("onReady");
        if (view.getFolder() != null)
        {
            folderGuid = view.getFolder().getGuid();
        }
    }

    /**
     * Stops both event streams so no events are handled while paused; resume registers new
     * subscribers.
     */
    public void pause()
    {
        Logger.debug("pause");
        workflowEventRegistrar.unsubscribe();
        taskEventRegistrar.unsubscribe();
    }

    /**
     * Registers the event subscribers before loading, so events raised during the load are seen.
     * The load passes true, which makes its completion start the repair check.
     */
    public void resume()
    {
        Logger.debug("resume");

        workflowEventRegistrar.execute(new TaskEventBusSubscriber());
        taskEventRegistrar.execute(new ErrorEventSubscriber()); /* Error Notifications */

        // A guid set earlier, by loadFolderGuid or a previous resume, is kept; the view is asked
        // only when none is known.
        if (folderGuid == null && view != null && view.getFolder() != null)
        {
            folderGuid = view.getFolder().getGuid();
        }

        loadTasks(folderGuid, true);

        workflowInteractor.execute(new TaskWorkflowSubscriber());
    }

    /**
     * The guid must be set before execute so the request targets that folder; a null guid is
     * passed on as is.
     */
    private void loadTasks(UUID guid, boolean enableCallback)
    {
        /* Trigger tasks loading through underlying service, results are handled by own subscriber */
        taskInteractor.setGuid(guid);

        // The spinner is turned off again by showTasks when results arrive or by
        // TaskListSubscriber.onError.
        if (view != null && view.isAttached()) view.setRefreshing(true);

        taskInteractor.execute(new TaskListSubscriber(enableCallback));
    }

    public void setView(@NonNull WorkflowView view)
    {
        Logger.debug("setView");
        this.view = view;
    }

    /**
     * Does nothing once the view is gone, for example after destroy.
     */
    private void showTasks(List<Task> tasks)
    {
        if (view != null)
        {
            view.renderTaskList(buildListItems(tasks, view.getContext2()));
            view.setRefreshing(false);
        }
    }

    /**
     * Wraps current tasks and valid headers to a single model for consumption
     * by the task list adapter, a header is added whenever the date group changes
     *
     * @param tasks to build workflows from
     * @param context for date processing
     */
    @VisibleForTesting
    List<TaskSource> buildListItems(List<Task> tasks, Context context)
    {
        // Null or empty input returns a new empty list without calling the mapper.
        if (tasks == null || tasks.size() == 0)
        {
            return new ArrayList<>();
        }

        /* Tasks mapped with valid header groups */
        List<TaskSource> items = new ArrayList<>();

        // Rows follow the mapper's order, and the headers depend on that order.
        Collection<TaskModel> workflows = taskMapper.map(tasks);

        String label    = null;
        String group    = null;

        // A header is added whenever a label differs from the one before it, so equal labels form
        // one group only when adjacent. Labels A, A, B, A give header A, row, row, header B, row,
        // header A, row. group starts null, so the first row always gets a header; this requires
        // formatGroup to return non-null.
        for (TaskModel workflow : workflows)
        {
            label = DateUtils.formatGroup(workflow.getModifiedDate(), context);
            if (!label.equals(group)) items.add(new TaskSource(label));
            items.add(new TaskSource(workflow));
            group = label;
        }

        return items;
    }

    /**
     * Resolve event bus specific types regarding pending tasks to be shown
     */
    @VisibleForTesting
    class TaskEventBusSubscriber extends SimpleSubscriber<Object>
    {
        /**
         * Logs the failure, passes it to SimpleSubscriber and prints the stack trace.
         */
        @Override public void onError(Throwable e)
        {
            Logger.error(e, "EventBusSubscriber-> onError");
            super.onError(e);
            e.printStackTrace();
        }

        /**
         * Last task detection through entity equality
         */
        private boolean isLastTask(EventBus.TasksLoadedEvent event)
        {
            // Without a previous load there is nothing to compare, so the event is never treated
            // as holding the last task.
            if (lastTask == null) return false;

            // With no folder set, the event may hold tasks from several folders. The previous last
            // task is therefore found by taskId and compared with full equality, and the first id
            // match decides. With a folder set, only the event's final task is compared, and an
            // empty list yields false.
            if (folderGuid == null)
            {
                /* Seek through models based on taskId identity */
                for (Task task : event.getTasks())
                {
                    if (task.getTaskId().equals(lastTask.getTaskId()))
                    {
                        return task.equals(lastTask);
                    }
                }
            }
            else if (event.getTasks().size() > 0)
            {
              /* Compare last task in sequence */
                return event.getTasks().get(event.getTasks().size() - 1).equals(lastTask);
            }

            // Also reached when no task in the event has lastTask's id.
            return false;
        }

        /**
         * Broadcasting of generic event bus update to determine if our current task view needs to be refreshed
         */
        @Override public void onNext(Object instance)
        {
            Logger.debug("TaskListPresenter-> EventBusSubscriber-> onNext");

            // Three event kinds are handled below; any other item is ignored.
            if (instance instanceof EventBus.TasksLoadedEvent)
            {
                EventBus.TasksLoadedEvent tasks = (EventBus.TasksLoadedEvent) instance;

                // Runs before the folder check, so an empty event from any folder marks the list
                // as fully loaded.
                if (tasks.getTasks().isEmpty() && view != null)
                {
                    view.showAllTasksLoaded();
                }

                // With no folder set, events from every folder pass.
                if (folderGuid != null && !folderGuid.equals(tasks.getFolderGuid()))
                {
                    return; /* Tasks not located within present folder */
                }

                /* Controlled refreshing in case last task */
                if (isLastTask(tasks))
                {
                    // The event ends with the last task already shown, so no reload follows and
                    // the event is not consumed. The view is used here without a null check, so
                    // this path needs an attached view.
                    Logger.info("TaskListSubscriber-> EventBusSubscriber LAST TASK! ");
                    view.showAllTasksLoaded();
                    return;
                }

                // Reloads without the repair check, then consumes the event.
                refreshTasks(folderGuid);
                tasks.consume();
            }
            else if (instance instanceof EventBus.FolderPermissionsEvent)
            {
                /* Apply targeted change based on folder permissions */
                EventBus.FolderPermissionsEvent perms = (EventBus.FolderPermissionsEvent) instance;

                // Compares folderGuid against the user guids carried by the permissions. If no
                // entry matches, the view shows the folder-missing dialog.
                if (!containsFolder(perms.getPermissions(), folderGuid))
                {
                    // Needs an attached view.
                    view.showFolderMissingDialog();
                }

                // Consumed whether or not the dialog was shown.
                perms.consume();
            }
            else if (instance instanceof EventBus.TaskSelectedEvent || instance instanceof EventBus.TaskChangedEvent)
            {
                // Selection and change events reload the current folder without any folder
                // filtering and are not consumed.
                refreshTasks(folderGuid);
            }
        }

        /**
         * Verify if a given folder is present to the current set of provided folder permission.
         */
        private boolean containsFolder(List<AccountInfo> perms, UUID guid)
        {
            // Entries with a null user guid are skipped. A null guid matches the first entry that
            // has a user guid, so with no folder set the dialog shows only when no entry has one.
            // An empty list returns false.
            for (AccountInfo info : perms)
            {
                if (info.getUserGuid() == null) continue;
                if (guid == null || guid.equals(info.getUserGuid())) return true;
            }

            return false;
        }
    }

    /**
     * Hands the loaded workflow list to SimpleSubscriber and then to the view, which must be set.
     */
    @VisibleForTesting
    class TaskWorkflowSubscriber extends SimpleSubscriber<List<DomainWorkflow>>
    {
        @Override public void onError(Throwable e)
        {
            super.onError(e);
            e.printStackTrace();
        }

        @Override public void onNext(List<DomainWorkflow> clients)
        {
            super.onNext(clients);
            view.showWorkflows(clients);
        }
    }

    /**
     * Used by createTask and openFolder; only failures are handled, by logging them.
     */
    @VisibleForTesting
    class SyncTasksSubscriber extends SimpleSubscriber<Void>
    {
        @Override public void onError(Throwable e)
        {
            super.onError(e);
            Logger.error(e, "SyncTasksSubscriber-> onError");
            e.printStackTrace();
        }
    }

    /**
     * Receives the result of loadTasks and updates taskCount, lastTask and pageCount before any
     * later createTask or event check reads them.
     */
    @VisibleForTesting
    class TaskListSubscriber extends SimpleSubscriber<List<Task>>
    {
        /**
         * True only for the load started by resume; decides whether onCompleted starts the repair
         * check.
         */
        private final boolean enableCallback;


        public TaskListSubscriber(boolean enableCallback)
        {
            this.enableCallback = enableCallback;
        }

        /**
         * Stops the spinner but leaves taskCount, lastTask and pageCount as they were.
         */
        @Override public void onError(Throwable e)
        {
            Logger.error(e, "TaskListSubscriber-> onError");
            if (view != null)
            {
                view.setRefreshing(false);
            }

            e.printStackTrace();
        }

        @Override public void onNext(List<Task> tasks)
        {
            Logger.info("TaskListSubscriber-> tasks.size: " + tasks.size());

            // taskCount is replaced by each list, while lastTask keeps its old value when the list
            // is empty.
            taskCount = tasks.size();
            if (!tasks.isEmpty()) lastTask = tasks.get(tasks.size() - 1);

            showTasks(tasks);
        }

        @Override public void onCompleted()
        {
            super.onCompleted();

            /* Pages of 30 tasks each, a partial page counts as a full one */
            pageCount = taskCount / 30 + (taskCount % 30 == 0 ? 0 : 1);
            // With 61 tasks pageCount is 61 / 30 + 1 = 3, with 60 it is 2, and with 0 it is 0. The
            // repair check follows only a resume load. The reload it can trigger passes false, so
            // it cannot start another check.
            if (enableCallback)
            {
                repairInteractor.execute(new RepairMappingsSubscriber());
            }
        }
    }

    /**
     * Reload the tasks of the current folder when repaired mappings are reported
     */
    class RepairMappingsSubscriber extends SimpleSubscriber<Boolean>
    {
        /**
         * On true, reloads the current folder; on false nothing happens.
         */
        @Override public void onNext(Boolean repairedMappings)
        {
            if (repairedMappings)
            {
                Logger.debug("Repaired mappings found");
                loadTasks(folderGuid, false);
            }
        }
    }

    /**
     * Generic subscriber for received errors relative to sync, connection timeout, unknown host, path not found
     */
    @VisibleForTesting
    class ErrorEventSubscriber extends SimpleSubscriber<Object>
    {
        /**
         * Items that are not ErrorEvent are ignored. Each known code maps to a specific view
         * message, and these branches need a set view.
         */
        @Override public void onNext(Object instance)
        {
            super.onNext(instance);
            Logger.info("TaskListPresenter-> ErrorEventBusSubscriber-> onNext");

            if (instance instanceof ErrorEvent)
            {
                ErrorEvent error = (ErrorEvent) instance;
                Logger.info("TaskListPresenter-> ErrorEventBusSubscriber-> onNext-> " + error.getCode());

                if ("no_internet_connection".equals(error.getCode()))
                {
                    view.showNetworkError();
                }
                else if ("unknown_host".equals(error.getCode()))
                {
                    view.showUnknownHostError();
                }
                else if ("connection_timeout".equals(error.getCode()))
                {
                    view.showConnectionTimeoutError();
                }
                else if ("no_folder_access".equals(error.getCode()))
                {
                    /* No action for missing folder access */
                }
                else if ("api_access_unauthorized".equals(error.getCode()))
                {
                    view.showLoadingAlert();
                }
                else if (error.getThrowable() != null)
                {
                    Logger.error(error.getThrowable(), "TaskListPresenter-> ErrorEventBusSubscriber-> ErrorThrown");
                }
                else
                {
                    // Reached for other codes without a throwable, including a null code. The
                    // message is the code or null; it is logged as a warning and the view shows
                    // its generic error.
                    String message = null;

                    if (error.getCode() != null)
                    {
                        message = error.getCode();
                    }

                    if (error.getThrowable() != null)
                    {
                        if (message != null) message += ": ";

                        message += error.getThrowable().getMessage();
                    }

                    Logger.warn("ErrorEventBusSubscribers::" + error.getThrowable(), message);
                    view.showUnhandledErrors();
                }
            }
        }
    }

    /**
     * Identify the folder type name for a given folder guid
     *
     * @param guid that will identify task folder type
     * @return category corresponding to the given folder guid
     */
    private String folderTypeName(UUID guid)
    {
        // Uses the same guid split as applyFolderState but returns the FolderKind name. The WIP
        // name is upper-cased, and the others are used as toString returns them. Null or unknown
        // guids give CUSTOM.
        if (FolderEntity.DefaultGuid.COMPLETED.equals(guid))            return TaskDetailsForm.FolderKind.COMPLETED.toString();
        else if (FolderEntity.DefaultGuid.WORK_IN_PROGRESS.equals(guid)) return TaskDetailsForm.FolderKind.WIP.toString().toUpperCase();
        else if (FolderEntity.DefaultGuid.OUTBOX.equals(guid))          return TaskDetailsForm.FolderKind.OUTBOX.toString();
        else if (FolderEntity.DefaultGuid.DRAFTS.equals(guid))          return  TaskDetailsForm.FolderKind.DRAFTS.toString();

        return TaskDetailsForm.FolderKind.CUSTOM.toString();
    }
}
