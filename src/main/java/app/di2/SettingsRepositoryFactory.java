/*
 * Supplies a ToggleSaveAction by resolving a TaskLocalDataSource, a TaskExecutor and an
 * app.task.Provider and passing them to UseCaseModule2.createSyncTask. Nothing is resolved at
 * construction. Each get() reads all three providers in field order and calls the module again, so
 * repeated calls give shared or fresh objects only as the module and providers decide.
 */
package app.di2;

import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.ToggleSaveAction;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class SettingsRepositoryFactory implements Provider<ToggleSaveAction> {
  private final UseCaseModule2 module;

  /**
   * Named just provider, but it yields the TaskLocalDataSource; the app.task.Provider comes from
   * storeProvider.
   */
  private final Provider<TaskLocalDataSource> provider;

  private final Provider<TaskExecutor> settingsProvider;

  private final Provider<app.task.Provider> storeProvider;

  public SettingsRepositoryFactory(UseCaseModule2 module,
      Provider<TaskLocalDataSource> provider, Provider<TaskExecutor> settingsProvider,
      Provider<app.task.Provider> storeProvider) {
    this.module = module;
    this.provider = provider;
    this.settingsProvider = settingsProvider;
    this.storeProvider = storeProvider;
  }

  public static SettingsRepositoryFactory create(UseCaseModule2 module,
      Provider<TaskLocalDataSource> provider, Provider<TaskExecutor> settingsProvider,
      Provider<app.task.Provider> storeProvider) {
    return new SettingsRepositoryFactory(module, provider, settingsProvider, storeProvider);
  }

  public static ToggleSaveAction provideSettingsRepository(UseCaseModule2 module,
      TaskLocalDataSource taskLocalDataSource, TaskExecutor taskExecutor,
      app.task.Provider provider) {
    // A null result from createSyncTask becomes NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createSyncTask(taskLocalDataSource, taskExecutor, provider));
  }

  @Override
  public ToggleSaveAction get() {
    return provideSettingsRepository(module, provider.get(), settingsProvider.get(), storeProvider.get());
  }
}
