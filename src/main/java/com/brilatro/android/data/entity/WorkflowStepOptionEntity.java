/*
 * Holds one option of a workflow step, filled both from JSON through Gson and from the
 * WORKFLOW_STEP_OPTION_ENTITY table through its DAO.
 */
package com.brilatro.android.data.entity;

import com.google.gson.annotations.SerializedName;

public class WorkflowStepOptionEntity {

    /**
     * Local database key, separate from the id received in JSON; the DAO sets it from the rowid
     * after an insert.
     */
    private Long dbGenPk;

    /**
     * Gson reads Id, Title and WorkflowStepOptionType from these capitalised JSON keys; dbGenPk
     * and approvalTaskId have no annotation, so Gson matches them by field name.
     */
    @SerializedName("Id")
    private String id;
    private String approvalTaskId;
    @SerializedName("Title")
    private String title;
    @SerializedName("WorkflowStepOptionType")
    private String workflowStepOptionType;
    /**
     * Argument order matches the DAO's column order, which readEntity relies on when it calls this
     * constructor.
     */
    public WorkflowStepOptionEntity(Long dbGenPk, String id, String approvalTaskId, String title, String workflowStepOptionType) {
        this.dbGenPk = dbGenPk;
        this.id = id;
        this.approvalTaskId = approvalTaskId;
        this.title = title;
        this.workflowStepOptionType = workflowStepOptionType;
    }



    public WorkflowStepOptionEntity() {
    }

    public String getApprovalTaskId() {
        return approvalTaskId;
    }

    public Long getDbGenPk() {
        return dbGenPk;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getWorkflowStepOptionType() {
        return workflowStepOptionType;
    }

    public void setApprovalTaskId(String approvalTaskId) {
        this.approvalTaskId = approvalTaskId;
    }

    public void setDbGenPk(Long dbGenPk) {
        this.dbGenPk = dbGenPk;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWorkflowStepOptionType(String workflowStepOptionType) {
        this.workflowStepOptionType = workflowStepOptionType;
    }
}
