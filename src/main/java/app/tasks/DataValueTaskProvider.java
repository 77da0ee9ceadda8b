/*
 * Injection provider that creates a new DataValueTask on each get() from nested providers for the
 * executor, the app Provider and the DataValueSource. create and newInstance give the same
 * construction without injection.
 */
package app.tasks;

import app.prefs.DataValueSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class DataValueTaskProvider implements javax.inject.Provider {
  private final javax.inject.Provider<TaskExecutor> contextProvider;

  private final javax.inject.Provider<Provider> configProvider;

  private final javax.inject.Provider<DataValueSource> dataValueSourceProvider;

  /**
   * Keeps the three providers unresolved until get().
   */
  public DataValueTaskProvider(
      javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider,
      javax.inject.Provider<DataValueSource> dataValueSourceProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.dataValueSourceProvider = dataValueSourceProvider;
  }

  public static DataValueTaskProvider create(
      javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider,
      javax.inject.Provider<DataValueSource> dataValueSourceProvider) {
    return new DataValueTaskProvider(contextProvider, configProvider, dataValueSourceProvider);
  }

  /**
   * Arguments reach the DataValueTask constructor in the order executor, app Provider, source.
   */
  public static DataValueTask newInstance(TaskExecutor context, Provider config,
      DataValueSource repo) {
    return new DataValueTask(context, config, repo);
  }

  /**
   * Asks all three nested providers again on each call, so every caller gets a fresh task whose
   * filter and paging fields are its own.
   */
  @Override
  public DataValueTask get() {
    return newInstance(contextProvider.get(), configProvider.get(), dataValueSourceProvider.get());
  }
}
