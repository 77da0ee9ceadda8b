package app.tasks;

import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import task.Provider;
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

    @Override
    protected ha.e_2 createObservable() {
        // Both stores receive the same flag, which is false unless setFlag was called. It is read
        // when this runs.
        return ha.e_2.g(settingsDataSource.saveFlag(flag), taskLocalDataSource.saveLocalFlag(flag));
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }


}
