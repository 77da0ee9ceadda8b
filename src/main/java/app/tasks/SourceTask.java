/*
 * Use case that returns the mode repository's getModes stream; the executor and thread provider
 * are handed to the UseCase base class.
 */
package app.tasks;

import app.prefs.ModeRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public class SourceTask extends UseCase {

    private final ModeRepository source;

    public SourceTask(ModeRepository source, TaskExecutor executor,
            Provider threadExecutor) {
        super(executor, threadExecutor);
        this.source = source;
    }

    @Override
    protected rx.Observable createObservable() {
        return source.getModes();
    }
}
