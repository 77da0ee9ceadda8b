/*
 * Records a task save by filling the inherited log with the task type and the save source. The log
 * goes to the data source's save tracking when the stream is built, so reportSave must be called
 * before execution.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import com.brilatro.android.domain.models.form.TaskType;

public class TaskSourceReportAction extends BaseTask {

    public TaskSourceReportAction(TaskExecutor context, Provider preference,
                                  TaskLocalDataSource service) {
        super(context, preference, service);
        repository = service;
    }

    @Override
    protected rx.Observable createObservable() {
        return repository.trackTaskSave(taskLog);
    }


    public void reportSave(TaskType taskType, SaveSource source) {
        clearLog();
        putLogEntry("Task Type", taskType.toString());
        putLogEntry("Source", source.toString());
    }

    public enum SaveSource {
        AUTODRAFT, BACK, SAVE
    }
}
