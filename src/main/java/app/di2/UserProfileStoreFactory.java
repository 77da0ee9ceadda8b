package app.di2;

import app.prefs.DelayedAction;
import app.prefs.Preferences;
import app.repository.TaskDataManager;
import c7.a_2;
import com.brilatro.android.data.utils.FileUtils;
import r6.b;

/**
 * Supplies the DelayedAction that AppModule.provideFileRepository builds from FileUtils, a
 * TaskDataManager and Preferences.
 */
public final class UserProfileStoreFactory implements a_2<DelayedAction> {
  private final AppModule component;

  private final a_2<FileUtils> utilsProvider;

  private final a_2<TaskDataManager> repositoryProvider;

  private final a_2<Preferences> mapperProvider;

  public UserProfileStoreFactory(AppModule component, a_2<FileUtils> utilsProvider,
      a_2<TaskDataManager> repositoryProvider, a_2<Preferences> mapperProvider) {
    this.component = component;
    this.utilsProvider = utilsProvider;
    this.repositoryProvider = repositoryProvider;
    this.mapperProvider = mapperProvider;
  }

  public static UserProfileStoreFactory create(AppModule component,
      a_2<FileUtils> utilsProvider, a_2<TaskDataManager> repositoryProvider,
      a_2<Preferences> mapperProvider) {
    return new UserProfileStoreFactory(component, utilsProvider, repositoryProvider, mapperProvider);
  }

  public static DelayedAction provideUserProfileStore(AppModule component, FileUtils fileUtils,
      TaskDataManager taskDataManager, Preferences preferences) {
    return b.d(component.provideFileRepository(fileUtils, taskDataManager, preferences));
  }

  /**
   * mapperProvider yields the Preferences here, not a mapper. All three dependencies are fetched
   * again on every call.
   */
  @Override
  public DelayedAction get() {
    return provideUserProfileStore(component, utilsProvider.get(), repositoryProvider.get(), mapperProvider.get());
  }
}
