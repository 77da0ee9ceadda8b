/*
 * Loads one page of priorities for a query. createObservable counts priorities and flatMaps the
 * count into fetchPage, which records it as totalCount and requests the page with an offset and
 * limit derived from the page settings. Page number and size must be set before the observable
 * runs.
 */
package app.tasks;

import app.prefs.PriorityRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import com.brilatro.android.domain.models.DomainPriority;

import java.util.List;

public class DomainPriorityListTask extends UseCase<List<DomainPriority>> {

    private final PriorityRepository repository;

    private Integer pageNumber;
    private Integer pageSize;
    private Long    totalCount;
    private String  query;

    public DomainPriorityListTask(
            final PriorityRepository repository,
            final TaskExecutor context,
            final Provider provider) {
        super(context, provider);

        this.repository = repository;
    }

    private List updateTotalCount(List list) {

        // A count of 0 is replaced by the list size when the list is non-empty: a count of 0 with
        // 7 priorities returned gives totalCount 7.
        if (this.totalCount == 0 && list.size() > 0) {
            this.totalCount = (long) list.size();
        }
        return list;
    }

    private rx.Observable fetchPage(Long page) {

        this.totalCount = page;
        // Pages start at 1, so page 3 of size 20 gives offset 40. An unset page number or size
        // throws NullPointerException on unboxing.
        final int offset = (this.pageNumber - 1) * this.pageSize;
        // With a count of 50, page 3 of size 20 gives min(50, 60) = 50; with a count of 0 the
        // limit is 60.
        final int limit  =
                this.totalCount > 0 ?
                (int) Math.min(this.totalCount, this.pageNumber * this.pageSize) :
                this.pageNumber * this.pageSize;

        return
            this.repository
                    .getPriorities(offset, limit, this.query)
                    .map(this::updateTotalCount);
    }

    @Override
    public rx.Observable<List<DomainPriority>> createObservable() {
        return this.repository.countPriorities().flatMap(this::fetchPage);
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
