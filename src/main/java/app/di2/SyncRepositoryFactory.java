/*
 * Supplies a SessionTask by resolving a SessionStore, a TaskExecutor and an app.task.Provider and
 * passing them to ViewModule.createPreviewUseCase. get() resolves the three providers on every
 * call and routes them through provideSyncRepository, which holds the module call and the null
 * check.
 */
package app.di2;

import app.prefs.SessionStore;
import app.task.TaskExecutor;
import app.tasks.SessionTask;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class SyncRepositoryFactory implements Provider<SessionTask> {
  private final ViewModule module;

  /**
   * Yields the SessionStore; the app.task.Provider dependency comes from storeProvider.
   */
  private final Provider<SessionStore> provider;

  private final Provider<TaskExecutor> settingsProvider;

  private final Provider<app.task.Provider> storeProvider;

  /**
   * Stores references only; a null module or provider is not rejected here and fails with
   * NullPointerException at the first get().
   */
  public SyncRepositoryFactory(ViewModule module, Provider<SessionStore> provider,
      Provider<TaskExecutor> settingsProvider, Provider<app.task.Provider> storeProvider) {
    this.module = module;
    this.provider = provider;
    this.settingsProvider = settingsProvider;
    this.storeProvider = storeProvider;
  }

  public static SyncRepositoryFactory create(ViewModule module,
      Provider<SessionStore> provider, Provider<TaskExecutor> settingsProvider,
      Provider<app.task.Provider> storeProvider) {
    return new SyncRepositoryFactory(module, provider, settingsProvider, storeProvider);
  }

  public static SessionTask provideSyncRepository(ViewModule module,
      SessionStore sessionStore, TaskExecutor taskExecutor, app.task.Provider provider) {
    return Preconditions.checkNotNullFromProvides(module.createPreviewUseCase(sessionStore, taskExecutor, provider));
  }

  @Override
  public SessionTask get() {
    return provideSyncRepository(module, provider.get(), settingsProvider.get(), storeProvider.get());
  }
}
