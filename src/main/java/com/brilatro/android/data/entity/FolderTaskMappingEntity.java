/*
 * Plain holder linking a folder Guid to a task Guid under a nullable Long id; DaoSession registers
 * a DAO for this class.
 */
package com.brilatro.android.data.entity;

public class FolderTaskMappingEntity {

    /**
     * A Long rather than a long, so a new mapping can carry a null id.
     */
    private Long id;
    private String folderGuid;
    private String taskGuid;

    public FolderTaskMappingEntity() {
    }

    public FolderTaskMappingEntity(Long id, String folderGuid, String taskGuid) {
        this.id = id;
        this.folderGuid = folderGuid;
        this.taskGuid = taskGuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFolderGuid() {
        return folderGuid;
    }

    public void setFolderGuid(String folderGuid) {
        this.folderGuid = folderGuid;
    }

    public String getTaskGuid() {
        return taskGuid;
    }

    public void setTaskGuid(String taskGuid) {
        this.taskGuid = taskGuid;
    }

}
