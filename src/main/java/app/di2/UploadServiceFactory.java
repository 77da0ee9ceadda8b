/*
 * Supplies a ModeTask by resolving a ModeRepository, a TaskExecutor and an app.task.Provider and
 * passing them to ViewModule.createStatusView. Each get() reads all three providers,
 * uploadProvider first, and goes through provideUploadService, which holds the module call and the
 * null check; the factory caches nothing.
 */
package app.di2;

import app.prefs.ModeRepository;
import app.task.TaskExecutor;
import app.tasks.ModeTask;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class UploadServiceFactory implements Provider<ModeTask> {
  private final ViewModule module;

  /**
   * Yields the ModeRepository that is passed first to createStatusView.
   */
  private final Provider<ModeRepository> uploadProvider;

  private final Provider<TaskExecutor> repositoryProvider;

  private final Provider<app.task.Provider> storeProvider;

  /**
   * Stores references only; a null provider is not rejected here and fails instead at the first
   * get().
   */
  public UploadServiceFactory(ViewModule module, Provider<ModeRepository> uploadProvider,
      Provider<TaskExecutor> repositoryProvider, Provider<app.task.Provider> storeProvider) {
    this.module = module;
    this.uploadProvider = uploadProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
  }

  public static UploadServiceFactory create(ViewModule module,
      Provider<ModeRepository> uploadProvider, Provider<TaskExecutor> repositoryProvider,
      Provider<app.task.Provider> storeProvider) {
    return new UploadServiceFactory(module, uploadProvider, repositoryProvider, storeProvider);
  }

  public static ModeTask provideUploadService(ViewModule module,
      ModeRepository modeRepository, TaskExecutor taskExecutor, app.task.Provider provider) {
    return Preconditions.checkNotNullFromProvides(module.createStatusView(modeRepository, taskExecutor, provider));
  }

  @Override
  public ModeTask get() {
    return provideUploadService(module, uploadProvider.get(), repositoryProvider.get(), storeProvider.get());
  }
}
