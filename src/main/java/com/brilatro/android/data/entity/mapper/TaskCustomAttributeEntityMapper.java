/*
 * Turns a task's custom attributes into TaskCustomAttributeEntity objects tied to that task id,
 * from either one key/value pair or a whole map.
 */
package com.brilatro.android.data.entity.mapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilatro.android.data.entity.TaskCustomAttributeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskCustomAttributeEntityMapper {

    /**
     * The constructor is package-private, so only code in this package can create the mapper.
     */
    TaskCustomAttributeEntityMapper() {
    }

    /**
     * A null taskId throws IllegalArgumentException, while a null key or value is passed on
     * unchecked.
     */
    public TaskCustomAttributeEntity reverseTransform(String taskId, String key, String value) {
        if (taskId == null) {
            throw new IllegalArgumentException("Task custom attribute require task Id!");
        }

        return new TaskCustomAttributeEntity(taskId, key, value);
    }

    /**
     * A null map returns null. Otherwise the list has one entity per map entry, in the map's
     * iteration order, which HashMap does not define.
     */
    public List<TaskCustomAttributeEntity> reverseTransform(@NonNull String taskId, @Nullable HashMap<String, String> entity) {
        if (entity == null) {
            return null;
        }
        List<TaskCustomAttributeEntity> list = new ArrayList<>();
        entity.forEach((k, v) -> {
            list.add(reverseTransform(taskId, k, v));
        });
        return list;
    }
}
