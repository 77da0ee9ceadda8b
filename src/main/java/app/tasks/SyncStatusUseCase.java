/*
 * Emits the sync status from the session source, then the result of a full task-refresh log from
 * the local data source, as one stream.
 */
package app.tasks;

import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

/**
 * Use case that combines the sync status with the user status.
 */
public class SyncStatusUseCase extends UseCase {

    private final SessionSource syncRepository;
    private final TaskLocalDataSource userRepository;

    public SyncStatusUseCase(SessionSource syncRepository,
                             TaskLocalDataSource userRepository,
                             TaskExecutor jobExecutor,
                             Provider postExecutionThread) {

        super(jobExecutor, postExecutionThread);
        this.syncRepository = syncRepository;
        this.userRepository = userRepository;
    }

    @Override
    protected rx.Observable createObservable() {
        // concat starts the refresh log only after the sync status stream completes, so the
        // refresh is never triggered if the status stream errors or never completes.
        return rx.Observable.concat(this.syncRepository.getSyncStatus(), this.userRepository.logAllTasksRefresh());
    }
}
