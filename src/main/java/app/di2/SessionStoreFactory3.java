/*
 * Supplies a WorkflowDataSource built by AppModule.provideCacheService from an Android Context, a
 * TaskDataManager, a FileUtils and Preferences. Each get() reads the four providers in that order
 * and calls the module once; a null result becomes a NullPointerException rather than being
 * returned.
 */
package app.di2;

import android.content.Context;
import app.prefs.Preferences;
import app.prefs.WorkflowDataSource;
import app.repository.TaskDataManager;
import com.brilatro.android.data.utils.FileUtils;

public final class SessionStoreFactory3 implements javax.inject.Provider<WorkflowDataSource> {
  private final AppModule module;

  /**
   * Supplies the android.content.Context passed as the first argument of provideCacheService.
   */
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<TaskDataManager> taskDataManagerProvider;

  private final javax.inject.Provider<FileUtils> fileUtilsProvider;

  private final javax.inject.Provider<Preferences> preferencesProvider;

  public SessionStoreFactory3(AppModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<TaskDataManager> taskDataManagerProvider, javax.inject.Provider<FileUtils> fileUtilsProvider,
      javax.inject.Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.taskDataManagerProvider = taskDataManagerProvider;
    this.fileUtilsProvider = fileUtilsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public WorkflowDataSource get() {
    // If an earlier provider throws, the later ones are not asked and provideCacheService is never
    // reached.
    return provideSessionStore(module, contextProvider.get(), taskDataManagerProvider.get(), fileUtilsProvider.get(), preferencesProvider.get());
  }

  public static SessionStoreFactory3 create(AppModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<TaskDataManager> taskDataManagerProvider, javax.inject.Provider<FileUtils> fileUtilsProvider,
      javax.inject.Provider<Preferences> preferencesProvider) {
    return new SessionStoreFactory3(module, contextProvider, taskDataManagerProvider, fileUtilsProvider, preferencesProvider);
  }

  /**
   * Static form usable when the four dependencies are already resolved; argument order matches
   * provideCacheService's parameters.
   */
  public static WorkflowDataSource provideSessionStore(AppModule instance, Context context,
      TaskDataManager taskDataManager, FileUtils fileUtils, Preferences preferences) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCacheService(context, taskDataManager, fileUtils, preferences));
  }
}
