/*
 * Emits the list of DomainPriority objects from PriorityRepository.getAllPriorities. No filter or
 * paging is held, so each createObservable call asks for the whole list again.
 */
package app.tasks;

import app.prefs.PriorityRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import com.brilatro.android.domain.models.DomainPriority;
import rx.Observable;

import java.util.List;

public class PriorityListTask extends UseCase {

    private final PriorityRepository priorityRepository;

    public PriorityListTask(PriorityRepository priorityRepository, final TaskExecutor scheduler,
            final Provider executor) {
        super(scheduler, executor);
        this.priorityRepository = priorityRepository;
    }

    @Override public Observable<List<DomainPriority>> createObservable() {
        return priorityRepository.getAllPriorities();
    }
}
