package workflow;

import com.brilatro.android.data.entity.WorkflowStepOptionEntity;
import com.brilatro.android.data.exception.WorkFlowStepOptionGuidNotFoundException;

import java.util.List;

/**
 * Picks the option of an approval's workflow step that approves or rejects it, by its option type:
 * the two final states the approval store knows (an approved document goes on as submitted, a
 * rejected one back to be re-signed).
 */
public final class ActionOptions {

    public static final String APPROVE = "{91105b07-89f3-4d7f-8c30-f39b463f4fdd}";
    public static final String REJECT = "{e187f6b5-ab33-4501-8984-b25434774d25}";

    private ActionOptions() {
    }

    public static WorkflowStepOptionEntity approve(List<WorkflowStepOptionEntity> options) {
        return find(options, APPROVE);
    }

    public static WorkflowStepOptionEntity reject(List<WorkflowStepOptionEntity> options) {
        return find(options, REJECT);
    }

    private static WorkflowStepOptionEntity find(List<WorkflowStepOptionEntity> options, String type) {
        for (WorkflowStepOptionEntity option : options) {
            if (type.equalsIgnoreCase(option.getWorkflowStepOptionType())) {
                return option;
            }
        }
        throw new WorkFlowStepOptionGuidNotFoundException("No workflow step option of type " + type);
    }
}
