package app.di2;

import app.prefs.FolderSource;
import app.prefs.Preferences;
import app.repository.TaskDataManager;
import com.brilatro.android.data.entity.mapper.FolderEntityDataMapper;

/**
 * Supplies a FolderSource through AppModule.provideFolderRepository, using the data manager,
 * folder entity mapper and preferences.
 */
public final class FolderMapperFactory implements c7.a_2<FolderSource> {
  private final AppModule module;

  private final c7.a_2<TaskDataManager> taskDataManagerProvider;

  private final c7.a_2<FolderEntityDataMapper> folderEntityDataMapperProvider;

  private final c7.a_2<Preferences> preferencesProvider;

  public FolderMapperFactory(AppModule module, c7.a_2<TaskDataManager> taskDataManagerProvider,
      c7.a_2<FolderEntityDataMapper> folderEntityDataMapperProvider,
      c7.a_2<Preferences> preferencesProvider) {
    this.module = module;
    this.taskDataManagerProvider = taskDataManagerProvider;
    this.folderEntityDataMapperProvider = folderEntityDataMapperProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FolderSource get() {
    // All three providers are resolved on every call, in parameter order. A throw from one skips
    // the later providers and the module.
    return provideFolderMapper(module, taskDataManagerProvider.get(), folderEntityDataMapperProvider.get(), preferencesProvider.get());
  }

  public static FolderMapperFactory create(AppModule module,
      c7.a_2<TaskDataManager> taskDataManagerProvider,
      c7.a_2<FolderEntityDataMapper> folderEntityDataMapperProvider,
      c7.a_2<Preferences> preferencesProvider) {
    return new FolderMapperFactory(module, taskDataManagerProvider, folderEntityDataMapperProvider, preferencesProvider);
  }

  public static FolderSource provideFolderMapper(AppModule instance,
      TaskDataManager taskDataManager, FolderEntityDataMapper folderEntityDataMapper,
      Preferences preferences) {
    // The result goes through r6.b.d before it is returned.
    return r6.b.d(instance.provideFolderRepository(taskDataManager, folderEntityDataMapper, preferences));
  }
}
