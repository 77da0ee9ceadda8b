package app.di2;

import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ClientInfoTask;

/**
 * Supplies a ClientInfoTask through ScreenModule.createPingScreen. SummaryFactory supplies the
 * same type from UseCaseModule3.
 */
public final class ScreenFactory implements c7.a_2<ClientInfoTask> {
  private final ScreenModule module;

  private final c7.a_2<TaskExecutor> taskExecutorProvider;

  private final c7.a_2<Provider> handlerProvider;

  public ScreenFactory(ScreenModule module, c7.a_2<TaskExecutor> taskExecutorProvider,
      c7.a_2<Provider> handlerProvider) {
    this.module = module;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ClientInfoTask get() {
    // Executor and handler are resolved again on every call.
    return provideScreen(module, taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ScreenFactory create(ScreenModule module,
      c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<Provider> handlerProvider) {
    return new ScreenFactory(module, taskExecutorProvider, handlerProvider);
  }

  public static ClientInfoTask provideScreen(ScreenModule instance, TaskExecutor taskExecutor,
      Provider handler) {
    return r6.b.d(instance.createPingScreen(taskExecutor, handler));
  }
}
