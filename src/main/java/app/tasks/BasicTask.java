/*
 * Takes no parameters and emits what the session source's getSession observable emits; every
 * createObservable call asks the source for a new one.
 */
package app.tasks;

import app.prefs.SessionSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class BasicTask extends UseCase {

    private final SessionSource repository;

    public BasicTask(
            final SessionSource repository,
            final TaskExecutor context,
            final Provider provider) {
        super(context, provider);

        this.repository = repository;
    }

    @Override
    protected rx.Observable createObservable() {

        return this.repository.getSession();

    }
}
