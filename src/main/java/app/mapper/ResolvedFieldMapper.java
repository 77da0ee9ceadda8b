package app.mapper;

import java.util.ArrayList;
import java.util.List;

import app.model.WorkType2;
import app.model2.ResolvedFormField;

/**
 * The work types the task profile screen lists, made from the work type field's choices
 * (WorkTypeFieldDataMapper): the display name as name and form name, the work type GUID (the
 * field's default value) as session id, and its default workflow and priority.
 */
public class ResolvedFieldMapper {

    private ResolvedFieldMapper() {
    }

    /** In the fields' order; a null list gives an empty one. */
    public static List<WorkType2> toWorkTypes(List<ResolvedFormField> fields) {
        List<WorkType2> workTypes = new ArrayList<>();
        if (fields == null) {
            return workTypes;
        }
        for (ResolvedFormField field : fields) {
            WorkType2 workType = new WorkType2();
            workType.setName(field.getLabel());
            workType.setFormName(field.getLabel());
            workType.setSessionId(field.getDefaultValue());
            workType.setWorkflowId(field.getDefaultWorkflow());
            workType.setPriorityId(field.getDefaultPriority());
            workTypes.add(workType);
        }
        return workTypes;
    }
}
