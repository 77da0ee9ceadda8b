package app.prefs;

import app.approval.ExternalWorkflowKey;
import app.approval.WorkflowDataResult;

import java.util.List;

/**
 * AppComponent passes this to SyncManager. refresh is synchronous and may throw any Exception.
 */
public interface ApprovalTaskSource {
    ha.e_2<List<ExternalWorkflowKey>> getWorkflowKeys();
    void refresh() throws Exception;
    ha.e_2<WorkflowDataResult> getWorkflowData(ExternalWorkflowKey options, String value);
    ha.e_2<WorkflowDataResult> fetchWorkflowData(ExternalWorkflowKey options, String value);
}
