package com.brilatro.android.data.entity.mapper;

import com.brilatro.android.data.entity.profilingmodels.ParentEntity;

import java.util.ArrayList;
import java.util.List;

import domain.ParentSelection;

public class ParentEntityMapper {

    public ParentEntityMapper() {
        //empty
    }

    /**
     * A null entity gives an empty ParentSelection, never null.
     */
    public static ParentSelection transform(ParentEntity parentEntity) {
        ParentSelection parentSelection = new ParentSelection();
        if (parentEntity != null) {
            parentSelection.setParentId(parentEntity.getParentId());
            parentSelection.setParentName(parentEntity.getParentName());
            parentSelection.setSelectedDate(parentEntity.getSelectedDate());
        }
        return parentSelection;
    }

    /**
     * Only the id and name are copied back; the selected date is not set on the new entity.
     */
    public static ParentEntity transform(ParentSelection parentSelection) {
        ParentEntity parentEntity = new ParentEntity();
        if (parentSelection != null) {
            parentEntity.setParentId(parentSelection.getParentId());
            parentEntity.setParentName(parentSelection.getParentName());
        }
        return parentEntity;
    }

    /**
     * A null list throws NullPointerException; a null element becomes an empty ParentSelection.
     */
    public static List<ParentSelection> transform(List<ParentEntity> parentEntityList) {
        List<ParentSelection> parentSelectionList = new ArrayList<>(parentEntityList.size());
        for (ParentEntity parentEntity : parentEntityList) {
            ParentSelection parentSelection = transform(parentEntity);
            parentSelectionList.add(parentSelection);
        }
        return parentSelectionList;
    }


}
