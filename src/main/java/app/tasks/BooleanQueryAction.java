/*
 * Asks the mode repository for a boolean stream, passing it the enabled flag last given to
 * setEnabled.
 */
package app.tasks;

import app.prefs.ModeRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public class BooleanQueryAction extends UseCase {

    private final ModeRepository service;
    /**
     * Read only when createObservable builds the stream, so set it before execution; it defaults
     * to false.
     */
    private boolean enabled;

    public BooleanQueryAction(ModeRepository repository, TaskExecutor threadExecutor,
                              Provider postExecutionThread) {

        super(threadExecutor, postExecutionThread);
        this.service = repository;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    @Override
    protected rx.Observable<Boolean> createObservable() {
        return service.loadSecondFlag(enabled);
    }
}
