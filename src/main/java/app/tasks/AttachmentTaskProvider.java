/*
 * Injection provider that builds a new AttachmentTask on each get() from three nested providers,
 * each asked for its value at that moment. The static create and newInstance build the provider or
 * the task directly without going through injection.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class AttachmentTaskProvider implements javax.inject.Provider {
  private final javax.inject.Provider<TaskExecutor> contextProvider;

  private final javax.inject.Provider<Provider> configProvider;

  private final javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider;

  /**
   * Only stores the three providers; none of them is queried until get().
   */
  public AttachmentTaskProvider(
      javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider,
      javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.taskLocalDataSourceProvider = taskLocalDataSourceProvider;
  }

  public static AttachmentTaskProvider create(javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider,
      javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider) {
    return new AttachmentTaskProvider(contextProvider, configProvider, taskLocalDataSourceProvider);
  }

  /**
   * Passes executor, app Provider and local data source to the AttachmentTask constructor in the
   * order received.
   */
  public static AttachmentTask newInstance(TaskExecutor context, Provider config,
      TaskLocalDataSource repository) {
    return new AttachmentTask(context, config, repository);
  }

  /**
   * Calls all three nested get() methods on every call, so no task is cached and each caller gets
   * its own mutable count and types.
   */
  @Override
  public AttachmentTask get() {
    return newInstance(contextProvider.get(), configProvider.get(), taskLocalDataSourceProvider.get());
  }
}
