/*
 * Builds FetchFilteredUseCase instances from four injected providers. The constructor and create
 * only store the settings, task-local, executor and handler providers; each get call reads every
 * provider afresh and passes the values to newInstance, so each call yields a new use case.
 * newInstance can be called directly when those four dependencies are already at hand.
 */
package app.tasks;

import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class ProfilingDataSourceProvider implements javax.inject.Provider {
  private final javax.inject.Provider<SettingsDataSource> settingsProvider;

  private final javax.inject.Provider<TaskLocalDataSource> taskLocalProvider;

  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public ProfilingDataSourceProvider(javax.inject.Provider<SettingsDataSource> settingsProvider,
      javax.inject.Provider<TaskLocalDataSource> taskLocalProvider,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    this.settingsProvider = settingsProvider;
    this.taskLocalProvider = taskLocalProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public FetchFilteredUseCase get() {
    // Providers are read in the same order newInstance takes its parameters: settings, task-local
    // data source, executor, handler. Whether the data sources are shared between use cases
    // depends on how these providers are bound.
    return newInstance(settingsProvider.get(), taskLocalProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ProfilingDataSourceProvider create(javax.inject.Provider<SettingsDataSource> settingsProvider,
      javax.inject.Provider<TaskLocalDataSource> taskLocalProvider, javax.inject.Provider<TaskExecutor> taskExecutorProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    return new ProfilingDataSourceProvider(settingsProvider, taskLocalProvider, taskExecutorProvider, handlerProvider);
  }

  public static FetchFilteredUseCase newInstance(SettingsDataSource settings,
      TaskLocalDataSource taskLocal, TaskExecutor taskExecutor, Provider handler) {
    return new FetchFilteredUseCase(settings, taskLocal, taskExecutor, handler);
  }
}
