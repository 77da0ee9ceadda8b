/*
 * Holds the default priority and workflow, each as an id and a display name, in a bean that can go
 * through Java serialization because every field is a String.
 */
package com.brilatro.android.now.webmodels;

import java.io.Serializable;

public class IntelligentWorkRouting implements Serializable {
    private String defaultPriorityId;
    private String defaultPriorityName;
    private String defaultWorkflowId;
    private String defaultWorkflowName;

    /**
     * Leaves all four fields null until the setters run.
     */
    public IntelligentWorkRouting() {
    }

    public String getDefaultPriorityId() {
        return defaultPriorityId;
    }

    public String getDefaultPriorityName() {
        return defaultPriorityName;
    }

    public String getDefaultWorkflowId() {
        return defaultWorkflowId;
    }

    public String getDefaultWorkflowName() {
        return defaultWorkflowName;
    }

    public void setDefaultPriorityId(String defaultPriorityId) {
        this.defaultPriorityId = defaultPriorityId;
    }

    public void setDefaultPriorityName(String defaultPriorityName) {
        this.defaultPriorityName = defaultPriorityName;
    }

    public void setDefaultWorkflowId(String defaultWorkflowId) {
        this.defaultWorkflowId = defaultWorkflowId;
    }

    public void setDefaultWorkflowName(String defaultWorkflowName) {
        this.defaultWorkflowName = defaultWorkflowName;
    }

    /**
     * Takes both ids first and then both names, which differs from the field declaration order;
     * since all four are Strings, swapping positional arguments would silently mix ids and names.
     */
    public IntelligentWorkRouting(
            String defaultPriorityId,
            String defaultWorkflowId,
            String defaultPriorityName,
            String defaultWorkflowName
    ) {
        this.defaultPriorityId = defaultPriorityId;
        this.defaultWorkflowId = defaultWorkflowId;
        this.defaultPriorityName = defaultPriorityName;
        this.defaultWorkflowName = defaultWorkflowName;
    }
}
