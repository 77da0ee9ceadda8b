package app.di2;

import app.prefs.WorkflowDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.AttachmentUploadTask;

/**
 * Supplies an AttachmentUploadTask built by the module's newAccountStore.
 */
public final class ReadUseCaseFactory implements c7.a_2<AttachmentUploadTask> {
  private final ObjectFactory component;

  private final c7.a_2<WorkflowDataSource> repositoryProvider;

  private final c7.a_2<TaskExecutor> executorProvider;

  private final c7.a_2<Provider> utilsProvider;

  public ReadUseCaseFactory(ObjectFactory component,
      c7.a_2<WorkflowDataSource> repositoryProvider,
      c7.a_2<TaskExecutor> executorProvider, c7.a_2<Provider> utilsProvider) {
    this.component = component;
    this.repositoryProvider = repositoryProvider;
    this.executorProvider = executorProvider;
    this.utilsProvider = utilsProvider;
  }

  public static ReadUseCaseFactory createReadUseCaseFactory(ObjectFactory component,
      c7.a_2<WorkflowDataSource> repositoryProvider,
      c7.a_2<TaskExecutor> executorProvider, c7.a_2<Provider> utilsProvider) {
    return new ReadUseCaseFactory(component, repositoryProvider, executorProvider, utilsProvider);
  }

  public static AttachmentUploadTask provideReadUseCase(ObjectFactory component,
      WorkflowDataSource repository, TaskExecutor executor, Provider utils) {
    // The arguments go to newAccountStore in this order, and the result is passed through r6.b.d.
    return r6.b.d(component.newAccountStore(repository, executor, utils));
  }

  @Override
  public AttachmentUploadTask get() {
    // All three providers are read on every call.
    return provideReadUseCase(component, repositoryProvider.get(), executorProvider.get(), utilsProvider.get());
  }
}
