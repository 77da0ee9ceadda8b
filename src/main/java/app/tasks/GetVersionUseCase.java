/*
 * Emits every priority from the priority repository through the base class execution methods.
 */
package app.tasks;

import app.prefs.PriorityRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public class GetVersionUseCase extends UseCase {
    private final PriorityRepository versionRepository;

    public GetVersionUseCase(PriorityRepository versionRepository,
                             TaskExecutor jobExecutor,
                             Provider postExecutionThread) {

        super(jobExecutor, postExecutionThread);
        this.versionRepository = versionRepository;
    }

    @SuppressWarnings("unchecked")
    @Override
    public rx.Observable createObservable() {
        // Unlike most sibling use cases this override is public, so callers outside the subclass
        // can build the stream without executing it.
        return this.versionRepository.getAllPriorities();
    }
}
