/*
 * Yields a DefaultTask from UseCaseModule3.createLogoutUseCase, given a TaskExecutor and an
 * app.task.Provider taken from the stored providers on each get(). Nothing is cached here; a null
 * from the module becomes a NullPointerException.
 */
package app.di2;

import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.DefaultTask;

public final class GraphFactory implements javax.inject.Provider<DefaultTask> {
  private final UseCaseModule3 module;

  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public GraphFactory(UseCaseModule3 module, javax.inject.Provider<TaskExecutor> taskExecutorProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public DefaultTask get() {
    return provideGraph(module, taskExecutorProvider.get(), handlerProvider.get());
  }

  public static GraphFactory create(UseCaseModule3 module,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    return new GraphFactory(module, taskExecutorProvider, handlerProvider);
  }

  /**
   * Static form for already-resolved dependencies; it forwards them unchanged and adds only the
   * null check.
   */
  public static DefaultTask provideGraph(UseCaseModule3 instance, TaskExecutor taskExecutor,
      Provider handler) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createLogoutUseCase(taskExecutor, handler));
  }
}
