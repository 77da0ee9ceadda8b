/*
 * Builds two task objects from an executor and an app.task Provider; createTransactionInteractor
 * also takes a TaskLocalDataSource.
 */
package app.di2;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.FileApprovalTask;
import app.tasks.ProgressTimerTask;

public class InteractorModule {
  FileApprovalTask createTransactionInteractor(TaskLocalDataSource dataSource,
                                               TaskExecutor scheduler, Provider hadler) {
      // The FileApprovalTask constructor takes the executor first and the data source second, the
      // reverse of this method's parameter order.
      return new FileApprovalTask(scheduler, dataSource,hadler);
  }
  public ProgressTimerTask createSessionInteractor(TaskExecutor scheduler,Provider hadler) {
    return new ProgressTimerTask(scheduler,hadler);
  }
}
