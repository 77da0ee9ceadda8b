/*
 * Supplies PagedWorkflowsTask instances by resolving a WorkflowRepository, a TaskExecutor and an
 * app.task Provider and passing them to DataModule.createAccountStore, which wraps them in a new
 * task. The static provideResponder performs that call and the null check; get() only resolves the
 * three providers per call.
 */
package app.di2;

import app.prefs.WorkflowRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.PagedWorkflowsTask;

public final class ResponderFactory implements javax.inject.Provider<PagedWorkflowsTask> {
  private final DataModule module;

  private final javax.inject.Provider<WorkflowRepository> accountProvider;

  private final javax.inject.Provider<TaskExecutor> dataProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public ResponderFactory(DataModule module, javax.inject.Provider<WorkflowRepository> accountProvider,
      javax.inject.Provider<TaskExecutor> dataProvider, javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.accountProvider = accountProvider;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ResponderFactory create(DataModule module,
      javax.inject.Provider<WorkflowRepository> accountProvider, javax.inject.Provider<TaskExecutor> dataProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    return new ResponderFactory(module, accountProvider, dataProvider, handlerProvider);
  }

  public static PagedWorkflowsTask provideResponder(DataModule module,
      WorkflowRepository source, TaskExecutor data, Provider handler) {
    // checkNotNullFromProvides throws NullPointerException if createAccountStore returns null; as
    // shown, that method returns a new object each time.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createAccountStore(source, data, handler));
  }

  @Override
  public PagedWorkflowsTask get() {
    return provideResponder(module, accountProvider.get(), dataProvider.get(), handlerProvider.get());
  }
}
