/*
 * Fetches one workflow by UUID from WorkflowRepository, with the id set through setWorkflowId
 * before the observable is built.
 */
package app.tasks;

import com.brilatro.android.domain.models.DomainWorkflow;

import java.util.UUID;

import app.prefs.WorkflowRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public class WorkflowTask2 extends UseCase {
    private final WorkflowRepository workflowRepository;
    private UUID workflowId;

    public WorkflowTask2(WorkflowRepository workflowRepository, TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
        this.workflowRepository = workflowRepository;
    }

    /**
     * Reads workflowId at call time and passes null if setWorkflowId was never called.
     */
    @Override
    public rx.Observable<DomainWorkflow> createObservable() {
        return workflowRepository.getWorkflow(workflowId);
    }

    public void setWorkflowId(UUID workflowId) {
        this.workflowId = workflowId;
    }
}
