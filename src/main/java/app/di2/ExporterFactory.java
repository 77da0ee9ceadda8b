/*
 * Produces a UserInfoTask through ScreenModule.createFeedScreen, passing a TaskExecutor and an
 * app.task.Provider fetched from their providers on every get(). The factory keeps no result, and
 * a null from the module raises NullPointerException in provideExporter.
 */
package app.di2;

import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.UserInfoTask;

public final class ExporterFactory implements javax.inject.Provider<UserInfoTask> {
  private final ScreenModule module;

  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public ExporterFactory(ScreenModule module, javax.inject.Provider<TaskExecutor> taskExecutorProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public UserInfoTask get() {
    return provideExporter(module, taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ExporterFactory create(ScreenModule module,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    return new ExporterFactory(module, taskExecutorProvider, handlerProvider);
  }

  /**
   * Callable directly with resolved dependencies; the argument order matches createFeedScreen's
   * parameters.
   */
  public static UserInfoTask provideExporter(ScreenModule instance, TaskExecutor taskExecutor,
      Provider handler) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createFeedScreen(taskExecutor, handler));
  }
}
