package app.di2;

import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.UserInfoTask;

/**
 * Supplies a UserInfoTask through ScreenModule.createFeedScreen. Executor and handler are fetched
 * on every get().
 */
public final class ExporterFactory implements c7.a_2<UserInfoTask> {
  private final ScreenModule module;

  private final c7.a_2<TaskExecutor> taskExecutorProvider;

  private final c7.a_2<Provider> handlerProvider;

  public ExporterFactory(ScreenModule module, c7.a_2<TaskExecutor> taskExecutorProvider,
      c7.a_2<Provider> handlerProvider) {
    this.module = module;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public UserInfoTask get() {
    // Executor is resolved before handler. Nothing is cached between calls.
    return provideExporter(module, taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ExporterFactory create(ScreenModule module,
      c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<Provider> handlerProvider) {
    return new ExporterFactory(module, taskExecutorProvider, handlerProvider);
  }

  public static UserInfoTask provideExporter(ScreenModule instance, TaskExecutor taskExecutor,
      Provider handler) {
    return r6.b.d(instance.createFeedScreen(taskExecutor, handler));
  }
}
