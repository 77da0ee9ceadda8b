/*
 * Emits whatever SettingsDataSource.loadSettings returns. The task keeps no parameters, so each
 * createObservable call asks the settings source again.
 */
package app.tasks;

import app.prefs.SettingsDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import rx.Observable;

public class SimpleLoadTask extends UseCase {

    private final SettingsDataSource settingsRepository;

    public SimpleLoadTask(final SettingsDataSource settingsRepository,
            final TaskExecutor scheduler, final Provider executor) {
        super(scheduler, executor);
        this.settingsRepository = settingsRepository;
    }

    @Override protected Observable createObservable() {
        return settingsRepository.loadSettings();
    }

}
