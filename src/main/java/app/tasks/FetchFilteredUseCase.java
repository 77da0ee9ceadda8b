/*
 * Emits the items of the settings source followed by those of the local data source as one stream.
 * Both reads receive the same includeHidden flag, which callers set before executing the use case.
 */
package app.tasks;

import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

/**
 * Use case that combines the items of the settings source and of the local data source.
 */
public class FetchFilteredUseCase extends UseCase {

    private final SettingsDataSource localStore;
    private TaskLocalDataSource dataRepository;
    /**
     * Defaults to false and is read each time createObservable runs, so it must be set before
     * execute to take effect.
     */
    private boolean includeHidden;

    public FetchFilteredUseCase(SettingsDataSource localStore, TaskLocalDataSource dataRepository, TaskExecutor jobExecutor, Provider postExecutionThread) {

        super(jobExecutor, postExecutionThread);
        this.dataRepository = dataRepository;
        this.localStore = localStore;

    }

    @Override
    protected rx.Observable createObservable() {
        // concat reads the second source only after the first completes, so settings items always
        // come first; if the first errors, the local source is never read.
        return rx.Observable.concat(this.localStore.getLocalItems(this.includeHidden), this.dataRepository.getItems(this.includeHidden));
    }

    public boolean getIncludeHidden() {
        return includeHidden;
    }

    public void setIncludeHidden(boolean includeHidden) {
        this.includeHidden = includeHidden;
    }
}
