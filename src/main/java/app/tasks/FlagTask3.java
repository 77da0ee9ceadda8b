/*
 * Saves a boolean flag in SettingsDataSource and then logs the same flag as a prevent-lock update
 * in TaskLocalDataSource.
 */
package app.tasks;

import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class FlagTask3 extends UseCase {

    private final TaskLocalDataSource taskLocalDataSource;
    private final SettingsDataSource settingsDataSource;
    private boolean flag;

    public FlagTask3(SettingsDataSource settingsDataSource, TaskLocalDataSource taskLocalDataSource, TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
        this.settingsDataSource = settingsDataSource;
        this.taskLocalDataSource = taskLocalDataSource;
    }

    /**
     * concat runs the save to completion before subscribing to the log, so an error from the save
     * skips the log; flag is false unless setFlag was called.
     */
    @Override
    protected rx.Observable createObservable() {
        return rx.Observable.concat(settingsDataSource.saveFlag(flag), taskLocalDataSource.logPreventLockUpdate(flag));
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }


}
