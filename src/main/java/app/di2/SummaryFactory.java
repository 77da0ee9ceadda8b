/*
 * Yields a ClientInfoTask from UseCaseModule3.createPingUseCase, given a TaskExecutor and an
 * app.task.Provider read from the stored providers on each get(). ScreenFactory also produces a
 * ClientInfoTask, but through ScreenModule.createPingScreen. A null from the module becomes a
 * NullPointerException.
 */
package app.di2;

import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ClientInfoTask;

public final class SummaryFactory implements javax.inject.Provider<ClientInfoTask> {
  private final UseCaseModule3 module;

  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public SummaryFactory(UseCaseModule3 module, javax.inject.Provider<TaskExecutor> taskExecutorProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ClientInfoTask get() {
    return provideSummary(module, taskExecutorProvider.get(), handlerProvider.get());
  }

  public static SummaryFactory create(UseCaseModule3 module,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    return new SummaryFactory(module, taskExecutorProvider, handlerProvider);
  }

  /**
   * Callable directly with resolved dependencies; it adds only the null check.
   */
  public static ClientInfoTask provideSummary(UseCaseModule3 instance, TaskExecutor taskExecutor,
      Provider handler) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPingUseCase(taskExecutor, handler));
  }
}
