/*
 * Returns the form loaded by the form source, with no parameters or state of its own.
 */
package app.tasks;

import app.prefs.FormSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class GetSourceUseCase extends UseCase {
    private final FormSource source;

    public GetSourceUseCase(FormSource source, TaskExecutor jobExecutor, Provider postExecutionThread) {
        super(jobExecutor, postExecutionThread);
        this.source = source;
    }

    @Override
    protected rx.Observable createObservable() {
        return source.loadForm();
    }
}
