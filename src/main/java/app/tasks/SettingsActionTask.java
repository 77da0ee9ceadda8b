/*
 * Records one settings action in the log inherited from BaseTask and passes that log to the local
 * data source when the observable is built. performAction clears the log first, so only the latest
 * action is sent.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import rx.Observable;
import app.task.TaskExecutor;

public class SettingsActionTask extends BaseTask {

  /**
   * Holds the same source that was given to the base constructor, kept under its own name for
   * createObservable.
   */
  private final TaskLocalDataSource repository2;

  public enum Action {
    FORGOT_PASSWORD,
    REMEMBER_CREDENTIALS,
    SERVER_RETRIEVAL,
    SHOW_PASSWORD,
    SHOW_SERVER_DETAILS,
    VIEW_LOGS
  }

  public SettingsActionTask(TaskExecutor executor, app.task.Provider provider, TaskLocalDataSource repository) {
    super(executor, provider, repository);
    this.repository2 = repository;

  }

  @Override
  protected Observable createObservable() {
    return repository2.logSettingsActions(taskLog);
  }

  public void performAction(Action action, String currentState) {
    clearLog();
    // The first three actions store currentState under their label. The last three ignore
    // currentState and store the label itself as the value.
    switch (action) {
      case FORGOT_PASSWORD:
        putLogEntry("Forgot Password", currentState);
        break;
      case REMEMBER_CREDENTIALS:
        putLogEntry("Remember Credentials", currentState);
        break;
      case SERVER_RETRIEVAL:
        putLogEntry("Server Retrieval", currentState);
        break;
      case SHOW_PASSWORD:
        putLogEntry("Show Password", "Show Password");
        break;
      case SHOW_SERVER_DETAILS:
        putLogEntry("Show server Details", "Show server Details");
        break;
      case VIEW_LOGS:
        putLogEntry("View Logs", "View Logs");
        break;
    }
  }
}
