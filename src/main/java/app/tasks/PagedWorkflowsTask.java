/*
 * Loads one page of workflows for a query. It first reads the total count, then requests a range
 * derived from that count and the page settings. Finally it fills in the count from the result
 * when the source reported zero.
 */
package app.tasks;

import java.util.List;

import com.brilatro.android.domain.models.DomainWorkflow;

import app.prefs.WorkflowRepository;
import rx.Observable;
import app.task.TaskExecutor;

public class PagedWorkflowsTask extends UseCase {
  private final WorkflowRepository repository;
  private Integer pageSize, pageNumber;
  private Long lastCount;
  private String query;

  public PagedWorkflowsTask(WorkflowRepository repository, TaskExecutor executor, app.task.Provider provider) {
    super(executor, provider);
    this.repository = repository;
  }

  private Observable<List<DomainWorkflow>> loadPage(Long count) {
    lastCount = count;
    // pageSize and pageNumber must be set, because they are unboxed here. For page 2 with a page
    // size of 10, the offset is 10 and the limit is min(count, 20), or 20 when the count is 0.
    int offset = (pageNumber - 1) * pageSize;
    int limit = lastCount > 0 ? (int) Math.min(lastCount, pageSize * pageNumber) : pageSize * pageNumber;
    return repository.getWorkflows(offset, limit, query);
  }

  private List<DomainWorkflow> updateCount(List<DomainWorkflow> workflows) {
    // Only a zero count is replaced, and only by the size of a non-empty result.
    if (lastCount == 0 && workflows.size() > 0) {
      lastCount = (long) workflows.size();
    }
    return workflows;
  }

  @Override
  public Observable<List<DomainWorkflow>> createObservable() {
    return repository.getWorkflowCount().flatMap(count -> loadPage(count)).map(workflows -> updateCount(workflows));
  }

  public void setPageSize(Integer pageSize) {
    this.pageSize = pageSize;
  }

  public void setPageNumber(Integer pageNumber) {
    this.pageNumber = pageNumber;
  }

  public void setQuery(String query) {
    this.query = query;
  }
}
