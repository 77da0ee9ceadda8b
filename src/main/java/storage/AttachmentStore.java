package storage;

import java.util.ArrayList;
import java.util.List;

import app.model2.FileAttachment;

/**
 * The attachments the attachment screen still has to open, one after the other, kept while the
 * screen is re-created. Process-wide; empty until set.
 */
public final class AttachmentStore {

    private static final AttachmentStore INSTANCE = new AttachmentStore();

    private List<FileAttachment> attachments = new ArrayList<>();

    private AttachmentStore() {
    }

    public static AttachmentStore getInstance() {
        return INSTANCE;
    }

    public synchronized List<FileAttachment> getAttachments() {
        return attachments;
    }

    /** Keeps the list given (not a copy); null empties the store. */
    public synchronized void setAttachments(List<FileAttachment> attachments) {
        this.attachments = attachments == null ? new ArrayList<>() : attachments;
    }
}
