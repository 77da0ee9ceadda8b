/*
 * Logs a task from a folder, given its TaskType and UUID, through the task-log data source's
 * logTaskFromFolder. Both values come from setters and are read when createObservable is built;
 * either one left unset is passed as null.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import com.brilatro.android.domain.models.form.TaskType;

import java.util.UUID;

public class TaskTypeTask extends UseCase<Void> {
    private final TaskLocalDataSource repository;

    private TaskType taskType;
    private UUID taskId;

    public TaskTypeTask(
            final TaskLocalDataSource repository,
            final TaskExecutor context,
            final Provider provider) {
        super(context, provider);
        this.repository = repository;
    }

    @Override
    protected rx.Observable createObservable() {
        return this.repository.logTaskFromFolder(this.taskType, this.taskId);
    }

    public void setTaskId(UUID taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }
}
