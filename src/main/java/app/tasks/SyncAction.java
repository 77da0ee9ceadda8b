/*
 * Exposes the log folder store's sync stream as a use case; createObservable takes no input and
 * returns whatever sync produces.
 */
package app.tasks;

import app.prefs.LogFolderStore;
import app.task.Provider;
import app.task.TaskExecutor;

public class SyncAction extends UseCase {

    private final LogFolderStore repository;

    public SyncAction(LogFolderStore repository,
                      TaskExecutor threadExecutor, Provider postExecutionThread) {

        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected rx.Observable createObservable() {
        return repository.sync();
    }
}
