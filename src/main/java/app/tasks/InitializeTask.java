/*
 * Starts session initialization through SessionSource.initialize; it has no inputs, and each built
 * observable comes straight from that call.
 */
package app.tasks;

import app.prefs.SessionSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class InitializeTask extends UseCase {

    private final SessionSource sessionSource;

    public InitializeTask(SessionSource sessionSource, TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
        this.sessionSource = sessionSource;
    }

    @Override
    protected rx.Observable createObservable() {
        return sessionSource.initialize();
    }

}
