/*
 * Converts between stored ParentEntity rows and FormSection models, copying parent id and name
 * both ways and the selected date only from entity to model. Null input produces a new, unfilled
 * object rather than null.
 */
package com.brilatro.android.data.entity.mapper;

import com.brilatro.android.data.entity.profilingmodels.ParentEntity;

import java.util.ArrayList;
import java.util.List;

import app.model2.FormSection;

public class ParentEntityMapper {

    public ParentEntityMapper() {
        //empty
    }

    public static FormSection transform(ParentEntity parentEntity) {
        FormSection parentSelection = new FormSection();
        if (parentEntity != null) {
            parentSelection.setParentId(parentEntity.getParentId());
            parentSelection.setParentName(parentEntity.getParentName());
            parentSelection.setSelectedDate(parentEntity.getSelectedDate());
        }
        return parentSelection;
    }

    /**
     * The selected date is not copied here, so the new entity keeps whatever value its constructor
     * gives it.
     */
    public static ParentEntity transform(FormSection parentSelection) {
        ParentEntity parentEntity = new ParentEntity();
        if (parentSelection != null) {
            parentEntity.setParentId(parentSelection.getParentId());
            parentEntity.setParentName(parentSelection.getParentName());
        }
        return parentEntity;
    }

    /**
     * Each element goes through the single-entity overload, so null entries become empty sections
     * and size and order are kept.
     */
    public static List<FormSection> transform(List<ParentEntity> parentEntityList) {
        List<FormSection> parentSelectionList = new ArrayList<>(parentEntityList.size());
        for (ParentEntity parentEntity : parentEntityList) {
            FormSection parentSelection = transform(parentEntity);
            parentSelectionList.add(parentSelection);
        }
        return parentSelectionList;
    }


}
