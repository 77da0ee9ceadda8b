package app.di2;

import app.prefs.ProfileSource;
import app.task.TaskExecutor;
import app.tasks.ConfigListTask;
import c7.a_2;
import r6.b;

/**
 * Supplies the ConfigListTask that SettingsModule.createSettings builds. repositoryProvider yields
 * the TaskExecutor and sessionProvider the ProfileSource.
 */
public final class ReportRepositoryFactory implements a_2<ConfigListTask> {
  private final SettingsModule module;

  private final a_2<TaskExecutor> repositoryProvider;

  private final a_2<app.task.Provider> storeProvider;

  private final a_2<ProfileSource> sessionProvider;

  public ReportRepositoryFactory(SettingsModule module,
      a_2<TaskExecutor> repositoryProvider, a_2<app.task.Provider> storeProvider,
      a_2<ProfileSource> sessionProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
    this.sessionProvider = sessionProvider;
  }

  public static ReportRepositoryFactory create(SettingsModule module,
      a_2<TaskExecutor> repositoryProvider, a_2<app.task.Provider> storeProvider,
      a_2<ProfileSource> sessionProvider) {
    return new ReportRepositoryFactory(module, repositoryProvider, storeProvider, sessionProvider);
  }

  /**
   * The arguments go in as executor, Provider, ProfileSource, the same order as createSettings.
   * All three types differ, so a swap fails to compile.
   */
  public static ConfigListTask provideReportRepository(SettingsModule module,
      TaskExecutor taskExecutor, app.task.Provider provider, ProfileSource profileSource) {
    return b.d(module.createSettings(taskExecutor, provider, profileSource));
  }

  @Override
  public ConfigListTask get() {
    return provideReportRepository(module, repositoryProvider.get(), storeProvider.get(), sessionProvider.get());
  }
}
