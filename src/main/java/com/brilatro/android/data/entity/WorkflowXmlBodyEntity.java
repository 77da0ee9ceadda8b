/*
 * Root of a Simple XML document named workflows, holding its workflow elements as WorkflowResult
 * objects.
 */
package com.brilatro.android.data.entity;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "workflows")
public class WorkflowXmlBodyEntity {

    /**
     * With inline, each workflow element sits directly under the root with no wrapping list
     * element; required = false lets a document without one still parse.
     */
    @ElementList(required = false, inline = true, name = "workflow")
    private List<WorkflowResult> mWorkflowResults;

    public WorkflowXmlBodyEntity() {
    }

    public List<WorkflowResult> getWorkflowResults() {
        return mWorkflowResults;
    }

    public void setWorkflowResults(List<WorkflowResult> mWorkflowResults) {
        this.mWorkflowResults = mWorkflowResults;
    }

    public WorkflowXmlBodyEntity(List<WorkflowResult> mWorkflowResults) {
        this.mWorkflowResults = mWorkflowResults;
    }
}
