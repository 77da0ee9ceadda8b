package app.prefs;

import app.approval.Attachment;
import app.approval.ExternalWorkflowKey;

public interface ApprovalDocumentSource {
    /**
     * The key is looked up from an external id, an irregular flag and a position.
     */
    rx.Observable<ExternalWorkflowKey> getWorkflowKey(String external_id, boolean isIrregular, String position);
    rx.Observable<Attachment> updateAttachment(Attachment attachment);
}
