package app.tasks;

import app.prefs.SessionSource;
import app.task.Provider;
import app.task.TaskExecutor;

/**
 * The type Report task.
 */
public class ReportTask
        extends UseCase {
    private final SessionSource sessionSource;

    /**
     * Instantiates a new Report task.
     *
     * @param sessionSource   the session source
     * @param tailTaskExecutor the tail task executor
     * @param mainThreadHandlerProvider the main thread handler provider
     */
    public ReportTask(SessionSource sessionSource, TaskExecutor tailTaskExecutor, Provider mainThreadHandlerProvider) {
        super(tailTaskExecutor, mainThreadHandlerProvider);
        this.sessionSource = sessionSource;
    }

    /**
     * Each run returns sessionSource.isSessionValid(). No setup is needed beforehand.
     */
    @Override
    protected rx.Observable createObservable() {
        return sessionSource.isSessionValid();
    }
}
