package app.di2;

import app.prefs.ModeRepository;
import app.task.TaskExecutor;
import app.tasks.ModeTask;
import c7.a_2;
import r6.b;

/**
 * Supplies the ModeTask that ViewModule.createStatusView builds from a ModeRepository, an executor
 * and a Provider.
 */
public final class UploadServiceFactory implements a_2<ModeTask> {
  private final ViewModule module;

  private final a_2<ModeRepository> uploadProvider;

  private final a_2<TaskExecutor> repositoryProvider;

  private final a_2<app.task.Provider> storeProvider;

  public UploadServiceFactory(ViewModule module, a_2<ModeRepository> uploadProvider,
      a_2<TaskExecutor> repositoryProvider, a_2<app.task.Provider> storeProvider) {
    this.module = module;
    this.uploadProvider = uploadProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
  }

  public static UploadServiceFactory create(ViewModule module,
      a_2<ModeRepository> uploadProvider, a_2<TaskExecutor> repositoryProvider,
      a_2<app.task.Provider> storeProvider) {
    return new UploadServiceFactory(module, uploadProvider, repositoryProvider, storeProvider);
  }

  public static ModeTask provideUploadService(ViewModule module,
      ModeRepository modeRepository, TaskExecutor taskExecutor, app.task.Provider provider) {
    return b.d(module.createStatusView(modeRepository, taskExecutor, provider));
  }

  /**
   * uploadProvider yields the ModeRepository. All three dependencies are fetched again on each
   * call.
   */
  @Override
  public ModeTask get() {
    return provideUploadService(module, uploadProvider.get(), repositoryProvider.get(), storeProvider.get());
  }
}
