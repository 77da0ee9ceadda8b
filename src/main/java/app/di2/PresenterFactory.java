package app.di2;

import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ProgressTimerTask;

/**
 * Supplies ProgressTimerTask through InteractorModule.createSessionInteractor, which builds a new
 * task per call. Only the executor and handler are needed.
 */
public final class PresenterFactory implements c7.a_2<ProgressTimerTask> {
  private final InteractorModule module;

  /**
   * Yields the TaskExecutor, despite the data name.
   */
  private final c7.a_2<TaskExecutor> dataProvider;

  private final c7.a_2<Provider> handlerProvider;

  public PresenterFactory(InteractorModule module, c7.a_2<TaskExecutor> dataProvider,
      c7.a_2<Provider> handlerProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  public static PresenterFactory create(InteractorModule module,
      c7.a_2<TaskExecutor> dataProvider, c7.a_2<Provider> handlerProvider) {
    return new PresenterFactory(module, dataProvider, handlerProvider);
  }

  public static ProgressTimerTask providePresenter(InteractorModule module,
      TaskExecutor data, Provider handler) {
    return r6.b.d(module.createSessionInteractor(data, handler));
  }

  @Override
  public ProgressTimerTask get() {
    return providePresenter(module, dataProvider.get(), handlerProvider.get());
  }
}
