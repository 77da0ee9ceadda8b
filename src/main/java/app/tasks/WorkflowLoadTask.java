/*
 * Use case that asks the workflow data source for workflows by a guid, an attachment list and a
 * limit, each set through its setter beforehand.
 */
package app.tasks;

import app.model2.FileAttachment;
import app.model2.ItemCollector;
import app.prefs.WorkflowDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

import java.util.List;
import java.util.UUID;

public class WorkflowLoadTask extends UseCase {

    WorkflowDataSource repository;
    private List<FileAttachment> workflows;
    private int limit;
    private UUID guid;

    public WorkflowLoadTask(WorkflowDataSource repository,
            TaskExecutor executor, Provider threadExecutor) {
        super(executor, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected rx.Observable<ItemCollector> createObservable() {
        // All three fields are read when the observable is built; a setter that was never called
        // leaves null for guid or workflows and 0 for limit.
        return repository.getWorkflows(guid, workflows, limit);
    }

    public void setWorkflows(List<FileAttachment> attachments) {
        this.workflows = attachments;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setGuid(UUID guid) {
        this.guid = guid;

    }
}
