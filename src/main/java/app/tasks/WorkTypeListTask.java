/*
 * Loads a page of work types from the remote form API and attaches a routing result to each.
 * createObservable flattens the returned list into single work types and runs withIwr on each,
 * which zips the work type with the result of fetchIwr and stores that result through attachIwr.
 * It then gathers everything back into one list. setFilters supplies the paging and filter values
 * that are read when the observable is built.
 */
package app.tasks;

import app.prefs.RemoteFormApi;
import app.task.Provider;
import app.task.TaskExecutor;
import com.brilatro.android.domain.models.IWRResult;
import com.brilatro.android.domain.models.form.WorkType;

import java.util.List;
import java.util.UUID;

public class WorkTypeListTask extends UseCase<List<WorkType>> {

    // Parameters
    private Integer pageNumber;
    private Integer pageSize;
    private Integer categoryId;
    private String  nameFilter;
    private String  typeFilter;
    private String  statusFilter;
    private String  ownerFilter;

    // Dependencies
    private final RemoteFormApi formApi;
    private final RoutingTask   routingTask;

    public WorkTypeListTask(
            final TaskExecutor executor,
            final Provider provider,
            final RemoteFormApi formApi,
            final RoutingTask routingTask) {
        super(executor, provider);

        this.formApi = formApi;
        this.routingTask = routingTask;
    }

    // Resolves the routing result for a work type; an empty result when it has no workflow and no priority.
    private rx.Observable<IWRResult> fetchIwr(final WorkType source) {
        // Either ID alone is enough to query routing. Both IDs are set on the shared routing task;
        // a missing ID is set as null.
        if (source.getPriorityId() != null || source.getWorkflowId() != null) {
            // UUID.fromString throws IllegalArgumentException for an id that is not in UUID form,
            // and that exception surfaces as an error of the stream.
            this.routingTask.setWorkflowGuid(
                    source.getWorkflowId() != null ? UUID.fromString(source.getWorkflowId()) : null);
            this.routingTask.setPriorityGuid(
                    source.getPriorityId() != null ? UUID.fromString(source.getPriorityId()) : null);
            // The routing task's ids are set anew for each work type, so afterwards they hold the
            // ids of the last work type that had one.
            return this.routingTask.createObservable();
        } else {
            return rx.Observable.just(new IWRResult(null, null));
        }
    }

    private static WorkType attachIwr(
            final WorkType workType,
            final IWRResult iwr) {
        // Sets the result on the work type in place and returns the same object.
        workType.setIwr(iwr);
        return workType;
    }

    private rx.Observable<WorkType> withIwr(final WorkType workType) {
        if (workType != null) {
            final rx.Observable<IWRResult> fetchRouting = fetchIwr(workType);
            // just emits once, so zip yields at most one work type per routing query, and none if
            // the routing observable completes without emitting.
            return 
                rx.Observable.zip(
                    rx.Observable.just(workType),
                    fetchRouting,
                    WorkTypeListTask::attachIwr);
        } else {
            return null;
        }
    }

    @Override
    public rx.Observable<List<WorkType>> createObservable() {
        // flatMap merges the per-item streams, so the list order follows completion order, which
        // may differ from the API's order. toList emits the single list once every work type is
        // done.
        return 
            formApi
                .listWorkTypes(
                    this.pageNumber,
                    this.pageSize,
                    this.categoryId,
                    this.nameFilter,
                    this.typeFilter,
                    this.statusFilter,
                    this.ownerFilter)
                .flatMapIterable(WorkTypeListTask::toIterable)
                .flatMap(this::withIwr)
                .toList();
    }

    public void setFilters(
            final Integer pageNumber,
            final Integer pageSize,
            final Integer categoryId,
            final String nameFilter,
            final String typeFilter,
            final String statusFilter,
            final String ownerFilter) {
        this.pageNumber   = pageNumber;
        this.pageSize     = pageSize;
        this.categoryId   = categoryId;
        this.nameFilter   = nameFilter;
        this.typeFilter   = typeFilter;
        this.statusFilter = statusFilter;
        this.ownerFilter  = ownerFilter;
    }

    /**
     * An identity conversion that lets flatMapIterable take the API's list.
     */
    private static Iterable<WorkType> toIterable(final List<WorkType> list) {
        return list;
    }
}
