/*
 * Takes no parameters and emits what the settings data source's getProfile observable emits; every
 * createObservable call asks the source for a new one.
 */
package app.tasks;

import app.prefs.SettingsDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class LoadTask extends UseCase {
    private final SettingsDataSource repository;

    public LoadTask(
            final SettingsDataSource repository,
            final TaskExecutor context,
            final Provider provider) {
        super(context, provider);

        this.repository = repository;
    }

    @Override
    protected rx.Observable createObservable() {
        return this.repository.getProfile();
    }
}
