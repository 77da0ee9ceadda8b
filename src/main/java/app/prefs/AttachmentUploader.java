/*
 * Uploads a task's dictation and attachments as blocking calls that return success flags;
 * finishUpload is a separate call that may throw IOException.
 */
package app.prefs;

import app.model2.FileAttachment;
import app.model2.Task;

import java.io.IOException;

public interface AttachmentUploader {
    boolean uploadDictation(Task task) throws Exception;
    boolean uploadAttachment(Task task, FileAttachment lastAttachmentId) throws Exception;
    boolean finishUpload() throws IOException;
}
