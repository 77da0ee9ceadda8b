/*
 * Declares two asynchronous calls: submitting an approval by external id, flag and position, and
 * uploading an attachment.
 */
package app.prefs;

import approval.ApprovalAttachment;
import approval.ApprovalTaskKey;

public interface ApprovalDocumentSource {
    rx.Observable<ApprovalTaskKey> submitApproval(String external_id, boolean isIrregular, String position);
    rx.Observable<ApprovalAttachment> uploadAttachment(ApprovalAttachment attachment);
}
