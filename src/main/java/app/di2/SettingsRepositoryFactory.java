package app.di2;

import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.ToggleSaveAction;
import c7.a_2;
import r6.b;

/**
 * Supplies the ToggleSaveAction that UseCaseModule2.createSyncTask builds from a
 * TaskLocalDataSource, an executor and a Provider.
 */
public final class SettingsRepositoryFactory implements a_2<ToggleSaveAction> {
  private final UseCaseModule2 module;

  private final a_2<TaskLocalDataSource> provider;

  private final a_2<TaskExecutor> settingsProvider;

  private final a_2<app.task.Provider> storeProvider;

  public SettingsRepositoryFactory(UseCaseModule2 module,
      a_2<TaskLocalDataSource> provider, a_2<TaskExecutor> settingsProvider,
      a_2<app.task.Provider> storeProvider) {
    this.module = module;
    this.provider = provider;
    this.settingsProvider = settingsProvider;
    this.storeProvider = storeProvider;
  }

  public static SettingsRepositoryFactory create(UseCaseModule2 module,
      a_2<TaskLocalDataSource> provider, a_2<TaskExecutor> settingsProvider,
      a_2<app.task.Provider> storeProvider) {
    return new SettingsRepositoryFactory(module, provider, settingsProvider, storeProvider);
  }

  public static ToggleSaveAction provideSettingsRepository(UseCaseModule2 module,
      TaskLocalDataSource taskLocalDataSource, TaskExecutor taskExecutor,
      app.task.Provider provider) {
    return b.d(module.createSyncTask(taskLocalDataSource, taskExecutor, provider));
  }

  /**
   * Each call fetches the three dependencies again and returns what the module builds. Nothing is
   * cached here.
   */
  @Override
  public ToggleSaveAction get() {
    return provideSettingsRepository(module, provider.get(), settingsProvider.get(), storeProvider.get());
  }
}
