package callback;

import app.model2.Attachment;
import app.model2.FileAttachment;

/**
 * Tells the attachment screen how the download of an attachment it is about to open goes.
 */
public interface FragmentCallbacks {

    /** The download of the file started. */
    void removeAttachment(FileAttachment file);

    /** The file was downloaded. */
    void onAttachmentRemoved(Attachment attachment, FileAttachment file);

    /** The user cancelled the download. */
    void removeFromList(FileAttachment file);

    /** The download failed; the user may try again or skip the file. */
    void confirmRemove(FileAttachment file);
}
