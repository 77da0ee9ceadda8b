/*
 * Reports a toggle state through the task data source's trackToggle, using the flag last given to
 * setEnabled.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class ToggleSaveAction extends UseCase {

    private final TaskLocalDataSource service;
    /**
     * Read when the stream is built; it defaults to false, so set it before execution.
     */
    private boolean enabled;

    public ToggleSaveAction(TaskLocalDataSource repository, TaskExecutor threadExecutor,
                            Provider postExecutionThread) {

        super(threadExecutor, postExecutionThread);
        this.service = repository;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    protected rx.Observable createObservable() {
        return service.trackToggle(enabled);
    }
}
