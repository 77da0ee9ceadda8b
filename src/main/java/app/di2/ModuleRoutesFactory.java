/*
 * Plain module object with no fields whose four package-private methods each build one object with
 * new from the dependencies they receive; RouteStoreFactory calls provideSessionRoute. Here
 * Provider is imported as app.task.Provider, not javax.inject.Provider.
 */
package app.di2;

import app.core.TaskPermissions;
import app.prefs.FeatureFlags;
import app.prefs.ModeRepository;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.BooleanQueryAction;
import app.tasks.BooleanTask;
import app.tasks.FileApprovalTask;

public class ModuleRoutesFactory {
  FeatureFlags provideSessionRoute(Preferences preferences) {
    return new TaskPermissions(preferences);
  }

  FileApprovalTask provideTemplateRoute(TaskLocalDataSource taskLocalDataSource,
      TaskExecutor taskExecutor, Provider provider) {
    // The argument order differs from the parameter list: FileApprovalTask receives the executor
    // first and the local data source second.
    return new FileApprovalTask(taskExecutor, taskLocalDataSource, provider);
  }

  BooleanQueryAction provideCacheRoute(ModeRepository modeRepository, TaskExecutor taskExecutor,
      Provider provider) {
    return new BooleanQueryAction(modeRepository, taskExecutor, provider);
  }

  BooleanTask provideHistoryRoute(ModeRepository modeRepository, TaskExecutor taskExecutor,
      Provider provider) {
    return new BooleanTask(modeRepository, taskExecutor, provider);
  }
}
