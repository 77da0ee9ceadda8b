package app.di2;

import app.prefs.FormRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ResultTask;

/**
 * Supplies ResultTask through ScreenModule.createOrderScreen, which is package-private and builds
 * a new task per call. ProcessorFactory supplies the same type through UseCaseModule3.
 */
public final class ObserverFactory implements c7.a_2<ResultTask> {
  private final ScreenModule module;

  private final c7.a_2<FormRepository> entityProvider;

  private final c7.a_2<TaskExecutor> dataProvider;

  private final c7.a_2<Provider> handlerProvider;

  public ObserverFactory(ScreenModule module, c7.a_2<FormRepository> entityProvider,
      c7.a_2<TaskExecutor> dataProvider, c7.a_2<Provider> handlerProvider) {
    this.module = module;
    this.entityProvider = entityProvider;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ObserverFactory create(ScreenModule module,
      c7.a_2<FormRepository> entityProvider, c7.a_2<TaskExecutor> dataProvider,
      c7.a_2<Provider> handlerProvider) {
    return new ObserverFactory(module, entityProvider, dataProvider, handlerProvider);
  }

  public static ResultTask provideObserver(ScreenModule module,
      FormRepository entity, TaskExecutor data, Provider handler) {
    return r6.b.d(module.createOrderScreen(entity, data, handler));
  }

  @Override
  public ResultTask get() {
    return provideObserver(module, entityProvider.get(), dataProvider.get(), handlerProvider.get());
  }
}
