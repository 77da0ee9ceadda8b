package app.di2;

import app.prefs.FormRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ResultTask;

/**
 * Supplies ResultTask through UseCaseModule3.createOrderUseCase, which is package-private, so this
 * class must stay in app.di2. ObserverFactory supplies the same type through ScreenModule.
 */
public final class ProcessorFactory implements c7.a_2<ResultTask> {
  private final UseCaseModule3 module;

  /**
   * Yields the FormRepository that the task is built on.
   */
  private final c7.a_2<FormRepository> entityProvider;

  private final c7.a_2<TaskExecutor> dataProvider;

  private final c7.a_2<Provider> handlerProvider;

  public ProcessorFactory(UseCaseModule3 module, c7.a_2<FormRepository> entityProvider,
      c7.a_2<TaskExecutor> dataProvider, c7.a_2<Provider> handlerProvider) {
    this.module = module;
    this.entityProvider = entityProvider;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ProcessorFactory create(UseCaseModule3 module,
      c7.a_2<FormRepository> entityProvider, c7.a_2<TaskExecutor> dataProvider,
      c7.a_2<Provider> handlerProvider) {
    return new ProcessorFactory(module, entityProvider, dataProvider, handlerProvider);
  }

  public static ResultTask provideProcessor(UseCaseModule3 module,
      FormRepository entity, TaskExecutor data, Provider handler) {
    return r6.b.d(module.createOrderUseCase(entity, data, handler));
  }

  @Override
  public ResultTask get() {
    return provideProcessor(module, entityProvider.get(), dataProvider.get(), handlerProvider.get());
  }
}
