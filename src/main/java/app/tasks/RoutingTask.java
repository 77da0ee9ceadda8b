package app.tasks;

import app.task.Provider;
import app.task.TaskExecutor;

import com.brilatro.android.domain.models.DomainPriority;
import com.brilatro.android.domain.models.DomainWorkflow;
import com.brilatro.android.domain.models.IWRResult;

import java.util.UUID;

/**
 * At least one guid must be set. A result with only one guid set carries null for the other part.
 */
public class RoutingTask extends UseCase {

    private final WorkflowTask2 workflowRepository;
    private final PriorityLoadTask priorityRepository;
    private UUID workflowGuid;
    private UUID priorityGuid;

    public RoutingTask(TaskExecutor config, Provider threadExecutor,
            WorkflowTask2 workflowRepository,
            PriorityLoadTask priorityRepository) {
        super(config, threadExecutor);
        this.workflowRepository = workflowRepository;
        this.priorityRepository = priorityRepository;
    }

    private ha.e_2<IWRResult> toPriorityResult(ha.e_2<DomainPriority> prioritys) {
        return prioritys.J(new la.e_2<DomainPriority, IWRResult>() {
            @Override
            public IWRResult d(DomainPriority priority) {
                return new IWRResult(null, priority);
            }
        });
    }

    private ha.e_2<IWRResult> toWorkflowResult(ha.e_2<DomainWorkflow> workflows) {
        return workflows.J(new la.e_2<DomainWorkflow, IWRResult>() {
            @Override
            public IWRResult d(DomainWorkflow workflow) {
                return new IWRResult(workflow, null);
            }
        });
    }

    private ha.e_2<IWRResult> combineResults(ha.e_2<DomainWorkflow> workflows,
            ha.e_2<DomainPriority> priorities) {
        return ha.e_2.l0(workflows, priorities,
                new la.f_2<DomainWorkflow, DomainPriority, IWRResult>() {
                    @Override
                    public IWRResult a(DomainWorkflow workflow, DomainPriority priority) {
                        return new IWRResult(workflow, priority);
                    }
                });
    }

    /**
     * A guid is pushed into its sub-task only when it is non-null, so a null here leaves the
     * sub-task's earlier value in place.
     */
    @Override
    protected ha.e_2<IWRResult> createObservable() {
        if (workflowGuid != null) {
            workflowRepository.setWorkflowId(workflowGuid);
        }
        if (priorityGuid != null) {
            priorityRepository.setGuid(priorityGuid);
        }
        // Both sources are built before the branch, even when one of them goes unused.
        ha.e_2<DomainWorkflow> workflows = workflowRepository.createObservable();
        ha.e_2<DomainPriority> priorities = priorityRepository.createObservable();
        // Each workflow is paired with a priority in one IWRResult.
        if (workflowGuid != null && priorityGuid != null) {
            return combineResults(workflows, priorities);
        } else if (workflowGuid != null && priorityGuid == null) {
            return toWorkflowResult(workflows);
        } else if (workflowGuid == null && priorityGuid != null) {
            return toPriorityResult(priorities);
        } else {
            // With neither guid set, an error is returned and the repositories are never queried.
            return ha.e_2.s(new RuntimeException("There needs to be a default workflow and/or default priority for intelligent work flow routing"));
        }
    }

    public void setPriorityGuid(UUID guid) {
        priorityGuid = guid;
    }

    public void setWorkflowGuid(UUID guid) {
        workflowGuid = guid;
    }
}
