/*
 * Records a location category in the log inherited from BaseTask and hands that log to the local
 * data source when the observable is built. applyCategory must run before the observable is built,
 * since it resets the log.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import rx.Observable;
import app.task.TaskExecutor;

public class LocationTask extends BaseTask {
  private static String locationKey = "Location";
  private static String customLocation = "Custom";

  public enum Category {
    CLIENT,
    MATTER,
    APPROVALS,
    WIP,
    CUSTOM,
    OUTBOX,
    DRAFTS,
    COMPLETED,
  }

  public LocationTask(TaskExecutor executor, app.task.Provider provider, TaskLocalDataSource repository) {
    super(executor, provider, repository);
    this.repository = repository;
  }

  @Override
  protected Observable createObservable() {
    return repository.logLocation(taskLog);
  }

  public void applyCategory(Category category) {
    clearLog();
    // CLIENT and MATTER match no case, so for them the log is left empty. WIP writes straight to
    // the map, and the other categories go through putLogEntry. CUSTOM stores "Custom" instead of
    // the enum name.
    switch (category) {
      case APPROVALS:
      case OUTBOX:
      case DRAFTS:
      case COMPLETED:
        putLogEntry(locationKey, category.toString());
        break;
      case WIP:
        taskLog.put(locationKey, category.toString().toUpperCase());
        break;
      case CUSTOM:
        putLogEntry(locationKey, customLocation);
        break;
    }
  }

}
