/*
 * Sends a LoginOptions item to the task-log data source's updateItem. The item comes from the
 * constructor and can be replaced by setItem; createObservable uses whichever item is held when it
 * is built.
 */
package app.tasks;

import app.model2.LoginOptions;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class ItemUpdateTask extends UseCase<Void> {

    private final TaskLocalDataSource repository;

    private LoginOptions item;

    public ItemUpdateTask(
            final TaskExecutor context,
            final Provider provider,
            final TaskLocalDataSource repository,
            final LoginOptions item) {
        super(context, provider);

        this.repository = repository;
        this.item = item;
    }

    @Override
    protected rx.Observable createObservable() {
        return this.repository.updateItem(this.item);
    }

    public void setItem(LoginOptions item) {
        this.item = item;
    }
}
