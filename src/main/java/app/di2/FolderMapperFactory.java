/*
 * Returns a FolderSource built by AppModule.provideFolderRepository from a TaskDataManager, a
 * FolderEntityDataMapper and Preferences. The three providers are consulted in that order inside
 * each get(), and the module's result is checked for null before it is returned, so no instance is
 * reused by this class itself.
 */
package app.di2;

import app.prefs.FolderSource;
import app.prefs.Preferences;
import app.repository.TaskDataManager;
import com.brilatro.android.data.entity.mapper.FolderEntityDataMapper;

public final class FolderMapperFactory implements javax.inject.Provider<FolderSource> {
  private final AppModule module;

  private final javax.inject.Provider<TaskDataManager> taskDataManagerProvider;

  private final javax.inject.Provider<FolderEntityDataMapper> folderEntityDataMapperProvider;

  private final javax.inject.Provider<Preferences> preferencesProvider;

  public FolderMapperFactory(AppModule module, javax.inject.Provider<TaskDataManager> taskDataManagerProvider,
      javax.inject.Provider<FolderEntityDataMapper> folderEntityDataMapperProvider,
      javax.inject.Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.taskDataManagerProvider = taskDataManagerProvider;
    this.folderEntityDataMapperProvider = folderEntityDataMapperProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FolderSource get() {
    // If one provider throws, the providers after it are not asked and the module method is never
    // reached.
    return provideFolderMapper(module, taskDataManagerProvider.get(), folderEntityDataMapperProvider.get(), preferencesProvider.get());
  }

  public static FolderMapperFactory create(AppModule module,
      javax.inject.Provider<TaskDataManager> taskDataManagerProvider,
      javax.inject.Provider<FolderEntityDataMapper> folderEntityDataMapperProvider,
      javax.inject.Provider<Preferences> preferencesProvider) {
    return new FolderMapperFactory(module, taskDataManagerProvider, folderEntityDataMapperProvider, preferencesProvider);
  }

  /**
   * Static form used when the dependencies are already resolved; arguments go to
   * provideFolderRepository unchanged and in the same order.
   */
  public static FolderSource provideFolderMapper(AppModule instance,
      TaskDataManager taskDataManager, FolderEntityDataMapper folderEntityDataMapper,
      Preferences preferences) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFolderRepository(taskDataManager, folderEntityDataMapper, preferences));
  }
}
