/*
 * Loads a task by the workflow guid, fetches that workflow, then updates the task against the
 * owner guid and logs a delete entry for the task's type. The loaded task is what gets emitted
 * downstream, and both guids must be set beforehand.
 */
package app.tasks;

import app.prefs.FormRepository;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.model2.Task;
import rx.Observable;

import java.util.UUID;

public class WorkflowChainTask extends UseCase {

    private final FormRepository recordRepository;
    private final TaskLocalDataSource preferencesRepository;
    private UUID ownerGuid;
    private UUID workflowGuid;


    public WorkflowChainTask(FormRepository recordRepository,
            TaskLocalDataSource preferencesRepository,
            final TaskExecutor scheduler, final Provider executor) {
        super(scheduler, executor);
        this.recordRepository = recordRepository;
        this.preferencesRepository = preferencesRepository;
    }

    private Observable<String> loadWorkflow(Task entity) {
        // Looks up by the workflowGuid field, so that field must be set or toString fails. The
        // task passed in reaches later steps through the result selector instead.
        return recordRepository.fetchWorkflow(workflowGuid.toString());
    }

    private Observable<Void> linkOwner(Task task) {
        // concat subscribes to logDelete only after updateTask completes.
        return Observable.concat(
                recordRepository.updateTask(ownerGuid, task),
                preferencesRepository.logDelete(task.getType()));
    }

    // Loads the task, then its workflow, then links it to the owner; every step passes the task on.
    @Override public Observable createObservable() {
        // The result selectors emit once per inner item, so if the concat in linkOwner completes
        // without items, no task is emitted at all.
        return recordRepository.getTask(workflowGuid)
                .flatMap(this::loadWorkflow,
                        (parentWorkflow, workflowGuid) -> parentWorkflow)
                .flatMap(this::linkOwner,
                        (parentWorkflow, dummy) -> parentWorkflow);
    }

    public void setOwnerGuid(UUID ownerGuid) {
        this.ownerGuid = ownerGuid;
    }

    public void setWorkflowGuid(UUID workflowGuid) {
        this.workflowGuid = workflowGuid;
    }
}
