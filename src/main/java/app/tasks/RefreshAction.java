/*
 * Exposes the log folder store's refresh stream as a use case; createObservable takes no input and
 * returns whatever refresh produces.
 */
package app.tasks;

import app.prefs.LogFolderStore;
import app.task.Provider;
import app.task.TaskExecutor;

public class RefreshAction extends UseCase {

  private final LogFolderStore repository;

  public RefreshAction(LogFolderStore taskRepository,
                       TaskExecutor threadExecutor, Provider postExecutionThread) {
    super(threadExecutor, postExecutionThread);
    this.repository = taskRepository;
  }

  @Override
  protected rx.Observable createObservable() {
    return repository.refresh();
  }
}
