/*
 * Performs the same two-step write as FlagPairTask, but through updateSwitch on the settings store
 * and saveSwitch on the local task store.
 */
package app.tasks;

import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import rx.Observable;

public class FlagPairTask2 extends UseCase {
    private final SettingsDataSource settingsRepository;
    private final TaskLocalDataSource preferencesRepository;

    private boolean flag;


    public FlagPairTask2(SettingsDataSource settingsRepository,
            TaskLocalDataSource preferencesRepository,
            final TaskExecutor scheduler, final Provider executor) {
        super(scheduler, executor);
        this.preferencesRepository = preferencesRepository;
        this.settingsRepository = settingsRepository;
    }


    /**
     * Writes the flag to both the settings and the local task store.
     */
    @Override protected Observable createObservable() {
        // concat waits for updateSwitch to complete before subscribing to saveSwitch, and an error
        // in the first skips the second. The flag value is captured when this method runs and
        // defaults to false.
        return Observable.concat(settingsRepository.updateSwitch(flag),
                preferencesRepository.saveSwitch(flag));
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean f) {
        this.flag = f;
    }
}
