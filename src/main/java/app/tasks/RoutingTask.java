/*
 * Use case that loads a workflow, a priority or both by guid and wraps each into an IWRResult.
 * createObservable passes any set guid to the matching load task, then picks how to shape the
 * output from which guids are non-null; with neither set, it emits an error instead.
 */
package app.tasks;

import app.task.Provider;
import app.task.TaskExecutor;

import com.brilatro.android.domain.models.DomainPriority;
import com.brilatro.android.domain.models.DomainWorkflow;
import com.brilatro.android.domain.models.IWRResult;

import java.util.UUID;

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

    private rx.Observable<IWRResult> toPriorityResult(rx.Observable<DomainPriority> prioritys) {
        return prioritys.map(new rx.functions.Func1<DomainPriority, IWRResult>() {
            @Override
            public IWRResult call(DomainPriority priority) {
                // A priority-only result leaves the workflow slot null; toWorkflowResult below
                // does the reverse.
                return new IWRResult(null, priority);
            }
        });
    }

    private rx.Observable<IWRResult> toWorkflowResult(rx.Observable<DomainWorkflow> workflows) {
        return workflows.map(new rx.functions.Func1<DomainWorkflow, IWRResult>() {
            @Override
            public IWRResult call(DomainWorkflow workflow) {
                return new IWRResult(workflow, null);
            }
        });
    }

    private rx.Observable<IWRResult> combineResults(rx.Observable<DomainWorkflow> workflows,
            rx.Observable<DomainPriority> priorities) {
        // zip pairs the nth workflow with the nth priority and stops when either stream completes,
        // so one workflow and one priority give a single result holding both.
        return rx.Observable.zip(workflows, priorities,
                new rx.functions.Func2<DomainWorkflow, DomainPriority, IWRResult>() {
                    @Override
                    public IWRResult call(DomainWorkflow workflow, DomainPriority priority) {
                        return new IWRResult(workflow, priority);
                    }
                });
    }

    @Override
    protected rx.Observable<IWRResult> createObservable() {
        // Guids are pushed only when set, so a load task keeps whatever id it already had when
        // this task's guid is null.
        if (workflowGuid != null) {
            workflowRepository.setWorkflowId(workflowGuid);
        }
        if (priorityGuid != null) {
            priorityRepository.setGuid(priorityGuid);
        }
        // Both observables are built even when the branch below uses only one of them.
        rx.Observable<DomainWorkflow> workflows = workflowRepository.createObservable();
        rx.Observable<DomainPriority> priorities = priorityRepository.createObservable();
        if (workflowGuid != null && priorityGuid != null) {
            return combineResults(workflows, priorities);
        } else if (workflowGuid != null && priorityGuid == null) {
            // Example: workflowGuid set and priorityGuid null gives IWRResult(workflow, null) for
            // each workflow emitted.
            return toWorkflowResult(workflows);
        } else if (workflowGuid == null && priorityGuid != null) {
            return toPriorityResult(priorities);
        } else {
            // The error is delivered to subscribers rather than thrown, so a caller sees it in
            // onError.
            return rx.Observable.error(new RuntimeException("There needs to be a default workflow and/or default priority for intelligent work flow routing"));
        }
    }

    public void setPriorityGuid(UUID guid) {
        priorityGuid = guid;
    }

    public void setWorkflowGuid(UUID guid) {
        workflowGuid = guid;
    }
}
