/*
 * Supplies SimpleLoadTask instances. Every get call draws a SettingsDataSource, scheduler and
 * executor from its providers and builds a new task through newTask. create and newTask are static
 * shortcuts for building the factory or a task by hand.
 */
package app.tasks;

import app.prefs.SettingsDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class SimpleLoadTaskProvider implements javax.inject.Provider<SimpleLoadTask> {
  /**
   * javax.inject.Provider is spelled out because the bare Provider is the imported
   * app.task.Provider.
   */
  private final javax.inject.Provider<SettingsDataSource> settingsRepositoryProvider;

  private final javax.inject.Provider<TaskExecutor> schedulerProvider;

  private final javax.inject.Provider<Provider> executorProvider;

  public SimpleLoadTaskProvider(javax.inject.Provider<SettingsDataSource> settingsRepositoryProvider,
      javax.inject.Provider<TaskExecutor> schedulerProvider, javax.inject.Provider<Provider> executorProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.executorProvider = executorProvider;
  }

  public static SimpleLoadTaskProvider create(
      javax.inject.Provider<SettingsDataSource> settingsRepositoryProvider,
      javax.inject.Provider<TaskExecutor> schedulerProvider, javax.inject.Provider<Provider> executorProvider) {
    return new SimpleLoadTaskProvider(settingsRepositoryProvider, schedulerProvider,
        executorProvider);
  }

  /**
   * Takes the settings source first, then the scheduler and executor, as SimpleLoadTask's
   * constructor expects.
   */
  public static SimpleLoadTask newTask(SettingsDataSource settingsRepository,
      TaskExecutor scheduler, Provider executor) {
    return new SimpleLoadTask(settingsRepository, scheduler, executor);
  }

  @Override
  public SimpleLoadTask get() {
    return newTask(settingsRepositoryProvider.get(), schedulerProvider.get(),
        executorProvider.get());
  }
}
