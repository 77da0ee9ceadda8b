/*
 * Writes a length, a WriteMode and an interruption flag as log entries and uploads them.
 * logDetails empties the inherited log and puts the three entries, and createObservable then
 * passes the log to uploadLog.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.util.DurationFormatter;

public class UploadLogTask2 extends BaseTask<Void> {

    public UploadLogTask2(
            final TaskExecutor context,
            final Provider provider,
            final TaskLocalDataSource repository) {
        super(context, provider, repository);
        this.repository = repository;
    }

    @Override
    protected rx.Observable createObservable() {
        return repository.uploadLog(taskLog);
    }

    public void logDetails(long length, final WriteMode writeMode, Boolean interruption) {
        clearLog();

        String time = DurationFormatter.format(length);
        putLogEntry("Length", time);
        putLogEntry("Mode", writeMode.toString());
        // true is logged as "NO" and false as "YES". A null Boolean throws NullPointerException
        // when unboxed.
        putLogEntry("Interruption", interruption ? "NO" : "YES");
    }

    public enum WriteMode {
        INSERT,
        OVERWRITE
    }
}
