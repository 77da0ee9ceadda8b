/*
 * Wraps the list of TaskResult records read from a taskstatuses XML root, one per task element.
 */
package com.brilatro.android.data.entity;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="taskstatuses")
public class TaskXmlBodyEntity {
    /**
     * Inline means task elements sit directly under the root with no wrapper; required=false
     * leaves the list null, not empty, when none appear.
     */
    @ElementList(inline = true, required = false, name = "task")
    private List<TaskResult> mTaskResults;

    public List<TaskResult> getTaskResults() {
        return mTaskResults;
    }

    public void setTaskResults(List<TaskResult> taskResult) {
        mTaskResults = taskResult;
    }

    public TaskXmlBodyEntity(List<TaskResult> taskResults) {
        mTaskResults = taskResults;
    }

    public TaskXmlBodyEntity() {
    }
}
