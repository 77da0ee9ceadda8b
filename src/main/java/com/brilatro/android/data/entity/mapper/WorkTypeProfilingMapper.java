/*
 * Converts a profiling-model WorkType into the domain WorkType by copying eight fields, returning
 * null for a null input.
 */
package com.brilatro.android.data.entity.mapper;

import com.brilatro.android.domain.models.form.WorkType;

public class WorkTypeProfilingMapper {
    public WorkType transform(com.brilatro.android.data.entity.profilingmodels.WorkType workTypeResult) {
        if(workTypeResult == null) {
            return null;
        }
        WorkType workType = new WorkType();
        workType.setDisabled(workTypeResult.isDisabled());
        workType.setUsage(workTypeResult.getUsage());
        // The domain workflow and priority ids come from the profiling defaults, and the id from
        // the document type GUID.
        workType.setWorkflowId(workTypeResult.getDefaultWorkflow());
        workType.setPriorityId(workTypeResult.getDefaultPriority());
        workType.setFormId(workTypeResult.getFormId());
        workType.setName(workTypeResult.getDisplayName());
        workType.setId(workTypeResult.getDocumentTypeGuid());
        workType.setDescription(workTypeResult.getDescription());

        return workType;
    }
}
