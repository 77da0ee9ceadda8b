/*
 * Exposes the mode repository's session pair stream as a use case; the executor and post-execution
 * thread are only handed to the base class.
 */
package app.tasks;

import app.model2.SessionPair;
import app.prefs.ModeRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public class LoadListAction extends UseCase {

    private final ModeRepository service;

    public LoadListAction(ModeRepository service,
                          TaskExecutor threadExecutor, Provider postExecutionThread) {

        super(threadExecutor, postExecutionThread);
        this.service = service;
    }

    @Override
    protected rx.Observable<SessionPair> createObservable() {
        return service.getSessionPair();
    }
}
