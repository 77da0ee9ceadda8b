/*
 * Supplies FlagTask2 instances for injection. Each get call draws the two data sources, the
 * scheduler and the executor from their providers and constructs a fresh task via newTask, so no
 * flag value carries over between callers.
 */
package app.tasks;

import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class FlagTaskProvider implements javax.inject.Provider<FlagTask2> {
  /**
   * javax.inject.Provider is written out because Provider alone names the imported
   * app.task.Provider, which is one of the task's dependencies.
   */
  private final javax.inject.Provider<SettingsDataSource> settingsRepositoryProvider;

  private final javax.inject.Provider<TaskLocalDataSource> preferencesRepositoryProvider;

  private final javax.inject.Provider<TaskExecutor> schedulerProvider;

  private final javax.inject.Provider<Provider> executorProvider;

  public FlagTaskProvider(javax.inject.Provider<SettingsDataSource> settingsRepositoryProvider,
      javax.inject.Provider<TaskLocalDataSource> preferencesRepositoryProvider,
      javax.inject.Provider<TaskExecutor> schedulerProvider, javax.inject.Provider<Provider> executorProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.executorProvider = executorProvider;
  }

  public static FlagTaskProvider create(javax.inject.Provider<SettingsDataSource> settingsRepositoryProvider,
      javax.inject.Provider<TaskLocalDataSource> preferencesRepositoryProvider,
      javax.inject.Provider<TaskExecutor> schedulerProvider, javax.inject.Provider<Provider> executorProvider) {
    return new FlagTaskProvider(settingsRepositoryProvider, preferencesRepositoryProvider,
        schedulerProvider, executorProvider);
  }

  /**
   * Takes the repositories before the scheduler and executor, the order FlagTask2's constructor
   * expects; create uses the same order for the factory itself.
   */
  public static FlagTask2 newTask(SettingsDataSource settingsRepository,
      TaskLocalDataSource preferencesRepository, TaskExecutor scheduler, Provider executor) {
    return new FlagTask2(settingsRepository, preferencesRepository, scheduler, executor);
  }

  @Override
  public FlagTask2 get() {
    // The providers are asked in constructor order on every call, and nothing is cached.
    return newTask(settingsRepositoryProvider.get(), preferencesRepositoryProvider.get(),
        schedulerProvider.get(), executorProvider.get());
  }
}
