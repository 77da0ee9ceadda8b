/*
 * Supplies a TaskSettingsWriter by resolving a TaskDataManager and a TaskLocalDataSource and
 * passing them to AppModule.provideFormRepository. get() resolves both providers per call and
 * hands off to the static provideCoreRepository, which rejects a null result.
 */
package app.di2;

import app.prefs.TaskSettingsWriter;
import app.prefs.TaskLocalDataSource;
import app.repository.TaskDataManager;

public final class CoreRepositoryFactory implements javax.inject.Provider<TaskSettingsWriter> {
  private final AppModule module;

  private final javax.inject.Provider<TaskDataManager> settingsProvider;

  private final javax.inject.Provider<TaskLocalDataSource> dataProvider;

  public CoreRepositoryFactory(AppModule module, javax.inject.Provider<TaskDataManager> settingsProvider,
      javax.inject.Provider<TaskLocalDataSource> dataProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.dataProvider = dataProvider;
  }

  public static CoreRepositoryFactory create(AppModule module,
      javax.inject.Provider<TaskDataManager> settingsProvider, javax.inject.Provider<TaskLocalDataSource> dataProvider) {
    return new CoreRepositoryFactory(module, settingsProvider, dataProvider);
  }

  public static TaskSettingsWriter provideCoreRepository(AppModule module,
      TaskDataManager settings, TaskLocalDataSource data) {
    // checkNotNullFromProvides throws NullPointerException if provideFormRepository returns null,
    // so callers of this method always receive a non-null writer.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFormRepository(settings, data));
  }

  @Override
  public TaskSettingsWriter get() {
    return provideCoreRepository(module, settingsProvider.get(), dataProvider.get());
  }
}
