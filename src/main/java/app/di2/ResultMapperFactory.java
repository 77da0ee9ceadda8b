package app.di2;

import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.LoadUserProfileUseCase;

/**
 * Supplies a LoadUserProfileUseCase through UseCaseFactoryBuilder.createLoadUserProfileUseCase. It
 * takes the session source, the local task data source, the executor and the handler.
 */
public final class ResultMapperFactory implements c7.a_2<LoadUserProfileUseCase> {
  private final UseCaseFactoryBuilder module;

  private final c7.a_2<SessionSource> sessionSourceProvider;

  private final c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider;

  private final c7.a_2<TaskExecutor> taskExecutorProvider;

  private final c7.a_2<Provider> handlerProvider;

  public ResultMapperFactory(UseCaseFactoryBuilder module,
      c7.a_2<SessionSource> sessionSourceProvider,
      c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider,
      c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<Provider> handlerProvider) {
    this.module = module;
    this.sessionSourceProvider = sessionSourceProvider;
    this.taskLocalDataSourceProvider = taskLocalDataSourceProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public LoadUserProfileUseCase get() {
    // All four providers are resolved on every call, session source first. Nothing is reused
    // between calls.
    return provideResultMapper(module, sessionSourceProvider.get(), taskLocalDataSourceProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ResultMapperFactory create(UseCaseFactoryBuilder module,
      c7.a_2<SessionSource> sessionSourceProvider,
      c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider,
      c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<Provider> handlerProvider) {
    return new ResultMapperFactory(module, sessionSourceProvider, taskLocalDataSourceProvider, taskExecutorProvider, handlerProvider);
  }

  public static LoadUserProfileUseCase provideResultMapper(UseCaseFactoryBuilder instance,
      SessionSource sessionSource, TaskLocalDataSource taskLocalDataSource, TaskExecutor taskExecutor,
      Provider handler) {
    // The result goes through r6.b.d before it is returned.
    return r6.b.d(instance.createLoadUserProfileUseCase(sessionSource, taskLocalDataSource, taskExecutor, handler));
  }
}
