/*
 * Fetches one page of User records matching a query from RemoteFormApi.
 */
package app.tasks;

import app.prefs.RemoteFormApi;
import app.task.Provider;
import app.task.TaskExecutor;
import com.brilatro.android.domain.models.form.User;
import rx.Observable;

import java.util.List;

public class UserListTask extends UseCase {

    private final RemoteFormApi dataRepository;
    private Integer page;
    private Integer pageSize;
    private String query;

    public UserListTask(final TaskExecutor scheduler, final Provider executor,
            final RemoteFormApi dataRepository) {
        super(scheduler, executor);
        this.dataRepository = dataRepository;
    }

    @Override public Observable<List<User>> createObservable() {
        // The argument order is query, page, page size, and all three stay null until
        // setQueryAndPage runs.
        return dataRepository.getUsers(query, page, pageSize);
    }

    public void setQueryAndPage(String query, Integer pageNumber, Integer _pageSize) {
        // For example, setQueryAndPage("abc", 2, 50) stores page 2 and a page size of 30.
        this.page = pageNumber;
        // the page size is always 30, whatever is passed in
        this.pageSize = 30;
        this.query = query;
    }
}
