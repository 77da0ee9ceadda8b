package mapper;

import java.util.ArrayList;
import java.util.List;

import app.approval.WorkflowStepOption;

/**
 * Reads the option types of a workflow step's options: each type is the guid of the state the
 * option moves the approval to.
 */
public final class WorkflowStepOptionMapper {

    private WorkflowStepOptionMapper() {
    }

    public static List<String> toGuids(List<WorkflowStepOption> options) {
        List<String> guids = new ArrayList<>();
        if (options != null) {
            for (WorkflowStepOption option : options) {
                guids.add(option.getOptionType());
            }
        }
        return guids;
    }
}
