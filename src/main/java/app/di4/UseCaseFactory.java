/*
 * Supplies a Database built by AppComponent.createTaskProcessor from an ApiClient, a TaskDao, an
 * AttachmentDao, FileUtils and Preferences. These are the same five inputs, in the same order,
 * that AppModule.provideUseCase uses to construct a Database directly. get() resolves the five
 * providers in that order and passes them through the static provideUseCase. That method throws
 * via checkNotNullFromProvides on a null result.
 */
package app.di4;

import app.api.ApiClient;
import app.database.Database;
import app.db.AttachmentDao;
import app.db.TaskDao;
import app.prefs.Preferences;
import com.brilatro.android.data.utils.FileUtils;

public final class UseCaseFactory implements javax.inject.Provider<Database> {
  private final AppComponent module;

  /**
   * Supplies the ApiClient, the type ApiFactory provides.
   */
  private final javax.inject.Provider<ApiClient> apiClientProvider;

  private final javax.inject.Provider<TaskDao> taskDaoProvider;

  private final javax.inject.Provider<AttachmentDao> attachmentDaoProvider;

  private final javax.inject.Provider<FileUtils> fileUtilsProvider;

  private final javax.inject.Provider<Preferences> preferencesProvider;

  public UseCaseFactory(AppComponent module, javax.inject.Provider<ApiClient> apiClientProvider,
      javax.inject.Provider<TaskDao> taskDaoProvider, javax.inject.Provider<AttachmentDao> attachmentDaoProvider,
      javax.inject.Provider<FileUtils> fileUtilsProvider, javax.inject.Provider<Preferences> preferencesProvider) {

    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.taskDaoProvider = taskDaoProvider;
    this.attachmentDaoProvider = attachmentDaoProvider;
    this.fileUtilsProvider = fileUtilsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static UseCaseFactory create(AppComponent module, javax.inject.Provider<ApiClient> apiClientProvider,
      javax.inject.Provider<TaskDao> taskDaoProvider, javax.inject.Provider<AttachmentDao> attachmentDaoProvider,
      javax.inject.Provider<FileUtils> fileUtilsProvider, javax.inject.Provider<Preferences> preferencesProvider) {
    return new UseCaseFactory(module, apiClientProvider, taskDaoProvider, attachmentDaoProvider, fileUtilsProvider, preferencesProvider);
  }

  public static Database provideUseCase(AppComponent module, ApiClient apiClient, TaskDao taskDao,
      AttachmentDao attachmentDao, FileUtils fileUtils, Preferences preferences) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createTaskProcessor(apiClient, taskDao, attachmentDao, fileUtils, preferences));
  }

  @Override
  public Database get() {
    // This factory caches nothing and resolves all five providers on every call. Any reuse of the
    // returned Database depends on createTaskProcessor.
    return provideUseCase(module, apiClientProvider.get(), taskDaoProvider.get(), attachmentDaoProvider.get(), fileUtilsProvider.get(), preferencesProvider.get());
  }
}
