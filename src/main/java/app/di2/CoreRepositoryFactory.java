package app.di2;

import app.prefs.CoreRepository;
import app.prefs.TaskLocalDataSource;
import app.repository.TaskDataManager;

/**
 * Supplies CoreRepository through the module's provideFormRepository. The settings and data
 * sources are resolved on every get(), so this class holds no instance itself.
 */
public final class CoreRepositoryFactory implements c7.a_2<CoreRepository> {
  private final AppModule module;

  private final c7.a_2<TaskDataManager> settingsProvider;

  private final c7.a_2<TaskLocalDataSource> dataProvider;

  public CoreRepositoryFactory(AppModule module, c7.a_2<TaskDataManager> settingsProvider,
      c7.a_2<TaskLocalDataSource> dataProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.dataProvider = dataProvider;
  }

  public static CoreRepositoryFactory create(AppModule module,
      c7.a_2<TaskDataManager> settingsProvider, c7.a_2<TaskLocalDataSource> dataProvider) {
    return new CoreRepositoryFactory(module, settingsProvider, dataProvider);
  }

  /**
   * Argument order matches provideFormRepository: the TaskDataManager first, then the
   * TaskLocalDataSource.
   */
  public static CoreRepository provideCoreRepository(AppModule module,
      TaskDataManager settings, TaskLocalDataSource data) {
    return r6.b.d(module.provideFormRepository(settings, data));
  }

  @Override
  public CoreRepository get() {
    return provideCoreRepository(module, settingsProvider.get(), dataProvider.get());
  }
}
