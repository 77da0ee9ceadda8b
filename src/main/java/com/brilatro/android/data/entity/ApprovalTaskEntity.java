/*
 * Holds one approval task as a greenDAO entity. The eight column fields are set through the full
 * constructor and the setters, while the two relation lists stay null until they are first read. A
 * DAO attaches the DaoSession through __setDaoSession. Each relation getter then asks its target
 * DAO for the rows whose foreign key equals approvalTaskId and caches that list in the field. A
 * list set beforehand takes the place of the query.
 */
package com.brilatro.android.data.entity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * An approval request, a row of APPROVAL_TASK_ENTITY keyed by approvalTaskId, as the server lists
 * it. authorGuid (the user it was synced for) and chosenActionStateId are set locally. Its
 * attachments and workflow step options are to-many relations through approvalTaskId.
 */
public class ApprovalTaskEntity {

    /**
     * Primary key and also the value both relation queries filter on; changing it after a list is
     * cached does not refresh that list.
     */
    private String approvalTaskId;
    private String notes;
    private String sentDate;
    private String title;
    private String workflowGuid;
    private String workflowStepGuid;
    private String authorGuid;
    private String chosenActionStateId;

    /**
     * Null means "not yet resolved"; an empty list means resolved with no matching rows, and the
     * getter does not query again.
     */
    private List<ApprovalAttachmentEntity> approvalAttachmentEntityList;
    private List<WorkflowStepOptionEntity> workflowStepOptions;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public ApprovalTaskEntity() {
    }

    public ApprovalTaskEntity(String approvalTaskId, String notes, String sentDate, String title, String workflowGuid,
            String workflowStepGuid, String authorGuid, String chosenActionStateId) {
        this.approvalTaskId = approvalTaskId;
        this.notes = notes;
        this.sentDate = sentDate;
        this.title = title;
        this.workflowGuid = workflowGuid;
        this.workflowStepGuid = workflowStepGuid;
        this.authorGuid = authorGuid;
        this.chosenActionStateId = chosenActionStateId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getApprovalTaskId() {
        return approvalTaskId;
    }

    public void setApprovalTaskId(String approvalTaskId) {
        this.approvalTaskId = approvalTaskId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getSentDate() {
        return sentDate;
    }

    public void setSentDate(String sentDate) {
        this.sentDate = sentDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWorkflowGuid() {
        return workflowGuid;
    }

    public void setWorkflowGuid(String workflowGuid) {
        this.workflowGuid = workflowGuid;
    }

    public String getWorkflowStepGuid() {
        return workflowStepGuid;
    }

    public void setWorkflowStepGuid(String workflowStepGuid) {
        this.workflowStepGuid = workflowStepGuid;
    }

    public String getAuthorGuid() {
        return authorGuid;
    }

    public void setAuthorGuid(String authorGuid) {
        this.authorGuid = authorGuid;
    }

    public String getChosenActionStateId() {
        return chosenActionStateId;
    }

    public void setChosenActionStateId(String chosenActionStateId) {
        this.chosenActionStateId = chosenActionStateId;
    }

    /**
     * To-many relationship, resolved on first access unless a list was set. A task built in memory
     * and never loaded must have its list set before this is called.
     */
    public List<ApprovalAttachmentEntity> getApprovalAttachmentEntityList() {
        // The null check and the query run outside the lock, so two threads may both query. The
        // check repeated inside synchronized keeps the first list stored, so every caller ends up
        // with the same instance.
        if (approvalAttachmentEntityList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Reached when the task was built in memory and no session was ever attached, for
                // example after new ApprovalTaskEntity(...) with no list set.
                throw new DaoException("Entity is detached from DAO context");
            }
            ApprovalAttachmentEntityDao targetDao = daoSession.getApprovalAttachmentEntityDao();
            List<ApprovalAttachmentEntity> approvalAttachmentEntityListNew =
                    targetDao._queryApprovalTaskEntity_ApprovalAttachmentEntityList(approvalTaskId);
            // Second check under the lock so that a list stored by another thread, or through the
            // setter, is not overwritten.
            synchronized (this) {
                if (approvalAttachmentEntityList == null) {
                    approvalAttachmentEntityList = approvalAttachmentEntityListNew;
                }
            }
        }
        // Later database changes are not seen through this cached list; the class has no reset
        // method, so only setting the field to null forces a new query.
        return approvalAttachmentEntityList;
    }

    /**
     * Replaces the cache without writing anything to the database; passing null makes the next
     * getter call query again.
     */
    public void setApprovalAttachmentEntityList(List<ApprovalAttachmentEntity> approvalAttachmentEntityList) {
        this.approvalAttachmentEntityList = approvalAttachmentEntityList;
    }

    /**
     * To-many relationship, resolved on first access unless a list was set, like the attachments.
     */
    public List<WorkflowStepOptionEntity> getWorkflowStepOptions() {
        // Same lazy, double-checked resolution as the attachment list, but through
        // WorkflowStepOptionEntityDao.
        if (workflowStepOptions == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WorkflowStepOptionEntityDao targetDao = daoSession.getWorkflowStepOptionEntityDao();
            List<WorkflowStepOptionEntity> workflowStepOptionsNew =
                    targetDao._queryApprovalTaskEntity_WorkflowStepOptions(approvalTaskId);
            synchronized (this) {
                if (workflowStepOptions == null) {
                    workflowStepOptions = workflowStepOptionsNew;
                }
            }
        }
        // Cached after the first call, like the attachment list.
        return workflowStepOptions;
    }

    /**
     * Replaces the cache only, with no database write; passing null brings back the query on the
     * next read.
     */
    public void setWorkflowStepOptions(List<WorkflowStepOptionEntity> workflowStepOptions) {
        this.workflowStepOptions = workflowStepOptions;
    }
}
