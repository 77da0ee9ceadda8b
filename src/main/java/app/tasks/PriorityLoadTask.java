/*
 * Loads one DomainPriority by UUID through PriorityRepository.getPriority, with the UUID given
 * through setGuid.
 */
package app.tasks;

import app.prefs.PriorityRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import com.brilatro.android.domain.models.DomainPriority;
import rx.Observable;

import java.util.UUID;

public class PriorityLoadTask extends UseCase {

    private final PriorityRepository priorityRepository;
    private UUID guid;

    public PriorityLoadTask(PriorityRepository priorityRepository, final TaskExecutor scheduler,
            final Provider executor) {
        super(scheduler, executor);
        this.priorityRepository = priorityRepository;
    }

    @Override public Observable<DomainPriority> createObservable() {
        // The guid is read when this method runs and is not checked here, so an unset guid is
        // handed to the repository as null.
        return priorityRepository.getPriority(guid);
    }

    public void setGuid(UUID guid) {
        this.guid = guid;
    }
}
