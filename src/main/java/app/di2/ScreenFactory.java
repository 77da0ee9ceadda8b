/*
 * Yields a ClientInfoTask from ScreenModule.createPingScreen, given a TaskExecutor and an
 * app.task.Provider read from the stored providers on each get(). A null from the module becomes a
 * NullPointerException, and no result is kept between calls.
 */
package app.di2;

import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ClientInfoTask;

public final class ScreenFactory implements javax.inject.Provider<ClientInfoTask> {
  private final ScreenModule module;

  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public ScreenFactory(ScreenModule module, javax.inject.Provider<TaskExecutor> taskExecutorProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ClientInfoTask get() {
    return provideScreen(module, taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ScreenFactory create(ScreenModule module,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    return new ScreenFactory(module, taskExecutorProvider, handlerProvider);
  }

  /**
   * Callable directly with resolved dependencies; it adds only the null check on
   * createPingScreen's result.
   */
  public static ClientInfoTask provideScreen(ScreenModule instance, TaskExecutor taskExecutor,
      Provider handler) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPingScreen(taskExecutor, handler));
  }
}
