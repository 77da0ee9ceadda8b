package app.tasks;

import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import task.Provider;
import app.task.TaskExecutor;

/**
 * Nothing is cached. Each get() calls all four providers again and returns a new
 * FetchFilteredUseCase.
 */
public final class ProfilingDataSourceProvider implements c7.a_2 {
  private final c7.a_2<SettingsDataSource> settingsProvider;

  private final c7.a_2<TaskLocalDataSource> taskLocalProvider;

  private final c7.a_2<TaskExecutor> taskExecutorProvider;

  private final c7.a_2<Provider> handlerProvider;

  public ProfilingDataSourceProvider(c7.a_2<SettingsDataSource> settingsProvider,
      c7.a_2<TaskLocalDataSource> taskLocalProvider,
      c7.a_2<TaskExecutor> taskExecutorProvider,
      c7.a_2<Provider> handlerProvider) {
    this.settingsProvider = settingsProvider;
    this.taskLocalProvider = taskLocalProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public FetchFilteredUseCase get() {
    return newInstance(settingsProvider.get(), taskLocalProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ProfilingDataSourceProvider create(c7.a_2<SettingsDataSource> settingsProvider,
      c7.a_2<TaskLocalDataSource> taskLocalProvider, c7.a_2<TaskExecutor> taskExecutorProvider,
      c7.a_2<Provider> handlerProvider) {
    return new ProfilingDataSourceProvider(settingsProvider, taskLocalProvider, taskExecutorProvider, handlerProvider);
  }

  /**
   * Builds the use case directly from dependencies already in hand. Argument order follows the
   * constructor: settings, task local source, executor, handler.
   */
  public static FetchFilteredUseCase newInstance(SettingsDataSource settings,
      TaskLocalDataSource taskLocal, TaskExecutor taskExecutor, Provider handler) {
    return new FetchFilteredUseCase(settings, taskLocal, taskExecutor, handler);
  }
}
