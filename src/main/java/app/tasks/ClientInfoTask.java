/*
 * Exposes the observable of the EventBus.getDefault() instance and takes no inputs of its own.
 */
package app.tasks;

import events.EventBus;
import app.task.Provider;
import app.task.TaskExecutor;

public class ClientInfoTask extends UseCase {

    public ClientInfoTask(TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
    }

    @Override
    protected rx.Observable createObservable() {
        return EventBus.getDefault().toObservable();
    }
}
