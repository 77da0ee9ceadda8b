package app.prefs;

import app.approval.Attachment;
import app.approval.ExternalWorkflowKey;

public interface ApprovalDocumentSource {
    /**
     * The key is looked up from an external id, an irregular flag and a position.
     */
    ha.e_2<ExternalWorkflowKey> getWorkflowKey(String external_id, boolean isIrregular, String position);
    ha.e_2<Attachment> updateAttachment(Attachment attachment);
}
