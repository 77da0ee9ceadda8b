/*
 * Supplies PageTask instances. get() resolves a FolderSource, a TaskExecutor and an app.task
 * Provider, and provideExecutor passes them to UseCaseModule3.createStreamUseCase. That method is
 * package-private, which ties this factory to app.di2. A null result raises NullPointerException
 * through checkNotNullFromProvides.
 */
package app.di2;

import app.prefs.FolderSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.PageTask;

public final class ExecutorFactory implements javax.inject.Provider<PageTask> {
  private final UseCaseModule3 module;

  private final javax.inject.Provider<FolderSource> streamProvider;

  private final javax.inject.Provider<TaskExecutor> dataProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public ExecutorFactory(UseCaseModule3 module, javax.inject.Provider<FolderSource> streamProvider,
      javax.inject.Provider<TaskExecutor> dataProvider, javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.streamProvider = streamProvider;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ExecutorFactory create(UseCaseModule3 module,
      javax.inject.Provider<FolderSource> streamProvider, javax.inject.Provider<TaskExecutor> dataProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    return new ExecutorFactory(module, streamProvider, dataProvider, handlerProvider);
  }

  public static PageTask provideExecutor(UseCaseModule3 module,
      FolderSource stream, TaskExecutor data, Provider handler) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createStreamUseCase(stream, data, handler));
  }

  @Override
  public PageTask get() {
    // No PageTask is cached here; each get() re-resolves all three providers and calls the module
    // again.
    return provideExecutor(module, streamProvider.get(), dataProvider.get(), handlerProvider.get());
  }
}
