package com.brilatro.android.data.entity;

import java.util.Date;

/**
 * A document attached to an approval request, a row of APPROVAL_ATTACHMENT_ENTITY. dbGenPk is the
 * row key, set by the DAO after insert; id is the server's document id and approvalTaskId the owning
 * request. filePath, fileSize and hasDocumentBeenRead are set locally once the document is fetched
 * and opened. Attachments sort by title, ignoring case.
 */
public class ApprovalAttachmentEntity implements Comparable<ApprovalAttachmentEntity> {

    private Long dbGenPk;
    private String id;
    private String approvalTaskId;
    private Date modifiedDate;
    private String title;
    private String type;
    private String filePath;
    private long fileSize;
    private boolean hasDocumentBeenRead;

    public ApprovalAttachmentEntity() {
    }

    public ApprovalAttachmentEntity(Long dbGenPk, String id, String approvalTaskId, Date modifiedDate, String title,
            String type, String filePath, long fileSize, boolean hasDocumentBeenRead) {
        this.dbGenPk = dbGenPk;
        this.id = id;
        this.approvalTaskId = approvalTaskId;
        this.modifiedDate = modifiedDate;
        this.title = title;
        this.type = type;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.hasDocumentBeenRead = hasDocumentBeenRead;
    }

    public Long getDbGenPk() {
        return dbGenPk;
    }

    public void setDbGenPk(Long dbGenPk) {
        this.dbGenPk = dbGenPk;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApprovalTaskId() {
        return approvalTaskId;
    }

    public void setApprovalTaskId(String approvalTaskId) {
        this.approvalTaskId = approvalTaskId;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean getHasDocumentBeenRead() {
        return hasDocumentBeenRead;
    }

    public void setHasDocumentBeenRead(boolean hasDocumentBeenRead) {
        this.hasDocumentBeenRead = hasDocumentBeenRead;
    }

    /** A null title sorts after every named one. */
    @Override
    public int compareTo(ApprovalAttachmentEntity another) {
        if (title == null || another.title == null) {
            return title == null ? (another.title == null ? 0 : 1) : -1;
        }
        return title.compareToIgnoreCase(another.title);
    }
}
