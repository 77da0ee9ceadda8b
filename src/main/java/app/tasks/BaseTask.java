package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.util.DurationFormatter;
import tracking.EventMap;

/**
 * The type Base task.
 */
public class BaseTask<T>
        extends UseCase<T> {
    /**
     * The Repository.
     */
    protected TaskLocalDataSource repository;
    /**
     * The Task log.
     */
    protected EventMap taskLog;

    /**
     * Instantiates a new Base task.
     *
     * @param tailTaskExecutor         the tail task executor
     * @param mainThreadHandlerProvider the main thread handler provider
     * @param repository               the repository
     */
    protected BaseTask(TaskExecutor tailTaskExecutor,
                       Provider mainThreadHandlerProvider,
                       TaskLocalDataSource repository) {
        super(tailTaskExecutor, mainThreadHandlerProvider);
        this.repository = repository;
        // Each task owns one log map. Subclasses clear it and refill it for every event they
        // record.
        this.taskLog = new EventMap();
    }

    /**
     * Clear log.
     */
    protected void clearLog() {
        taskLog.clear();
    }

    /**
     * Put log entry.
     *
     * @param key   the key
     * @param value the value
     */
    protected void putLogEntry(String key, String value) {
        // Every value passes through DurationFormatter.formatText before it is stored.
        taskLog.put(key, DurationFormatter.formatText(value));
    }

    @Override
    protected rx.Observable createObservable() {
        // Yields null. UploadLogTask delegates here unchanged, so its logging happens in logFiles.
        return null;
    }
}
