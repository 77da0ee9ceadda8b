/*
 * Supplies a DelayedAction by resolving a FileUtils, a TaskDataManager and a Preferences and
 * passing them to AppModule.provideFileRepository. The three providers are stored unresolved. On
 * each get() they are read in that order and handed to provideUserProfileStore, which makes the
 * module call and checks its result for null. Nothing is cached, so whether instances are reused
 * depends on the module and the wrapped providers.
 */
package app.di2;

import app.prefs.DelayedAction;
import app.prefs.Preferences;
import app.repository.TaskDataManager;
import javax.inject.Provider;
import com.brilatro.android.data.utils.FileUtils;
import dagger.internal.Preconditions;

public final class UserProfileStoreFactory implements Provider<DelayedAction> {
  private final AppModule component;

  private final Provider<FileUtils> utilsProvider;

  private final Provider<TaskDataManager> repositoryProvider;

  private final Provider<Preferences> mapperProvider;

  /**
   * Stores references only; a null module or provider is not rejected here and fails with
   * NullPointerException at the first get().
   */
  public UserProfileStoreFactory(AppModule component, Provider<FileUtils> utilsProvider,
      Provider<TaskDataManager> repositoryProvider, Provider<Preferences> mapperProvider) {
    this.component = component;
    this.utilsProvider = utilsProvider;
    this.repositoryProvider = repositoryProvider;
    this.mapperProvider = mapperProvider;
  }

  public static UserProfileStoreFactory create(AppModule component,
      Provider<FileUtils> utilsProvider, Provider<TaskDataManager> repositoryProvider,
      Provider<Preferences> mapperProvider) {
    return new UserProfileStoreFactory(component, utilsProvider, repositoryProvider, mapperProvider);
  }

  public static DelayedAction provideUserProfileStore(AppModule component, FileUtils fileUtils,
      TaskDataManager taskDataManager, Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(component.provideFileRepository(fileUtils, taskDataManager, preferences));
  }

  @Override
  public DelayedAction get() {
    return provideUserProfileStore(component, utilsProvider.get(), repositoryProvider.get(), mapperProvider.get());
  }
}
