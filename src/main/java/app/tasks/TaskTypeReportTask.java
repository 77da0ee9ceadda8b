/*
 * Builds a resend report into a log and hands taskLog to the repository's resendTask. Setters fill
 * in the details, and buildReport calls clearLog and then putLogEntry for each entry in a fixed
 * order. createObservable sends the log but never calls buildReport itself, so callers must order
 * the two calls.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.util.DurationFormatter;
import com.brilatro.android.domain.models.form.TaskType;
import rx.Observable;

import java.util.concurrent.TimeUnit;

public class TaskTypeReportTask extends BaseTask {

    /**
     * When no setter runs, these defaults give a report with mode Classic, resend type Resend, an
     * empty MGW, zero dictation and task type Voice.
     */
    private boolean advanced = false;
    private boolean cloned = false;
    private String mgw = "";
    private double dictationMillis = 0.0;
    private TaskType taskType = TaskType.Voice;

    public TaskTypeReportTask(final TaskExecutor scheduler, final Provider executor,
            TaskLocalDataSource repository) {
        super(scheduler, executor, repository);
        this.repository = repository;
    }


    @Override protected Observable createObservable() {
        return repository.resendTask(taskLog);
    }

    public void setAdvanced(boolean advanced) {
        this.advanced = advanced;
    }

    public void setCloned(boolean cloned) {
        this.cloned = cloned;
    }

    public void setDictationMillis(double dictationMillis) {
        this.dictationMillis = dictationMillis;
    }

    public void buildReport() {
        clearLog();

        // Task Type {TaskType as string}
        putLogEntry("Task Type", taskType.toString());
        // MGW {MGW as string}
        putLogEntry("MGW", mgw);

        // Length of dictation: {as time}
        if (taskType.toString() == "Voice") {
            // Fractional milliseconds are dropped and minutes are floored: 150000.7 ms becomes
            // 150000 ms, then 2 minutes, which is passed on as 2.0.
            long minutes = TimeUnit.MILLISECONDS.toMinutes((long)dictationMillis);
            String formatted = DurationFormatter.formatMinutes((float) minutes);
            putLogEntry("Length of dictation", formatted);
        }

        // Mode: Advanced / Classic
        putLogEntry("Mode", advanced ? "Advanced" : "Classic");

        // Type of resend: Cloned / Resend
        putLogEntry("Type of resend", cloned ? "Cloned" : "Resend");
    }

    public void setMgw(String mgw) {
        this.mgw = mgw;
    }

    public void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }
}
