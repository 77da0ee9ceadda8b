/*
 * Pairs a step id with a flag marking the initial step.
 */
package com.brilatro.android.now.webmodels;

public class WorkflowStep {
    private String stepId;
    /**
     * A Boolean wrapper, so it is null when never set, and unboxing that null from getInitial
     * throws NullPointerException.
     */
    private Boolean isInitial;

    public WorkflowStep() { }

    public Boolean getInitial() {
        return isInitial;
    }

    public String getStepId() {
        return stepId;
    }

    public void setInitial(Boolean initial) {
        isInitial = initial;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public WorkflowStep(String stepId, Boolean isInitial) {
        this.stepId = stepId;
        this.isInitial = isInitial;
    }
}
