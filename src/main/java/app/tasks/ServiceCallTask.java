/*
 * Emits whatever FormRepository.getAllSentTasks returns, as a raw Observable with no parameters;
 * each createObservable call asks the repository again.
 */
package app.tasks;

import app.prefs.FormRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import rx.Observable;

public class ServiceCallTask extends UseCase {
    private final FormRepository recordRepository;

    public ServiceCallTask(final FormRepository recordRepository, final TaskExecutor scheduler,
            final Provider executor) {
        super(scheduler, executor);
        this.recordRepository = recordRepository;
    }


    @Override protected Observable createObservable() {
        return recordRepository.getAllSentTasks();
    }
}
