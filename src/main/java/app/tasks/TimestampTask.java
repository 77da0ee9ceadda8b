/*
 * Sets the auto-sync interval in SessionSource and then logs the same value in
 * TaskLocalDataSource, taking the value from setTimestamp.
 */
package app.tasks;

import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class TimestampTask extends UseCase {

    private final SessionSource repo;
    private final TaskLocalDataSource clock;
    private long timestamp;

    public TimestampTask(SessionSource repo, TaskLocalDataSource clock, TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
        this.repo = repo;
        this.clock = clock;
    }

    /**
     * concat subscribes to the log only after the interval update completes, and not if it fails;
     * timestamp is 0 if never set.
     */
    @Override
    protected rx.Observable createObservable() {
        return rx.Observable.concat(repo.setAutoSyncInterval(timestamp), clock.logAutoSyncFrequency(timestamp));
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
