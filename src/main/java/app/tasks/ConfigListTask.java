/*
 * Returns the profile observable of the injected ProfileSource as a ManagedConfigResult stream;
 * the task stores no parameters.
 */
package app.tasks;

import app.prefs.ProfileSource;
import app.task.Provider;
import app.task.TaskExecutor;
import rx.Observable;

public class ConfigListTask extends UseCase {

    private final ProfileSource configRepository;

    public ConfigListTask(final TaskExecutor scheduler, final Provider executor,
            ProfileSource configRepository) {
        super(scheduler, executor);
        this.configRepository = configRepository;
    }

    /**
     * Each call asks the repository again rather than reusing an earlier observable.
     */
    @Override protected Observable<ManagedConfigResult> createObservable() {
        return configRepository.getProfile();
    }
}
