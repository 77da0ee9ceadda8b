/*
 * Supplies a Database through AppModule.provideUseCase. get() pulls an ApiClient, a TaskDao, an
 * AttachmentDao, a FileUtils and a Preferences from five providers, in that order, and passes them
 * to the module. Field sessionProvider holds the ApiClient provider and contextProvider the
 * Preferences provider. Positions, not names, decide what reaches provideUseCase, so the
 * constructor's argument order is what matters when wiring.
 */
package app.di4;

import com.brilatro.android.data.utils.FileUtils;

import app.api.ApiClient;
import app.database.Database;
import app.db.AttachmentDao;
import app.db.TaskDao;
import app.prefs.Preferences;

public final class RepositoryFactory implements javax.inject.Provider {
  private final AppModule module;

  private final javax.inject.Provider<ApiClient> sessionProvider;

  private final javax.inject.Provider<TaskDao> sessionStoreProvider;

  private final javax.inject.Provider<AttachmentDao> fileProvider;

  private final javax.inject.Provider<FileUtils> utilsProvider;

  private final javax.inject.Provider<Preferences> contextProvider;

  public RepositoryFactory(AppModule module, javax.inject.Provider<ApiClient> sessionProvider,
      javax.inject.Provider<TaskDao> sessionStoreProvider, javax.inject.Provider<AttachmentDao> fileProvider,
      javax.inject.Provider<FileUtils> utilsProvider, javax.inject.Provider<Preferences> contextProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.fileProvider = fileProvider;
    this.utilsProvider = utilsProvider;
    this.contextProvider = contextProvider;
  }

  public static RepositoryFactory create(AppModule module, javax.inject.Provider<ApiClient> sessionProvider,
      javax.inject.Provider<TaskDao> sessionStoreProvider, javax.inject.Provider<AttachmentDao> fileProvider,
      javax.inject.Provider<FileUtils> utilsProvider, javax.inject.Provider<Preferences> contextProvider) {
    return new RepositoryFactory(module, sessionProvider, sessionStoreProvider, fileProvider, utilsProvider, contextProvider);
  }

  public static Database provideRepository(AppModule module, ApiClient cache,
      TaskDao taskDao, AttachmentDao store, FileUtils storage,
      Preferences preferenceStore) {
    // A null result from provideUseCase throws NullPointerException here instead of reaching the
    // caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUseCase(cache, taskDao, store, storage, preferenceStore));
  }

  @Override
  public Database get() {
    // Each of the five providers is queried once per get() call, and every get() returns whatever
    // provideUseCase builds for that call.
    return provideRepository(module, sessionProvider.get(), sessionStoreProvider.get(), fileProvider.get(), utilsProvider.get(), contextProvider.get());
  }
}
