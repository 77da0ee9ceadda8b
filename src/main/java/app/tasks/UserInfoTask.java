/*
 * Exposes the observable of the TaskEventBus.getInstance() instance and takes no inputs of its
 * own.
 */
package app.tasks;

import events.TaskEventBus;
import app.task.Provider;
import app.task.TaskExecutor;

public class UserInfoTask extends UseCase {

    public UserInfoTask(TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
    }

    @Override
    protected rx.Observable createObservable() {
        return TaskEventBus.getInstance().toObservable();
    }
}
