package com.brilatro.android.data.entity;

/**
 * One key/value attribute of a task (a "Now" form field), a row of TASK_CUSTOM_ATTRIBUTE_ENTITY.
 * taskId holds the task's objectGuid; id is the row key, set by the DAO after insert.
 */
public class TaskCustomAttributeEntity {

    private Long id;
    private String taskId;
    private String key;
    private String value;

    public TaskCustomAttributeEntity() {
    }

    public TaskCustomAttributeEntity(String taskId, String key, String value) {
        this.taskId = taskId;
        this.key = key;
        this.value = value;
    }

    public TaskCustomAttributeEntity(Long id, String taskId, String key, String value) {
        this.id = id;
        this.taskId = taskId;
        this.key = key;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
