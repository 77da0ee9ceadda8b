package app.di2;

import app.prefs.FolderSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.PageTask;

/**
 * Supplies PageTask through UseCaseModule3.createStreamUseCase. That method is package-private, so
 * this factory has to stay in app.di2. Each get() has the module build a new task.
 */
public final class ExecutorFactory implements c7.a_2<PageTask> {
  private final UseCaseModule3 module;

  private final c7.a_2<FolderSource> streamProvider;

  /**
   * Yields the TaskExecutor, not data.
   */
  private final c7.a_2<TaskExecutor> dataProvider;

  private final c7.a_2<Provider> handlerProvider;

  public ExecutorFactory(UseCaseModule3 module, c7.a_2<FolderSource> streamProvider,
      c7.a_2<TaskExecutor> dataProvider, c7.a_2<Provider> handlerProvider) {
    this.module = module;
    this.streamProvider = streamProvider;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ExecutorFactory create(UseCaseModule3 module,
      c7.a_2<FolderSource> streamProvider, c7.a_2<TaskExecutor> dataProvider,
      c7.a_2<Provider> handlerProvider) {
    return new ExecutorFactory(module, streamProvider, dataProvider, handlerProvider);
  }

  public static PageTask provideExecutor(UseCaseModule3 module,
      FolderSource stream, TaskExecutor data, Provider handler) {
    return r6.b.d(module.createStreamUseCase(stream, data, handler));
  }

  @Override
  public PageTask get() {
    return provideExecutor(module, streamProvider.get(), dataProvider.get(), handlerProvider.get());
  }
}
