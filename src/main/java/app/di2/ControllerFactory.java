/*
 * Produces WorkflowTask instances by pulling five dependencies and passing them to
 * UseCaseModule2.createPaymentHandler: item and form repositories, a TaskLocalDataSource, a
 * TaskExecutor and an app.task Provider. Construction lives in the static provideController, so it
 * can be called with arguments that are already resolved. get() only resolves the providers and
 * forwards them in the same order.
 */
package app.di2;

import app.prefs.FormRepository;
import app.prefs.ItemRepository;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.WorkflowTask;

public final class ControllerFactory implements javax.inject.Provider<WorkflowTask> {
  private final UseCaseModule2 module;

  private final javax.inject.Provider<ItemRepository> sessionProvider;

  private final javax.inject.Provider<FormRepository> entityProvider;

  private final javax.inject.Provider<TaskLocalDataSource> interactorProvider;

  private final javax.inject.Provider<TaskExecutor> dataProvider;

  /**
   * Fully qualified javax.inject.Provider avoids a clash with the imported app.task.Provider,
   * which is what this field yields.
   */
  private final javax.inject.Provider<Provider> handlerProvider;

  public ControllerFactory(UseCaseModule2 module, javax.inject.Provider<ItemRepository> sessionProvider,
      javax.inject.Provider<FormRepository> entityProvider,
      javax.inject.Provider<TaskLocalDataSource> interactorProvider, javax.inject.Provider<TaskExecutor> dataProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.entityProvider = entityProvider;
    this.interactorProvider = interactorProvider;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ControllerFactory create(UseCaseModule2 module,
      javax.inject.Provider<ItemRepository> sessionProvider, javax.inject.Provider<FormRepository> entityProvider,
      javax.inject.Provider<TaskLocalDataSource> interactorProvider, javax.inject.Provider<TaskExecutor> dataProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    return new ControllerFactory(module, sessionProvider, entityProvider, interactorProvider, dataProvider, handlerProvider);
  }

  public static WorkflowTask provideController(UseCaseModule2 module,
      ItemRepository session, FormRepository entity, TaskLocalDataSource interactor,
      TaskExecutor data, Provider handler) {
    // Argument order must match createPaymentHandler's parameter list: session, entity,
    // interactor, executor, handler. checkNotNullFromProvides throws NullPointerException if the
    // module yields null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createPaymentHandler(session, entity, interactor, data, handler));
  }

  @Override
  public WorkflowTask get() {
    // No instance is cached here. Each get() call resolves all five providers, left to right as
    // Java evaluates arguments, and calls the module again.
    return provideController(module, sessionProvider.get(), entityProvider.get(), interactorProvider.get(), dataProvider.get(), handlerProvider.get());
  }
}
