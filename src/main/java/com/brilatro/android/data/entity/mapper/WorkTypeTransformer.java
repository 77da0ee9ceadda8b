/*
 * Copies profiling WorkType fields into a Criteria through a single static method, one getter
 * feeding one setter each.
 */
package com.brilatro.android.data.entity.mapper;

import com.brilatro.android.data.entity.profilingmodels.WorkType;

import app.model2.Criteria;

public class WorkTypeTransformer {
    /**
     * Never returns null: a null work type yields a newly constructed Criteria holding only its
     * default values. A caller therefore cannot detect an absent work type with a null check.
     */
    public static Criteria transform(WorkType workType) {
        Criteria workTypeCriteria = new Criteria();
        if (workType != null) {
            workTypeCriteria.setScope(workType.getAuthorGuid());
            workTypeCriteria.setQuery(workType.getDefaultPriority());
            workTypeCriteria.setCategory(workType.getDefaultWorkflow());
            workTypeCriteria.setTags(workType.getDepartmentsUsedBy());
            workTypeCriteria.setActive(workType.getDisabled());
            workTypeCriteria.setSortOrder(workType.getDisplayName());
            workTypeCriteria.setTag(workType.getEffortEstimate());
            workTypeCriteria.setWeight(workType.getEffortEstimateCostMultiplier());
            workTypeCriteria.setSource(workType.getDocumentTypeGuid());
            workTypeCriteria.setNote(workType.getFileName());
            workTypeCriteria.setCount(workType.getEffortEstimateType());
            workTypeCriteria.setLabel(workType.getFormId());
            workTypeCriteria.setHint(workType.getSaveLocation());
            workTypeCriteria.setIndex(workType.getUsage());
        }

        return workTypeCriteria;
    }
}
