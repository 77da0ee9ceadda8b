package app.tasks;

import app.prefs.SyncTask;
import task.Provider;
import app.task.TaskExecutor;

public class BooleanDomainTask
        extends UseCase {
    private final SyncTask syncTask;

    public BooleanDomainTask(SyncTask syncTask, TaskExecutor tailTaskExecutor, Provider mainThreadHandlerProvider) {
        super(tailTaskExecutor, mainThreadHandlerProvider);
        this.syncTask = syncTask;
    }

    /**
     * The result comes straight from syncTask.checkSync(). No setup is needed first.
     */
    @Override
    protected ha.e_2<Boolean> createObservable() {
        return syncTask.checkSync();
    }
}
