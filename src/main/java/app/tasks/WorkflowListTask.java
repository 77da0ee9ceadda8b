/*
 * Lists workflows from WorkflowRepository as an Observable of DomainWorkflow lists and takes no
 * inputs of its own.
 */
package app.tasks;

import com.brilatro.android.domain.models.DomainWorkflow;

import java.util.List;

import app.prefs.WorkflowRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public class WorkflowListTask extends UseCase {

    private final WorkflowRepository workflowRepository;

    public WorkflowListTask(WorkflowRepository workflowRepository, TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
        this.workflowRepository = workflowRepository;
    }

    /**
     * Returns the repository call directly, with no mapping or filtering of the list.
     */
    @Override
    protected rx.Observable<List<DomainWorkflow>> createObservable() {
        return workflowRepository.listWorkflows();
    }
}
