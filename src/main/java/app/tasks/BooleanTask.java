/*
 * Asks ModeRepository whether rights are allowed for a boolean flag and exposes the answer as an
 * Observable of Boolean.
 */
package app.tasks;

import app.prefs.ModeRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public class BooleanTask extends UseCase {
    private final ModeRepository modeRepository;
    private boolean flag;

    public BooleanTask(ModeRepository modeRepository, TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
        this.modeRepository = modeRepository;
    }

    /**
     * Uses the flag as set at call time; it is false if setFlag was never called.
     */
    @Override
    protected rx.Observable<Boolean> createObservable() {
        return modeRepository.checkRightsAllowed(flag);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
