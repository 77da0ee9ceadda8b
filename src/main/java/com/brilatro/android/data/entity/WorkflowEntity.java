package com.brilatro.android.data.entity;

import java.util.UUID;

/**
 * A workflow row of WORKFLOW_ENTITY, keyed by objectGuid and listed by sortOrder.
 */
public class WorkflowEntity {

    /** Workflows the app names itself. SECRETARY is used for a draft when no workflow is cached. */
    public static class WorkFlowGuid {
        public static final UUID SECRETARY = UUID.fromString("0f1c571e-3976-4407-84ed-ee3dd0e70c6f");
    }

    private String objectGuid;
    private String name;
    private int sortOrder;

    public WorkflowEntity() {
    }

    public WorkflowEntity(String objectGuid, String name, int sortOrder) {
        this.objectGuid = objectGuid;
        this.name = name;
        this.sortOrder = sortOrder;
    }

    public String getObjectGuid() {
        return objectGuid;
    }

    public void setObjectGuid(String objectGuid) {
        this.objectGuid = objectGuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
