/*
 * Builds RecentSearch models from recently used search entities, copying field id, auth guid,
 * field type, selected count and selected date. The results come back either as a list or as a map
 * keyed by field id.
 */
package com.brilatro.android.data.entity.mapper;

import com.brilatro.android.data.entity.MRUSearchEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.model2.RecentSearch;

public class MRUDataMapper {

    /**
     * The output keeps input order and size, with one model per entity.
     */
    static public List<RecentSearch> transformAsList(List<MRUSearchEntity> searchEntities) {
        List<RecentSearch> searchList = new ArrayList<>(searchEntities.size());

        for (MRUSearchEntity entity : searchEntities) {
            RecentSearch search = new RecentSearch();
            search.setFieldId(entity.getFieldId());
            search.setAuthGuid(entity.getAuthGuid());
            search.setFieldType(entity.getFieldType());
            search.setSelectedCount(entity.getSelectedCount());
            search.setDate(entity.getSelectedDate());
            searchList.add(search);
        }

        return searchList;
    }

    /**
     * LinkedHashMap keeps first-insertion order, and a repeated field id replaces the earlier
     * value in its original position. For example, ids A, B, A give keys A then B, with A holding
     * the third entity's data.
     */
    static public Map<String, RecentSearch> transformAsMap(List<MRUSearchEntity> searchEntities) {
        Map<String, RecentSearch> searchMap = new LinkedHashMap<>(searchEntities.size());

        for (MRUSearchEntity entity : searchEntities) {
            RecentSearch recentSearch = new RecentSearch();
            recentSearch.setFieldId(entity.getFieldId());
            recentSearch.setAuthGuid(entity.getAuthGuid());
            recentSearch.setFieldType(entity.getFieldType());
            recentSearch.setSelectedCount(entity.getSelectedCount());
            recentSearch.setDate(entity.getSelectedDate());
            searchMap.put(recentSearch.getFieldId(), recentSearch);
        }

        return searchMap;
    }

}
