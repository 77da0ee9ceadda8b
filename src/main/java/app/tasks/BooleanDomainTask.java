/*
 * Use case whose observable is the Boolean stream from SyncTask.checkSync, while executor and
 * handler go to UseCase.
 */
package app.tasks;

import app.prefs.SyncTask;
import app.task.Provider;
import app.task.TaskExecutor;

public class BooleanDomainTask
        extends UseCase {
    private final SyncTask syncTask;

    public BooleanDomainTask(SyncTask syncTask, TaskExecutor tailTaskExecutor, Provider mainThreadHandlerProvider) {
        super(tailTaskExecutor, mainThreadHandlerProvider);
        this.syncTask = syncTask;
    }

    @Override
    protected rx.Observable<Boolean> createObservable() {
        // Built anew each time the observable is requested, and passed on without change.
        return syncTask.checkSync();
    }
}
