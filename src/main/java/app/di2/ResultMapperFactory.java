/*
 * Builds a LoadUserProfileUseCase by handing a SessionSource, a TaskLocalDataSource, a
 * TaskExecutor and an app.task.Provider to UseCaseFactoryBuilder.createLoadUserProfileUseCase. The
 * four providers are queried in that order on every get(), so a fresh lookup happens per call, and
 * the module's result is checked for null before it reaches the caller.
 */
package app.di2;

import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.LoadUserProfileUseCase;

public final class ResultMapperFactory implements javax.inject.Provider<LoadUserProfileUseCase> {
  private final UseCaseFactoryBuilder module;

  /**
   * Supplies the SessionSource, the first argument of createLoadUserProfileUseCase.
   */
  private final javax.inject.Provider<SessionSource> sessionSourceProvider;

  private final javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider;

  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public ResultMapperFactory(UseCaseFactoryBuilder module,
      javax.inject.Provider<SessionSource> sessionSourceProvider,
      javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.sessionSourceProvider = sessionSourceProvider;
    this.taskLocalDataSourceProvider = taskLocalDataSourceProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public LoadUserProfileUseCase get() {
    // If an earlier provider throws, later providers are not queried and the module is never
    // called.
    return provideResultMapper(module, sessionSourceProvider.get(), taskLocalDataSourceProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ResultMapperFactory create(UseCaseFactoryBuilder module,
      javax.inject.Provider<SessionSource> sessionSourceProvider,
      javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    return new ResultMapperFactory(module, sessionSourceProvider, taskLocalDataSourceProvider, taskExecutorProvider, handlerProvider);
  }

  /**
   * Static form usable when the four dependencies are already resolved; it forwards them unchanged
   * and throws NullPointerException if the module returns null.
   */
  public static LoadUserProfileUseCase provideResultMapper(UseCaseFactoryBuilder instance,
      SessionSource sessionSource, TaskLocalDataSource taskLocalDataSource, TaskExecutor taskExecutor,
      Provider handler) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createLoadUserProfileUseCase(sessionSource, taskLocalDataSource, taskExecutor, handler));
  }
}
