/*
 * Handles attachments for an item UUID: lists them, marks a file's state, uploads or gathers them
 * into an ItemCollector with a size argument, and submits a list with a flag, all as Observables.
 */
package app.prefs;

import app.model2.FileAttachment;
import app.model2.ItemCollector;

import java.util.List;
import java.util.UUID;

public interface WorkflowDataSource {
    rx.Observable<Boolean> setAttachmentState(FileAttachment file, UUID value);
    rx.Observable<ItemCollector> uploadAttachments(UUID value, List<FileAttachment> items, boolean flag, int size);
    rx.Observable<ItemCollector> getWorkflows(UUID id, List<FileAttachment> fields, int size);
    rx.Observable<List<FileAttachment>> getAttachments(UUID value);
    rx.Observable<Void> submitAttachments(List<FileAttachment> tasks, boolean flag);
}
