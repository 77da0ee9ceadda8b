/*
 * Resolves a local File for a remote task and user id, sends a task's files through an Observable,
 * and exposes a PublishSubjectImpl of FileInfo results plus a per-task AttachmentUploader.
 */
package app.prefs;

import app.model2.Task;

import java.io.File;

public interface FileRepository {
    File getFile(String remoteTaskId, String userId);
    rx.Observable<Boolean>
	sendFiles(Task task);
    subject.PublishSubjectImpl<FileInfo> getResultSubject();

	AttachmentUploader getUploader(Task task);

	public static class FileInfo {
	    private final long size;

        public FileInfo(String value, long size) {
            this.size = size;
        }

        public long getSize() {
            return size;
        }
    }

}
