/*
 * Fetches a page of DataValue items for one entity through RemoteFormApi. Setters supply the
 * entity, paging, sort field and filter, and createObservable picks the sorted or unsorted API
 * call when it runs.
 */
package app.tasks;

import app.prefs.RemoteFormApi;
import app.task.Provider;
import app.task.TaskExecutor;
import com.brilatro.android.domain.models.form.DataValue;
import rx.Observable;

import java.util.List;

public class DataValueListTask extends UseCase {

    private final RemoteFormApi dataRepository;
    private String entityGuid;
    private Integer limit;
    private Integer offset;
    private String sortField;
    private String filterText;

    public DataValueListTask(final TaskExecutor scheduler, final Provider executor,
            final RemoteFormApi dataRepository) {
        super(scheduler, executor);
        this.dataRepository = dataRepository;
    }

    @Override public Observable<List<DataValue>> createObservable() {
        // A non-null sortField selects the sorted call. For example, sortField "name" with
        // filterText null passes the null through unchanged, while without a sort field a null
        // filter is replaced by an empty string. An unset limit or offset reaches the repository
        // as null in either branch.
        if (sortField != null) {
            return dataRepository.getSortedDataValues(entityGuid, filterText, sortField, limit, offset);
        } else {
            return dataRepository.getDataValues(entityGuid,
                    (filterText == null ? "" : filterText), limit, offset);
        }
    }

    public void setEntityGuid(String entityGuid) {
        this.entityGuid = entityGuid;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }
}
