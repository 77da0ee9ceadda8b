/*
 * Wraps AppContext.getInstance().load() as a task; it holds no repository or parameters and looks
 * up the instance on each createObservable call.
 */
package app.tasks;

import events.AppContext;
import app.task.Provider;
import app.task.TaskExecutor;
import rx.Observable;

public class DefaultTask extends UseCase {

    public DefaultTask(final TaskExecutor scheduler, final Provider executor) {
        super(scheduler, executor);
    }

    @Override protected Observable createObservable() {
        return AppContext.getInstance().load();
    }

}
