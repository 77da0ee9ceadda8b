package app.di2;

import app.prefs.SessionStore;
import app.task.TaskExecutor;
import app.tasks.SessionTask;
import c7.a_2;
import r6.b;

/**
 * Supplies the SessionTask that ViewModule.createPreviewUseCase builds from a SessionStore, an
 * executor and a Provider.
 */
public final class SyncRepositoryFactory implements a_2<SessionTask> {
  private final ViewModule module;

  private final a_2<SessionStore> provider;

  private final a_2<TaskExecutor> settingsProvider;

  private final a_2<app.task.Provider> storeProvider;

  public SyncRepositoryFactory(ViewModule module, a_2<SessionStore> provider,
      a_2<TaskExecutor> settingsProvider, a_2<app.task.Provider> storeProvider) {
    this.module = module;
    this.provider = provider;
    this.settingsProvider = settingsProvider;
    this.storeProvider = storeProvider;
  }

  public static SyncRepositoryFactory create(ViewModule module,
      a_2<SessionStore> provider, a_2<TaskExecutor> settingsProvider,
      a_2<app.task.Provider> storeProvider) {
    return new SyncRepositoryFactory(module, provider, settingsProvider, storeProvider);
  }

  public static SessionTask provideSyncRepository(ViewModule module,
      SessionStore sessionStore, TaskExecutor taskExecutor, app.task.Provider provider) {
    return b.d(module.createPreviewUseCase(sessionStore, taskExecutor, provider));
  }

  /**
   * Dependencies are fetched anew on every call. A null provider given to the constructor surfaces
   * here as a NullPointerException.
   */
  @Override
  public SessionTask get() {
    return provideSyncRepository(module, provider.get(), settingsProvider.get(), storeProvider.get());
  }
}
