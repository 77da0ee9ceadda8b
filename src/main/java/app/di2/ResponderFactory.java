package app.di2;

import app.prefs.WorkflowRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.PagedWorkflowsTask;

/**
 * Supplies PagedWorkflowsTask through DataModule.createAccountStore. Every get() resolves the
 * repository, executor and handler again and has the module build a new task.
 */
public final class ResponderFactory implements c7.a_2<PagedWorkflowsTask> {
  private final DataModule module;

  /**
   * Yields the WorkflowRepository, whatever the account name suggests.
   */
  private final c7.a_2<WorkflowRepository> accountProvider;

  private final c7.a_2<TaskExecutor> dataProvider;

  private final c7.a_2<Provider> handlerProvider;

  public ResponderFactory(DataModule module, c7.a_2<WorkflowRepository> accountProvider,
      c7.a_2<TaskExecutor> dataProvider, c7.a_2<Provider> handlerProvider) {
    this.module = module;
    this.accountProvider = accountProvider;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ResponderFactory create(DataModule module,
      c7.a_2<WorkflowRepository> accountProvider, c7.a_2<TaskExecutor> dataProvider,
      c7.a_2<Provider> handlerProvider) {
    return new ResponderFactory(module, accountProvider, dataProvider, handlerProvider);
  }

  public static PagedWorkflowsTask provideResponder(DataModule module,
      WorkflowRepository source, TaskExecutor data, Provider handler) {
    return r6.b.d(module.createAccountStore(source, data, handler));
  }

  @Override
  public PagedWorkflowsTask get() {
    return provideResponder(module, accountProvider.get(), dataProvider.get(), handlerProvider.get());
  }
}
