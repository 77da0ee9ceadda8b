package app.prefs;

import app.approval.ExternalWorkflowKey;
import app.approval.WorkflowDataResult;

import java.util.List;

/**
 * AppComponent passes this to SyncManager. refresh is synchronous and may throw any Exception.
 */
public interface ApprovalTaskSource {
    rx.Observable<List<ExternalWorkflowKey>> getWorkflowKeys();
    void refresh() throws Exception;
    rx.Observable<WorkflowDataResult> getWorkflowData(ExternalWorkflowKey options, String value);
    rx.Observable<WorkflowDataResult> fetchWorkflowData(ExternalWorkflowKey options, String value);
}
