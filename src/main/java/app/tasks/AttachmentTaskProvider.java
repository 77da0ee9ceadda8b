package app.tasks;

import app.prefs.TaskLocalDataSource;
import task.Provider;
import app.task.TaskExecutor;

/**
 * Builds a new AttachmentTask on each get. That task keeps count, types and its log in fields, so
 * separate callers never see each other's report.
 */
public final class AttachmentTaskProvider implements c7.a_2 {
  private final c7.a_2<TaskExecutor> contextProvider;

  private final c7.a_2<Provider> configProvider;

  private final c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider;

  public AttachmentTaskProvider(
      c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider,
      c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.taskLocalDataSourceProvider = taskLocalDataSourceProvider;
  }

  public static AttachmentTaskProvider create(c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider,
      c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider) {
    return new AttachmentTaskProvider(contextProvider, configProvider, taskLocalDataSourceProvider);
  }

  public static AttachmentTask newInstance(TaskExecutor context, Provider config,
      TaskLocalDataSource repository) {
    return new AttachmentTask(context, config, repository);
  }

  /**
   * Each supplier is queried at call time, in the order executor, provider, local source.
   */
  @Override
  public AttachmentTask get() {
    return newInstance(contextProvider.get(), configProvider.get(), taskLocalDataSourceProvider.get());
  }
}
