/*
 * Provides an AttachmentUploadTask built by ObjectFactory.newAccountStore from a workflow data
 * source, a task executor and a Provider, each taken from an injected provider. Each get call
 * pulls one value from every provider and hands them to the static provideReadUseCase, which
 * rejects a null result with an exception. Nothing is cached here, so each call returns whatever
 * the module builds from those fresh inputs.
 */
package app.di2;

import app.prefs.WorkflowDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.AttachmentUploadTask;

public final class ReadUseCaseFactory implements javax.inject.Provider<AttachmentUploadTask> {
  private final ObjectFactory component;

  private final javax.inject.Provider<WorkflowDataSource> repositoryProvider;

  private final javax.inject.Provider<TaskExecutor> executorProvider;

  private final javax.inject.Provider<Provider> utilsProvider;

  public ReadUseCaseFactory(ObjectFactory component,
      javax.inject.Provider<WorkflowDataSource> repositoryProvider,
      javax.inject.Provider<TaskExecutor> executorProvider, javax.inject.Provider<Provider> utilsProvider) {
    this.component = component;
    this.repositoryProvider = repositoryProvider;
    this.executorProvider = executorProvider;
    this.utilsProvider = utilsProvider;
  }

  public static ReadUseCaseFactory create(ObjectFactory component,
      javax.inject.Provider<WorkflowDataSource> repositoryProvider,
      javax.inject.Provider<TaskExecutor> executorProvider, javax.inject.Provider<Provider> utilsProvider) {
    return new ReadUseCaseFactory(component, repositoryProvider, executorProvider, utilsProvider);
  }

  /**
   * The repository, executor and utils arguments pass through unchanged, in that order, to
   * newAccountStore.
   */
  public static AttachmentUploadTask provideReadUseCase(ObjectFactory component,
      WorkflowDataSource repository, TaskExecutor executor, Provider utils) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.newAccountStore(repository, executor, utils));
  }

  @Override
  public AttachmentUploadTask get() {
    return provideReadUseCase(component, repositoryProvider.get(), executorProvider.get(), utilsProvider.get());
  }
}
