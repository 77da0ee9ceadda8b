/*
 * Use case whose observable is FormRepository.getNetworkFailedTasks, passed through unchanged; it
 * needs no input beyond the injected repository.
 */
package app.tasks;

import app.prefs.FormRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public class RepositoryTask extends UseCase {
    private final FormRepository formRepository;

    public RepositoryTask(FormRepository formRepository, TaskExecutor tailTaskExecutor, Provider mainThreadHandlerProvider) {
        super(tailTaskExecutor, mainThreadHandlerProvider);
        this.formRepository = formRepository;
    }

    @Override
    protected rx.Observable createObservable() {
        // Built anew each time the observable is requested.
        return formRepository.getNetworkFailedTasks();
    }
}
