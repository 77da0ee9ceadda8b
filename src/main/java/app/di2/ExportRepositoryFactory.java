/*
 * Supplies a FileUploadTask built by UseCaseModule2.createSyncMonitor from a FormRepository, a
 * TaskLocalDataSource, a TaskExecutor and an app.task.Provider. It has the same four dependencies
 * as CacheRepositoryFactory and HistoryRepositoryFactory but calls a different module method, so
 * the three differ only in which object comes back. Every get() resolves all four providers again
 * and caches nothing.
 */
package app.di2;

import app.prefs.FormRepository;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.FileUploadTask;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ExportRepositoryFactory implements Provider<FileUploadTask> {
  private final UseCaseModule2 module;

  private final Provider<FormRepository> sessionProvider;

  private final Provider<TaskLocalDataSource> draftProvider;

  private final Provider<TaskExecutor> repositoryProvider;

  private final Provider<app.task.Provider> storeProvider;

  public ExportRepositoryFactory(UseCaseModule2 module,
      Provider<FormRepository> sessionProvider, Provider<TaskLocalDataSource> draftProvider,
      Provider<TaskExecutor> repositoryProvider, Provider<app.task.Provider> storeProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.draftProvider = draftProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
  }

  public static ExportRepositoryFactory create(UseCaseModule2 module,
      Provider<FormRepository> sessionProvider, Provider<TaskLocalDataSource> draftProvider,
      Provider<TaskExecutor> repositoryProvider, Provider<app.task.Provider> storeProvider) {
    return new ExportRepositoryFactory(module, sessionProvider, draftProvider, repositoryProvider, storeProvider);
  }

  public static FileUploadTask provideExportRepository(UseCaseModule2 module,
      FormRepository formRepository, TaskLocalDataSource taskLocalDataSource,
      TaskExecutor taskExecutor, app.task.Provider provider) {
    // createSyncMonitor receives the values in the order form repository, local data source,
    // executor, provider; a null return becomes NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createSyncMonitor(formRepository, taskLocalDataSource, taskExecutor, provider));
  }

  @Override
  public FileUploadTask get() {
    // Left-to-right evaluation resolves sessionProvider first and storeProvider last.
    return provideExportRepository(module, sessionProvider.get(), draftProvider.get(), repositoryProvider.get(), storeProvider.get());
  }
}
