/*
 * Supplies ResultTask instances through ScreenModule.createOrderScreen, passing a FormRepository,
 * a TaskExecutor and an app.task Provider resolved in get(). ProcessorFactory builds the same
 * ResultTask type from the same three inputs through UseCaseModule3.createOrderUseCase.
 */
package app.di2;

import app.prefs.FormRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ResultTask;

public final class ObserverFactory implements javax.inject.Provider<ResultTask> {
  private final ScreenModule module;

  private final javax.inject.Provider<FormRepository> entityProvider;

  private final javax.inject.Provider<TaskExecutor> dataProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public ObserverFactory(ScreenModule module, javax.inject.Provider<FormRepository> entityProvider,
      javax.inject.Provider<TaskExecutor> dataProvider, javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.entityProvider = entityProvider;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ObserverFactory create(ScreenModule module,
      javax.inject.Provider<FormRepository> entityProvider, javax.inject.Provider<TaskExecutor> dataProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    return new ObserverFactory(module, entityProvider, dataProvider, handlerProvider);
  }

  public static ResultTask provideObserver(ScreenModule module,
      FormRepository entity, TaskExecutor data, Provider handler) {
    // createOrderScreen is package-private, so this call compiles only from app.di2. A null result
    // triggers NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createOrderScreen(entity, data, handler));
  }

  @Override
  public ResultTask get() {
    return provideObserver(module, entityProvider.get(), dataProvider.get(), handlerProvider.get());
  }
}
