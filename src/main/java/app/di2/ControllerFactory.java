package app.di2;

import app.prefs.FormRepository;
import app.prefs.ItemRepository;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.WorkflowTask;

/**
 * Supplies WorkflowTask through UseCaseModule2.createPaymentHandler. That method needs two
 * repositories plus a local data source, an executor and a handler, and all five are resolved on
 * every get().
 */
public final class ControllerFactory implements c7.a_2<WorkflowTask> {
  private final UseCaseModule2 module;

  private final c7.a_2<ItemRepository> sessionProvider;

  private final c7.a_2<FormRepository> entityProvider;

  /**
   * Yields the TaskLocalDataSource.
   */
  private final c7.a_2<TaskLocalDataSource> interactorProvider;

  private final c7.a_2<TaskExecutor> dataProvider;

  private final c7.a_2<Provider> handlerProvider;

  public ControllerFactory(UseCaseModule2 module, c7.a_2<ItemRepository> sessionProvider,
      c7.a_2<FormRepository> entityProvider,
      c7.a_2<TaskLocalDataSource> interactorProvider, c7.a_2<TaskExecutor> dataProvider,
      c7.a_2<Provider> handlerProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.entityProvider = entityProvider;
    this.interactorProvider = interactorProvider;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ControllerFactory create(UseCaseModule2 module,
      c7.a_2<ItemRepository> sessionProvider, c7.a_2<FormRepository> entityProvider,
      c7.a_2<TaskLocalDataSource> interactorProvider, c7.a_2<TaskExecutor> dataProvider,
      c7.a_2<Provider> handlerProvider) {
    return new ControllerFactory(module, sessionProvider, entityProvider, interactorProvider, dataProvider, handlerProvider);
  }

  public static WorkflowTask provideController(UseCaseModule2 module,
      ItemRepository session, FormRepository entity, TaskLocalDataSource interactor,
      TaskExecutor data, Provider handler) {
    // Argument order must match createPaymentHandler: ItemRepository, FormRepository,
    // TaskLocalDataSource, executor, handler.
    return r6.b.d(module.createPaymentHandler(session, entity, interactor, data, handler));
  }

  @Override
  public WorkflowTask get() {
    return provideController(module, sessionProvider.get(), entityProvider.get(), interactorProvider.get(), dataProvider.get(), handlerProvider.get());
  }
}
