/*
 * Use case whose observable is the options source's getOptions stream; the executor and thread
 * provider are passed to the UseCase base class unchanged.
 */
package app.tasks;

import app.prefs.OptionsSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class CurrentTask extends UseCase {
    private final OptionsSource optionsSource;

    public CurrentTask(OptionsSource optionsSource,
            TaskExecutor executor, Provider threadExecutor) {
        super(executor, threadExecutor);
        this.optionsSource = optionsSource;
    }

    @Override
    protected rx.Observable createObservable() {
        return optionsSource.getOptions();
    }
}
