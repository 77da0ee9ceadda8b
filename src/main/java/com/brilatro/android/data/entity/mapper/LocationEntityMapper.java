/*
 * Converts between stored LocationEntity rows and FieldChoice models. It pairs choice id with id,
 * value with location name, label with auth guid, expiry with selected date, and default-selected
 * with the custom flag. Both single-item directions start from a new object, so a null argument
 * returns an unfilled one instead of null. Extra helpers wrap choices in a ChoiceSet and build
 * entities from plain location names.
 */
package com.brilatro.android.data.entity.mapper;

import com.brilatro.android.data.entity.profilingmodels.LocationEntity;

import java.util.ArrayList;
import java.util.List;

import app.model2.ChoiceSet;
import app.model2.FieldChoice;

public class LocationEntityMapper {

    public static LocationEntity transform(FieldChoice choiceSet) {
        LocationEntity locationEntity = new LocationEntity();
        if (choiceSet != null) {
            locationEntity.setId(choiceSet.getChoiceId());
            locationEntity.setLocationName(choiceSet.getValue());
            locationEntity.setAuthGuid(choiceSet.getLabel());
            locationEntity.setSelectedDate(choiceSet.getExpiresAt());
            locationEntity.setCustom(choiceSet.getDefaultSelected());
        }

        return locationEntity;
    }

    public static FieldChoice transform(LocationEntity locationEntity) {
        FieldChoice choiceSet = new FieldChoice();
        if (locationEntity != null) {
            choiceSet.setChoiceId(locationEntity.getId());
            choiceSet.setValue(locationEntity.getLocationName());
            choiceSet.setLabel(locationEntity.getAuthGuid());
            choiceSet.setExpiresAt(locationEntity.getSelectedDate());
            choiceSet.setDefaultSelected(locationEntity.getCustom());
        }

        return choiceSet;
    }

    /**
     * Each entity goes through the single-item overload, so order and size are kept.
     */
    public static List<FieldChoice> transform(List<LocationEntity> locationEntityList) {
        List<FieldChoice> locationList = new ArrayList<>(locationEntityList.size());
        for (LocationEntity locationEntity : locationEntityList) {
            FieldChoice choiceSet = transform(locationEntity);
            locationList.add(choiceSet);
        }

        return locationList;
    }


    /**
     * The second ChoiceSet argument is the negation of allowNulls: allowNulls true passes false,
     * and false passes true.
     */
    public static ChoiceSet toWrapper(List<FieldChoice> choices, boolean allowNulls) {
        return new ChoiceSet(choices, !allowNulls);
    }


    /**
     * Builds one entity per name, all sharing authGuid and custom. Duplicate names give duplicate
     * entities, and an empty list gives an empty result.
     */
    public static List<LocationEntity> transform(List<String> locationNames, String authGuid, boolean custom) {
        List<LocationEntity> locationEntities = new ArrayList<>(locationNames.size());
        for (String locationName : locationNames) {
            LocationEntity locationEntity = new LocationEntity(locationName, authGuid, custom);
            locationEntities.add(locationEntity);
        }
        return locationEntities;
    }
}
