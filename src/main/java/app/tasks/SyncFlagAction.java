/*
 * Writes the sync flag to the settings source and then reports it through the task data source,
 * both using the value last given to setEnabled.
 */
package app.tasks;

import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class SyncFlagAction extends UseCase {

    private final SettingsDataSource flagStore;
    private final TaskLocalDataSource service;
    private boolean enabled;

    public SyncFlagAction(SettingsDataSource flagStore,
                          TaskLocalDataSource service,
                        TaskExecutor threadExecutor, Provider postExecutionThread) {

        super(threadExecutor, postExecutionThread);
        this.flagStore = flagStore;
        this.service = service;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    protected rx.Observable createObservable() {
        // concat subscribes to the tracking stream only after the settings write completes; if the
        // write errors, tracking never runs.
        return rx.Observable.concat(
                flagStore.setSyncEnabled(enabled),
                service.trackSyncFlag(enabled)
        );
    }
}
