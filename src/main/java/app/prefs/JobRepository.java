/*
 * Loads an Attachment for a FileAttachment as an Observable and clears it synchronously.
 */
package app.prefs;

import app.model2.FileAttachment;
import app.model2.Attachment;

public interface JobRepository {
    rx.Observable<Attachment>
    loadAttachment(FileAttachment payload);

    void clearAttachment();
}
