package app.tasks;

import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

/**
 * Each get() builds a new FlagPairTask, so a flag set on one instance never affects another. The
 * settings source and local-store source come first, followed by scheduler and executor.
 */
public final class FlagPairTaskProvider implements c7.a_2<FlagPairTask> {
  private final c7.a_2<SettingsDataSource> settingsRepositoryProvider;

  private final c7.a_2<TaskLocalDataSource> preferencesRepositoryProvider;

  private final c7.a_2<TaskExecutor> schedulerProvider;

  private final c7.a_2<Provider> executorProvider;

  public FlagPairTaskProvider(c7.a_2<SettingsDataSource> settingsRepositoryProvider,
      c7.a_2<TaskLocalDataSource> preferencesRepositoryProvider,
      c7.a_2<TaskExecutor> schedulerProvider, c7.a_2<Provider> executorProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.executorProvider = executorProvider;
  }

  public static FlagPairTaskProvider create(
      c7.a_2<SettingsDataSource> settingsRepositoryProvider,
      c7.a_2<TaskLocalDataSource> preferencesRepositoryProvider,
      c7.a_2<TaskExecutor> schedulerProvider, c7.a_2<Provider> executorProvider) {
    return new FlagPairTaskProvider(settingsRepositoryProvider, preferencesRepositoryProvider,
        schedulerProvider, executorProvider);
  }

  /**
   * Static, so callers holding all four dependencies can build the task directly. The arguments
   * pass through in this order with no provider lookup.
   */
  public static FlagPairTask newTask(SettingsDataSource settingsRepository,
      TaskLocalDataSource preferencesRepository, TaskExecutor scheduler, Provider executor) {
    return new FlagPairTask(settingsRepository, preferencesRepository, scheduler, executor);
  }

  @Override
  public FlagPairTask get() {
    // All four dependencies are fetched again from their providers on every call.
    return newTask(settingsRepositoryProvider.get(), preferencesRepositoryProvider.get(),
        schedulerProvider.get(), executorProvider.get());
  }
}
