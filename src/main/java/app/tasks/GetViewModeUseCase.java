/*
 * Schedules an action on the delayed-action repository for a view mode fixed at construction,
 * optionally forcing a refresh.
 */
package app.tasks;

import app.prefs.DelayedAction;
import app.task.Provider;
import app.task.TaskExecutor;

public class GetViewModeUseCase extends UseCase {
    private final DelayedAction ratesRepository;
    /**
     * Fixed per instance, so each view mode needs its own use case object.
     */
    private final int viewMode;
    /**
     * Defaults to false and is read each time createObservable runs; once set it stays set for
     * later executions until changed.
     */
    private boolean forceRefresh;

    public GetViewModeUseCase(DelayedAction repository,
                              TaskExecutor jobExecutor,
                              Provider postExecutionThread,
                              int viewMode) {

        super(jobExecutor, postExecutionThread);
        this.ratesRepository = repository;
        this.viewMode = viewMode;
    }

    @Override
    protected rx.Observable createObservable() {

        return this.ratesRepository.schedule(this.viewMode, this.forceRefresh);

    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }
}
