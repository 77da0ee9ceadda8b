package app.mapper;

import com.brilatro.android.domain.models.DomainWorkflow;

import app.model.FormDefinition;

/**
 * The workflow chosen in a task's profile made from a domain workflow, as mapper.TaskMapper does it
 * for a loaded task.
 */
public class WorkflowMapper {

    private WorkflowMapper() {
    }

    public static FormDefinition toFormDefinition(DomainWorkflow workflow) {
        if (workflow == null) {
            return null;
        }
        return new FormDefinition(workflow.getGuid(), workflow.getName(), workflow.getSortOrder());
    }
}
