/*
 * Name-value attribute tied to a task by TaskId. All three fields are marked @Expose, so a Gson
 * instance that filters on @Expose both reads and writes them. With no @SerializedName, the
 * PascalCase field names become the JSON keys under Gson's default naming policy.
 */
package com.brilatro.android.domain.models.form;

import com.google.gson.annotations.Expose;

public class CustomAttribute {

    @Expose
    private String AttributeName;

    @Expose
    private String AttributeValue;

    @Expose
    private String TaskId;

    public CustomAttribute() {
    }

    public CustomAttribute(String AttributeName, String AttributeValue, String TaskId) {
        this.AttributeName = AttributeName;
        this.AttributeValue = AttributeValue;
        this.TaskId = TaskId;
    }

    public String getAttributeName() {
        return AttributeName;
    }

    public String getAttributeValue() {
        return AttributeValue;
    }

    public String getTaskId() {
        return TaskId;
    }

    public void setAttributeName(String AttributeName) {
        this.AttributeName = AttributeName;
    }

    public void setAttributeValue(String AttributeValue) {
        this.AttributeValue = AttributeValue;
    }

    public void setTaskId(String TaskId) {
        this.TaskId = TaskId;
    }
}
