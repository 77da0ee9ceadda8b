/*
 * Loads items from the form repository, passing along a filter and a sort order that callers set
 * beforehand through the two setters.
 */
package app.tasks;

import app.model2.Task;
import app.prefs.FormRepository;
import app.task.Provider;
import app.task.TaskExecutor;

/**
 * Use case for loading the items matching a filter and a sort order.
 */
public class GetFilteredItemsUseCase extends UseCase {

    private final FormRepository filterRepository;

    /**
     * Both stay null until their setters run, and null is handed to the repository unchanged; they
     * keep their last value across executions.
     */
    private Task filter = null;
    private Task sortOrder = null;

    public GetFilteredItemsUseCase(FormRepository filterRepository, TaskExecutor jobExecutor, Provider postExecutionThread) {

        super(jobExecutor, postExecutionThread);
        this.filterRepository = filterRepository;
    }

    @Override
    protected rx.Observable createObservable() {
        return this.filterRepository.getFilteredItems(this.filter, this.sortOrder);
    }

    public void setSortOrder(Task sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setFilter(Task filter) {
        this.filter = filter;
    }
}
