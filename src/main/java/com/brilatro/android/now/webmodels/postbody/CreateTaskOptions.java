/*
 * Gathers the values for creating a task, either through the no-argument constructor and setters
 * or through the six-argument constructor in field order.
 */
package com.brilatro.android.now.webmodels.postbody;

public class CreateTaskOptions {
    /**
     * A primitive int, so an instance built with the no-argument constructor reports 0 until
     * setTaskType is called, while the String fields stay null.
     */
    private int taskType;
    private String workTypeId;
    private String  formInstanceId;
    /**
     * Kept as the caller's text, with no parsing or format check.
     */
    private String  creationDate;
    private String  title;
    private String  createOnBehalfOf;

    public CreateTaskOptions() { }

    public String getCreateOnBehalfOf() {
        return createOnBehalfOf;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getFormInstanceId() {
        return formInstanceId;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTitle() {
        return title;
    }

    public String getWorkTypeId() {
        return workTypeId;
    }

    public void setCreateOnBehalfOf(String createOnBehalfOf) {
        this.createOnBehalfOf = createOnBehalfOf;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setFormInstanceId(String formInstanceId) {
        this.formInstanceId = formInstanceId;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWorkTypeId(String workTypeId) {
        this.workTypeId = workTypeId;
    }

    /**
     * Copies the six values as given, with no validation; null strings are kept.
     */
    public CreateTaskOptions(int taskType, String workTypeId, String formInstanceId, String creationDate, String title,
                             String createOnBehalfOf) {
        this.taskType = taskType;
        this.workTypeId = workTypeId;
        this.formInstanceId = formInstanceId;
        this.creationDate = creationDate;
        this.title = title;
        this.createOnBehalfOf = createOnBehalfOf;
    }
}
