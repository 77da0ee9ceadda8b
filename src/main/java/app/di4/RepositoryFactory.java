package app.di4;

import com.brilatro.android.data.utils.FileUtils;

import app.api.ApiClient;
import app.database.Database;
import app.db.AttachmentDao;
import app.db.TaskDao;
import app.prefs.Preferences;

/**
 * Supplies the Database through AppModule.provideUseCase from five providers. The providers are
 * held and resolved only when get() runs.
 */
public final class RepositoryFactory implements c7.a_2 {
  private final AppModule module;

  private final c7.a_2<ApiClient> sessionProvider;

  private final c7.a_2<TaskDao> sessionStoreProvider;

  private final c7.a_2<AttachmentDao> fileProvider;

  private final c7.a_2<FileUtils> utilsProvider;

  private final c7.a_2<Preferences> contextProvider;

  public RepositoryFactory(AppModule module, c7.a_2<ApiClient> sessionProvider,
      c7.a_2<TaskDao> sessionStoreProvider, c7.a_2<AttachmentDao> fileProvider,
      c7.a_2<FileUtils> utilsProvider, c7.a_2<Preferences> contextProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.fileProvider = fileProvider;
    this.utilsProvider = utilsProvider;
    this.contextProvider = contextProvider;
  }

  public static RepositoryFactory create(AppModule module, c7.a_2<ApiClient> sessionProvider,
      c7.a_2<TaskDao> sessionStoreProvider, c7.a_2<AttachmentDao> fileProvider,
      c7.a_2<FileUtils> utilsProvider, c7.a_2<Preferences> contextProvider) {
    return new RepositoryFactory(module, sessionProvider, sessionStoreProvider, fileProvider, utilsProvider, contextProvider);
  }

  public static Database provideRepository(AppModule module, ApiClient cache,
      TaskDao taskDao, AttachmentDao store, FileUtils storage,
      Preferences preferenceStore) {
    // Arguments go to provideUseCase in this order: ApiClient, TaskDao, AttachmentDao, FileUtils,
    // Preferences.
    return r6.b.d(module.provideUseCase(cache, taskDao, store, storage, preferenceStore));
  }

  @Override
  public Database get() {
    // All five providers are asked on every call, left to right. If one throws, the later ones are
    // never called.
    return provideRepository(module, sessionProvider.get(), sessionStoreProvider.get(), fileProvider.get(), utilsProvider.get(), contextProvider.get());
  }
}
