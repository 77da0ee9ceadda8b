/*
 * Links a task id to a file, which is given both as the FileId string and as a nested File object
 * parsed from the same JSON, along with the file's order within the task. All four keys are
 * exposed to Gson.
 */
package com.brilatro.android.data.entity.taskFileModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskFiles {

    /**
     * Filled from the File key and null when that key is absent. Nothing here checks that its id
     * matches fileId.
     */
    @Expose
    @SerializedName(value = "File")
    private File file;
    @Expose
    @SerializedName(value = "FileId")
    private String fileId;
    @Expose
    @SerializedName(value = "Order")
    private Integer order;
    @Expose
    @SerializedName(value = "TaskId")
    private String taskId;

    public File getFile() {
        return file;
    }

    public String getFileId() {
        return fileId;
    }

    public Integer getOrder() {
        return order;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

}
