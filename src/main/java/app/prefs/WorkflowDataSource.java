package app.prefs;

import app.model2.FileAttachment;
import app.model2.ItemCollector;

import java.util.List;
import java.util.UUID;

public interface WorkflowDataSource {
    ha.e_2<Boolean> attachFile(FileAttachment file, UUID value);
    /**
     * This is collectFiles with an extra boolean flag. Both take a size argument alongside the
     * list.
     */
    ha.e_2<ItemCollector> collectFilesWithFlag(UUID value, List<FileAttachment> items, boolean flag, int size);
    ha.e_2<ItemCollector> collectFiles(UUID id, List<FileAttachment> fields, int size);
    ha.e_2<List<FileAttachment>> getWorkflowTasks(UUID value);
    ha.e_2<Void> saveTasks(List<FileAttachment> tasks, boolean flag);
}
