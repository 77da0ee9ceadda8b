/*
 * Exposes the settings data source's isEnabled stream as a use case, passing the executor and
 * thread provider on to the UseCase base class.
 */
package app.tasks;

import app.prefs.SettingsDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class AllTasks extends UseCase {
    final private SettingsDataSource settingsDataSource;


    public AllTasks(SettingsDataSource settingsDataSource, TaskExecutor executor, Provider threadExecutor) {
        super(executor, threadExecutor);
        this.settingsDataSource = settingsDataSource;
    }

    @Override
    protected rx.Observable createObservable() {
        return settingsDataSource.isEnabled();
    }
}
