/*
 * Supplies ResultTask instances by resolving a FormRepository, a TaskExecutor and an app.task
 * Provider and passing them to UseCaseModule3.createOrderUseCase. ObserverFactory builds the same
 * type with the same inputs through ScreenModule.createOrderScreen. get() resolves all three
 * providers on every call.
 */
package app.di2;

import app.prefs.FormRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ResultTask;

public final class ProcessorFactory implements javax.inject.Provider<ResultTask> {
  private final UseCaseModule3 module;

  private final javax.inject.Provider<FormRepository> entityProvider;

  private final javax.inject.Provider<TaskExecutor> dataProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public ProcessorFactory(UseCaseModule3 module, javax.inject.Provider<FormRepository> entityProvider,
      javax.inject.Provider<TaskExecutor> dataProvider, javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.entityProvider = entityProvider;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ProcessorFactory create(UseCaseModule3 module,
      javax.inject.Provider<FormRepository> entityProvider, javax.inject.Provider<TaskExecutor> dataProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    return new ProcessorFactory(module, entityProvider, dataProvider, handlerProvider);
  }

  public static ResultTask provideProcessor(UseCaseModule3 module,
      FormRepository entity, TaskExecutor data, Provider handler) {
    // createOrderUseCase is package-private, so this factory has to stay in app.di2. A null from
    // it raises NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createOrderUseCase(entity, data, handler));
  }

  @Override
  public ResultTask get() {
    return provideProcessor(module, entityProvider.get(), dataProvider.get(), handlerProvider.get());
  }
}
