/*
 * Fills the inherited log with the folder type, the local or remote source and the task type. The
 * log is passed to the data source's task-details tracking when the stream is built. Callers set
 * the three fields, call reportDetails, then execute.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import com.brilatro.android.domain.models.form.TaskType;

public class TaskDetailsForm extends BaseTask {

    public TaskType taskType;
    public String folderType;
    public boolean local;

    public TaskDetailsForm(TaskExecutor context, Provider preference,
                           TaskLocalDataSource service) {
        super(context, preference, service);
        repository = service;
    }

    @Override
    protected rx.Observable createObservable() {
        return repository.trackTaskDetails(taskLog);
    }

    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }

    public void reportDetails() {
        clearLog();
        putLogEntry("Folder Type", folderType);
        putLogEntry("Source of Task", local ? "Local" : "Remote");
        // Throws NullPointerException if setTaskType was not called first; a null folderType is
        // passed on as is.
        putLogEntry("Task Type", taskType.toString());
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }

    public enum FolderKind {
        WIP, CUSTOM, OUTBOX, DRAFTS, COMPLETED
    }
}
