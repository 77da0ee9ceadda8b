/*
 * Carries a workflow's id, name and step array, built either empty and filled by setters or all at
 * once by the three-argument constructor.
 */
package com.brilatro.android.now.webmodels;

public class WebWorkflow {
    private String id;
    private String name;
    private WorkflowStep[] workflowSteps;

    public WebWorkflow() { }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this workflow; it is null
     * when never set.
     */
    public WorkflowStep[] getWorkflowSteps() {
        return workflowSteps;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWorkflowSteps(WorkflowStep[] workflowSteps) {
        this.workflowSteps = workflowSteps;
    }

    public WebWorkflow(String id, String name, WorkflowStep[] workflowSteps) {
        this.id = id;
        this.name = name;
        this.workflowSteps = workflowSteps;
    }
}
