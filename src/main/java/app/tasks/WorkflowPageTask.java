/*
 * Fetches one page of DomainWorkflow items through RemoteFormApi, filtered by a query and an
 * author guid. When no author is given, setQueryAndPage looks one up in Preferences at set time,
 * not at fetch time.
 */
package app.tasks;

import app.prefs.Preferences;
import app.prefs.RemoteFormApi;
import app.task.Provider;
import app.task.TaskExecutor;
import com.brilatro.android.domain.models.DomainWorkflow;
import rx.Observable;

import java.util.List;

public class WorkflowPageTask extends UseCase {

    private final RemoteFormApi dataRepository;
    private final Preferences defaultsResolver;
    private Integer page;
    private Integer pageSize;
    private String query;
    private String authorGuid;

    public WorkflowPageTask(final TaskExecutor scheduler, final Provider executor,
            final RemoteFormApi dataRepository, final Preferences defaultsResolver) {
        super(scheduler, executor);
        this.dataRepository = dataRepository;
        this.defaultsResolver = defaultsResolver;
    }

    @Override public Observable<List<DomainWorkflow>> createObservable() {
        // The arguments go in the order page, page size, query, author, which differs from the
        // setter's parameter order.
        return dataRepository.getWorkflows(page, pageSize,query, authorGuid);
    }

    public void setQueryAndPage(String query, Integer pageNumber, Integer _pageSize, String authorGuid) {
        this.page = pageNumber;
        // the page size is always 30, whatever is passed in
        this.pageSize = 30;
        this.query = query;
        // without an author the stored one is used
        if (authorGuid == null || authorGuid.length() <= 0) {
            // The given null or empty value is passed as the second argument of getString.
            this.authorGuid = this.defaultsResolver.getString("authorGuid", authorGuid);
        } else {
            this.authorGuid = authorGuid;
        }
    }
}
