/*
 * Supplies a VoiceTask built by UseCaseModule2.createSyncStore from a FormRepository, a
 * TaskLocalDataSource, a TaskExecutor and an app.task.Provider. The constructor and the static
 * create store the providers, and each get() resolves them and passes them through
 * provideHistoryRepository, which makes the module call and the null check. Nothing is cached, so
 * whether instances are reused depends on the module and the wrapped providers.
 */
package app.di2;

import app.prefs.FormRepository;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.VoiceTask;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class HistoryRepositoryFactory implements Provider<VoiceTask> {
  private final UseCaseModule2 module;

  private final Provider<FormRepository> sessionProvider;

  private final Provider<TaskLocalDataSource> draftProvider;

  private final Provider<TaskExecutor> repositoryProvider;

  /**
   * Fully qualified because Provider on its own means javax.inject.Provider in this file.
   */
  private final Provider<app.task.Provider> storeProvider;

  public HistoryRepositoryFactory(UseCaseModule2 module,
      Provider<FormRepository> sessionProvider, Provider<TaskLocalDataSource> draftProvider,
      Provider<TaskExecutor> repositoryProvider, Provider<app.task.Provider> storeProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.draftProvider = draftProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
  }

  public static HistoryRepositoryFactory create(UseCaseModule2 module,
      Provider<FormRepository> sessionProvider, Provider<TaskLocalDataSource> draftProvider,
      Provider<TaskExecutor> repositoryProvider, Provider<app.task.Provider> storeProvider) {
    return new HistoryRepositoryFactory(module, sessionProvider, draftProvider, repositoryProvider, storeProvider);
  }

  public static VoiceTask provideHistoryRepository(UseCaseModule2 module,
      FormRepository formRepository, TaskLocalDataSource taskLocalDataSource,
      TaskExecutor taskExecutor, app.task.Provider provider) {
    // Arguments reach createSyncStore in the order form repository, local data source, executor,
    // provider.
    return Preconditions.checkNotNullFromProvides(module.createSyncStore(formRepository, taskLocalDataSource, taskExecutor, provider));
  }

  @Override
  public VoiceTask get() {
    return provideHistoryRepository(module, sessionProvider.get(), draftProvider.get(), repositoryProvider.get(), storeProvider.get());
  }
}
