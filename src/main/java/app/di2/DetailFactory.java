/*
 * Builds a FormDataTask by calling the DataModule's createBundleStore with a FormRepository, a
 * TaskExecutor and an app.task.Provider drawn from the stored providers on each get(); a null
 * result from the module becomes a NullPointerException.
 */
package app.di2;

import app.prefs.FormRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.FormDataTask;

public final class DetailFactory implements javax.inject.Provider<FormDataTask> {
  private final DataModule module;

  private final javax.inject.Provider<FormRepository> formRepositoryProvider;

  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  /**
   * Yields an app.task.Provider, a type distinct from the javax.inject.Provider this class
   * implements; importing the former is why the latter is written fully qualified throughout.
   */
  private final javax.inject.Provider<Provider> handlerProvider;

  public DetailFactory(DataModule module, javax.inject.Provider<FormRepository> formRepositoryProvider,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.formRepositoryProvider = formRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public FormDataTask get() {
    return provideDetail(module, formRepositoryProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static DetailFactory create(DataModule module,
      javax.inject.Provider<FormRepository> formRepositoryProvider,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    return new DetailFactory(module, formRepositoryProvider, taskExecutorProvider, handlerProvider);
  }

  /**
   * Static form for callers that already hold the three dependencies; it adds only the null check
   * on the module's result.
   */
  public static FormDataTask provideDetail(DataModule instance,
      FormRepository formRepository, TaskExecutor taskExecutor, Provider handler) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createBundleStore(formRepository, taskExecutor, handler));
  }
}
