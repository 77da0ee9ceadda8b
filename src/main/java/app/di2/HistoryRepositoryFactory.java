package app.di2;

import app.prefs.FormRepository;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.VoiceTask;
import c7.a_2;
import r6.b;

/**
 * Supplies the VoiceTask that UseCaseModule2.createSyncStore builds from a FormRepository, a
 * TaskLocalDataSource, an executor and a Provider.
 */
public final class HistoryRepositoryFactory implements a_2<VoiceTask> {
  private final UseCaseModule2 module;

  private final a_2<FormRepository> sessionProvider;

  private final a_2<TaskLocalDataSource> draftProvider;

  private final a_2<TaskExecutor> repositoryProvider;

  private final a_2<app.task.Provider> storeProvider;

  /**
   * sessionProvider holds the FormRepository and draftProvider the TaskLocalDataSource. Match the
   * wiring by type, not by field name.
   */
  public HistoryRepositoryFactory(UseCaseModule2 module,
      a_2<FormRepository> sessionProvider, a_2<TaskLocalDataSource> draftProvider,
      a_2<TaskExecutor> repositoryProvider, a_2<app.task.Provider> storeProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.draftProvider = draftProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
  }

  public static HistoryRepositoryFactory create(UseCaseModule2 module,
      a_2<FormRepository> sessionProvider, a_2<TaskLocalDataSource> draftProvider,
      a_2<TaskExecutor> repositoryProvider, a_2<app.task.Provider> storeProvider) {
    return new HistoryRepositoryFactory(module, sessionProvider, draftProvider, repositoryProvider, storeProvider);
  }

  public static VoiceTask provideHistoryRepository(UseCaseModule2 module,
      FormRepository formRepository, TaskLocalDataSource taskLocalDataSource,
      TaskExecutor taskExecutor, app.task.Provider provider) {
    return b.d(module.createSyncStore(formRepository, taskLocalDataSource, taskExecutor, provider));
  }

  /**
   * Every call fetches the dependencies in constructor order and caches nothing.
   */
  @Override
  public VoiceTask get() {
    return provideHistoryRepository(module, sessionProvider.get(), draftProvider.get(), repositoryProvider.get(), storeProvider.get());
  }
}
