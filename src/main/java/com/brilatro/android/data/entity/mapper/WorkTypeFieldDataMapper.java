package com.brilatro.android.data.entity.mapper;

import com.brilatro.android.data.entity.profilingmodels.WorkType;

import java.util.ArrayList;
import java.util.List;

import app.model2.ResolvedFormField;

/**
 * Offers stored work types as the choices of the work type field: one field per work type, in list
 * order, labelled with its display name and carrying its document type GUID as value and its
 * default workflow and priority. A disabled work type is shown locked.
 */
public class WorkTypeFieldDataMapper {

    private WorkTypeFieldDataMapper() {
    }

    /** A null list gives an empty one. */
    public static List<ResolvedFormField> transform(List<WorkType> workTypes) {
        List<ResolvedFormField> fields = new ArrayList<>();
        if (workTypes == null) {
            return fields;
        }
        for (int i = 0; i < workTypes.size(); i++) {
            WorkType workType = workTypes.get(i);
            ResolvedFormField field = new ResolvedFormField(workType.getDisplayName(), i, false, true);
            field.setDefaultValue(workType.getDocumentTypeGuid());
            field.setHelpText(workType.getDescription());
            field.setLocked(workType.isDisabled());
            field.setDefaultWorkflow(workType.getDefaultWorkflow());
            field.setDefaultPriority(workType.getDefaultPriority());
            fields.add(field);
        }
        return fields;
    }
}
