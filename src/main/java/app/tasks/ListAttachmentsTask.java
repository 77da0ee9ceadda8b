/*
 * Lists document entries from the item repository, filtered by a form section set through
 * setFilter.
 */
package app.tasks;

import java.util.List;

import app.model2.DocumentInfo;
import app.model2.FormSection;
import app.prefs.ItemRepository;
import rx.Observable;
import app.task.TaskExecutor;

public class ListAttachmentsTask extends UseCase {

  private final ItemRepository repository;
  private FormSection filter;

  public ListAttachmentsTask(ItemRepository repository, TaskExecutor executor, app.task.Provider provider) {
    super(executor, provider);
    this.repository = repository;
  }

  @Override
  protected Observable<List<DocumentInfo>> createObservable() {
    // The filter is passed as it is. If setFilter was never called it is null, and the repository
    // decides how to handle that.
    return repository.getDocuments(filter);
  }

  public void setFilter(FormSection filter) {
    this.filter =filter;
  }
}
