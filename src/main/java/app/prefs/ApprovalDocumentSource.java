package app.prefs;

import app.approval.Attachment;
import app.approval.ApprovalTaskKey;

public interface ApprovalDocumentSource {
    /**
     * The key is looked up from an external id, an irregular flag and a position.
     */
    rx.Observable<ApprovalTaskKey> submitApproval(String external_id, boolean isIrregular, String position);
    rx.Observable<Attachment> uploadAttachment(Attachment attachment);
}
