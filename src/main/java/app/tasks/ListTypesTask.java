/*
 * Fetches the list of form sections that the repository exposes through getFileTypes. It takes no
 * input and returns the repository's observable unchanged.
 */
package app.tasks;

import java.util.List;

import app.model2.FormSection;
import app.prefs.ItemRepository;
import rx.Observable;
import app.task.TaskExecutor;

public class ListTypesTask extends UseCase {

  private final ItemRepository repository;

  public ListTypesTask(ItemRepository repository, TaskExecutor executor, app.task.Provider provider) {
    super(executor, provider);
    this.repository = repository;
  }

  @Override
  protected Observable<List<FormSection>> createObservable() {
    return repository.getFileTypes();
  }
}
