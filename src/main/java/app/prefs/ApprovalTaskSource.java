/*
 * Declares access to the approval list and approval actions. Reads and the two action calls return
 * Observables, while syncApprovals blocks and may throw any Exception. AppComponent builds one and
 * hands it only to SyncManager.
 */
package app.prefs;

import approval.ApprovalTaskKey;
import approval.ApprovalActionResult;

import java.util.List;

public interface ApprovalTaskSource {
    rx.Observable<List<ApprovalTaskKey>> getApprovals();
    void syncApprovals() throws Exception;
    rx.Observable<ApprovalActionResult> applyApprovalAction(ApprovalTaskKey options, String value);
    rx.Observable<ApprovalActionResult> applyApprovalDetail(ApprovalTaskKey options, String value);
}
