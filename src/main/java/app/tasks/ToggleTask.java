/*
 * Use case that calls the mode repository's toggleMode with the flag set by setFlag and emits its
 * SessionPair stream.
 */
package app.tasks;

import app.model2.SessionPair;
import app.prefs.ModeRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public class ToggleTask extends UseCase {
    private final ModeRepository modeRepository;

    private Boolean flag;

    public ToggleTask(ModeRepository modeRepository,
                      TaskExecutor executor, Provider threadExecutor) {
        super(executor, threadExecutor);
        this.modeRepository = modeRepository;
    }

    @Override
    protected rx.Observable<SessionPair> createObservable() {
        // flag is a Boolean read when the observable is built; if setFlag was never called, null
        // is passed.
        return modeRepository.toggleMode(flag);
    }

    public void setFlag(Boolean flag)
    {
        this.flag = flag;
    }
}
