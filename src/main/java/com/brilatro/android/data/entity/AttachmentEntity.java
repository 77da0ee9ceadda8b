/*
 * Holds one attachment row as a plain entity with a full constructor and getter/setter pairs. It
 * has no DAO session and no relation getters, so its only link to the owning task is the taskId
 * string, matched against that task's objectGuid. The nested StateGuid reuses four TaskEntity
 * state UUIDs, so a task and its attachments are compared with the same values.
 */
package com.brilatro.android.data.entity;

import java.util.Date;
import java.util.UUID;

/**
 * A file attached to a task, a row of ATTACHMENT_ENTITY keyed by guid. taskId holds the owning
 * task's objectGuid; state holds one of the {@link StateGuid} values as a string.
 */
public class AttachmentEntity {

    /**
     * Upload states of an attachment. They share their values with the task states of the same
     * name in {@link TaskEntity.StateGuid}.
     */
    public static class StateGuid {
        /**
         * Assigned from TaskEntity.StateGuid, not declared with its own value, so both classes
         * always hold equal UUIDs. Because state is a String, compare with UUID.toString() or
         * parse state with UUID.fromString.
         */
        public static final UUID UNSENT = TaskEntity.StateGuid.UNSENT;
        public static final UUID QUEUED = TaskEntity.StateGuid.QUEUED;
        public static final UUID SENT = TaskEntity.StateGuid.SENT;
        public static final UUID NETWORK_FAILED = TaskEntity.StateGuid.NETWORK_FAILED;
    }

    /**
     * Primary key of the row.
     */
    private String guid;
    /**
     * A plain string with no relation getter, so finding the task takes a separate query on its
     * objectGuid.
     */
    private String taskId;
    private String status;
    private String path;
    private String uriString;
    /**
     * Kept as a long like fileSizeInBytes, so values past Integer.MAX_VALUE fit; it is 0 after the
     * no-arg constructor.
     */
    private long uploadPos;
    /**
     * The getters return this Date itself, not a copy, so changing the returned object changes the
     * entity.
     */
    private Date modified;
    private Date lastTry;
    private long fileSizeInBytes;
    private String fileExt;
    /**
     * A String rather than a UUID, and null until set; its values are the StateGuid UUIDs as text.
     */
    private String state;
    private String fileName;

    /**
     * Leaves every String and Date null and every long 0.
     */
    public AttachmentEntity() {
    }

    /**
     * Takes all twelve fields in declaration order; swapping two String arguments compiles but
     * stores the values in the wrong columns.
     */
    public AttachmentEntity(String guid, String taskId, String status, String path, String uriString, long uploadPos,
            Date modified, Date lastTry, long fileSizeInBytes, String fileExt, String state, String fileName) {
        this.guid = guid;
        this.taskId = taskId;
        this.status = status;
        this.path = path;
        this.uriString = uriString;
        this.uploadPos = uploadPos;
        this.modified = modified;
        this.lastTry = lastTry;
        this.fileSizeInBytes = fileSizeInBytes;
        this.fileExt = fileExt;
        this.state = state;
        this.fileName = fileName;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUriString() {
        return uriString;
    }

    public void setUriString(String uriString) {
        this.uriString = uriString;
    }

    public long getUploadPos() {
        return uploadPos;
    }

    public void setUploadPos(long uploadPos) {
        this.uploadPos = uploadPos;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public Date getLastTry() {
        return lastTry;
    }

    public void setLastTry(Date lastTry) {
        this.lastTry = lastTry;
    }

    public long getFileSizeInBytes() {
        return fileSizeInBytes;
    }

    public void setFileSizeInBytes(long fileSizeInBytes) {
        this.fileSizeInBytes = fileSizeInBytes;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
