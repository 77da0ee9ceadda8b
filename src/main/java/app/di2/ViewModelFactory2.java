/*
 * Produces a DefaultTask through ScreenModule.createLogoutScreen, passing a TaskExecutor and an
 * app.task.Provider fetched on each get(). GraphFactory also yields a DefaultTask, but through
 * UseCaseModule3.createLogoutUseCase. A null from the module raises NullPointerException.
 */
package app.di2;

import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.DefaultTask;

public final class ViewModelFactory2 implements javax.inject.Provider<DefaultTask> {
  private final ScreenModule module;

  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public ViewModelFactory2(ScreenModule module, javax.inject.Provider<TaskExecutor> taskExecutorProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public DefaultTask get() {
    return provideViewModel(module, taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ViewModelFactory2 create(ScreenModule module,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    return new ViewModelFactory2(module, taskExecutorProvider, handlerProvider);
  }

  /**
   * Static form for already-resolved dependencies; it forwards them to createLogoutScreen and
   * checks the result for null.
   */
  public static DefaultTask provideViewModel(ScreenModule instance, TaskExecutor taskExecutor,
      Provider handler) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createLogoutScreen(taskExecutor, handler));
  }
}
