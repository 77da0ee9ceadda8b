package app.support;

import java.util.ArrayList;
import java.util.List;

import app.model.WorkType2;

/**
 * The work types a work type search offers, copied from the ones the screen holds, so that the
 * search can sort and relabel them without changing the screen's list.
 */
public class WorkTypeMapper {

    public WorkTypeMapper() {
    }

    /** One copy for each work type, in the same order. */
    public List<WorkType2> map(List<WorkType2> workTypes) {
        List<WorkType2> result = new ArrayList<>();
        if (workTypes == null) {
            return result;
        }
        for (WorkType2 workType : workTypes) {
            WorkType2 copy = new WorkType2();
            copy.setName(workType.getName());
            copy.setSessionId(workType.getSessionId());
            copy.setFormName(workType.getFormName());
            copy.setWorkflowId(workType.getWorkflowId());
            copy.setPriorityId(workType.getPriorityId());
            result.add(copy);
        }
        return result;
    }
}
