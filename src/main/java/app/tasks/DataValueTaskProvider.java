package app.tasks;

import app.prefs.DataValueSource;
import task.Provider;
import app.task.TaskExecutor;

/**
 * Builds a new DataValueTask per get. That task holds paging and filter inputs in fields, so a
 * fresh instance keeps callers' inputs apart.
 */
public final class DataValueTaskProvider implements c7.a_2 {
  private final c7.a_2<TaskExecutor> contextProvider;

  private final c7.a_2<Provider> configProvider;

  private final c7.a_2<DataValueSource> dataValueSourceProvider;

  public DataValueTaskProvider(
      c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider,
      c7.a_2<DataValueSource> dataValueSourceProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.dataValueSourceProvider = dataValueSourceProvider;
  }

  public static DataValueTaskProvider create(
      c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider,
      c7.a_2<DataValueSource> dataValueSourceProvider) {
    return new DataValueTaskProvider(contextProvider, configProvider, dataValueSourceProvider);
  }

  public static DataValueTask newInstance(TaskExecutor context, Provider config,
      DataValueSource repo) {
    return new DataValueTask(context, config, repo);
  }

  /**
   * Order is executor, provider, data source, matching DataValueTask's constructor.
   */
  @Override
  public DataValueTask get() {
    return newInstance(contextProvider.get(), configProvider.get(), dataValueSourceProvider.get());
  }
}
