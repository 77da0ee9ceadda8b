/*
 * Records a RecordMode under "Recorder Mode" and uploads it. logMode empties the inherited log and
 * writes the mode, and createObservable then passes that log to uploadRecordModeLog.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class RecordModeLogTask extends BaseTask<Void> {

    public RecordModeLogTask(
            final TaskExecutor context,
            final Provider provider,
            final TaskLocalDataSource repository) {
        super(context, provider, repository);
        this.repository = repository;
    }

    @Override
    protected rx.Observable createObservable() {
        return this.repository.uploadRecordModeLog(this.taskLog);
    }

    public void logMode(RecordMode recordMode) {
        clearLog();

        // An enum's toString gives its constant name, for example "PLAYBACK". A null mode throws
        // NullPointerException.
        putLogEntry("Recorder Mode", recordMode.toString());
    }

    public enum RecordMode {
        RECORD,
        PLAYBACK
    }
}
