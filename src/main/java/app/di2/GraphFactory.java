package app.di2;

import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.DefaultTask;

/**
 * Supplies a DefaultTask through UseCaseModule3.createLogoutUseCase. ViewModelFactory2 supplies
 * the same type from ScreenModule.
 */
public final class GraphFactory implements c7.a_2<DefaultTask> {
  private final UseCaseModule3 module;

  private final c7.a_2<TaskExecutor> taskExecutorProvider;

  private final c7.a_2<Provider> handlerProvider;

  public GraphFactory(UseCaseModule3 module, c7.a_2<TaskExecutor> taskExecutorProvider,
      c7.a_2<Provider> handlerProvider) {
    this.module = module;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public DefaultTask get() {
    // Executor and handler are resolved again on every call.
    return provideGraph(module, taskExecutorProvider.get(), handlerProvider.get());
  }

  public static GraphFactory create(UseCaseModule3 module,
      c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<Provider> handlerProvider) {
    return new GraphFactory(module, taskExecutorProvider, handlerProvider);
  }

  public static DefaultTask provideGraph(UseCaseModule3 instance, TaskExecutor taskExecutor,
      Provider handler) {
    return r6.b.d(instance.createLogoutUseCase(taskExecutor, handler));
  }
}
