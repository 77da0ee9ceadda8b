package app.di4;

import app.api.ApiClient;
import app.data.Database;
import app.db.AttachmentDao;
import app.db.TaskDao;
import app.prefs.Preferences;
import com.brilatro.android.data.utils.FileUtils;

/**
 * Supplies Database through AppModule2.createTaskProcessor, taking its five dependencies from
 * provider fields.
 */
public final class UseCaseFactory implements c7.a_2<Database> {
  private final AppModule2 module;

  private final c7.a_2<ApiClient> apiClientProvider;

  private final c7.a_2<TaskDao> taskDaoProvider;

  private final c7.a_2<AttachmentDao> attachmentDaoProvider;

  private final c7.a_2<FileUtils> fileUtilsProvider;

  private final c7.a_2<Preferences> preferencesProvider;

  public UseCaseFactory(AppModule2 module, c7.a_2<ApiClient> apiClientProvider,
      c7.a_2<TaskDao> taskDaoProvider, c7.a_2<AttachmentDao> attachmentDaoProvider,
      c7.a_2<FileUtils> fileUtilsProvider, c7.a_2<Preferences> preferencesProvider) {

    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.taskDaoProvider = taskDaoProvider;
    this.attachmentDaoProvider = attachmentDaoProvider;
    this.fileUtilsProvider = fileUtilsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static UseCaseFactory create(AppModule2 module, c7.a_2<ApiClient> apiClientProvider,
      c7.a_2<TaskDao> taskDaoProvider, c7.a_2<AttachmentDao> attachmentDaoProvider,
      c7.a_2<FileUtils> fileUtilsProvider, c7.a_2<Preferences> preferencesProvider) {
    return new UseCaseFactory(module, apiClientProvider, taskDaoProvider, attachmentDaoProvider, fileUtilsProvider, preferencesProvider);
  }

  /**
   * Takes resolved instances directly, in the order createTaskProcessor expects. The module result
   * passes through r6.b.d before it is returned.
   */
  public static Database provideUseCase(AppModule2 module, ApiClient apiClient, TaskDao taskDao,
      AttachmentDao attachmentDao, FileUtils fileUtils, Preferences preferences) {
    return r6.b.d(module.createTaskProcessor(apiClient, taskDao, attachmentDao, fileUtils, preferences));
  }

  /**
   * Every call resolves all five providers in argument order. Nothing is kept between calls.
   */
  @Override
  public Database get() {
    return provideUseCase(module, apiClientProvider.get(), taskDaoProvider.get(), attachmentDaoProvider.get(), fileUtilsProvider.get(), preferencesProvider.get());
  }
}
