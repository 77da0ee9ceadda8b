/*
 * Supplies a ConfigListTask by resolving a TaskExecutor, an app.task.Provider and a ProfileSource
 * and passing them to SettingsModule.createSettings. Unlike the UseCaseModule factories, the
 * executor and task provider come first and the data dependency last, and both the constructor and
 * provideReportRepository keep that order. Every get() resolves all three providers again and
 * caches nothing.
 */
package app.di2;

import app.prefs.ProfileSource;
import app.task.TaskExecutor;
import app.tasks.ConfigListTask;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ReportRepositoryFactory implements Provider<ConfigListTask> {
  private final SettingsModule module;

  private final Provider<TaskExecutor> repositoryProvider;

  private final Provider<app.task.Provider> storeProvider;

  private final Provider<ProfileSource> sessionProvider;

  public ReportRepositoryFactory(SettingsModule module,
      Provider<TaskExecutor> repositoryProvider, Provider<app.task.Provider> storeProvider,
      Provider<ProfileSource> sessionProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
    this.sessionProvider = sessionProvider;
  }

  public static ReportRepositoryFactory create(SettingsModule module,
      Provider<TaskExecutor> repositoryProvider, Provider<app.task.Provider> storeProvider,
      Provider<ProfileSource> sessionProvider) {
    return new ReportRepositoryFactory(module, repositoryProvider, storeProvider, sessionProvider);
  }

  public static ConfigListTask provideReportRepository(SettingsModule module,
      TaskExecutor taskExecutor, app.task.Provider provider, ProfileSource profileSource) {
    // A null from createSettings is turned into NullPointerException by checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createSettings(taskExecutor, provider, profileSource));
  }

  @Override
  public ConfigListTask get() {
    return provideReportRepository(module, repositoryProvider.get(), storeProvider.get(), sessionProvider.get());
  }
}
