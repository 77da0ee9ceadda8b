/*
 * Supplies ProgressTimerTask instances from InteractorModule.createSessionInteractor, which needs
 * only a TaskExecutor and an app.task Provider. get() resolves both on each call and forwards them
 * through the static providePresenter.
 */
package app.di2;

import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ProgressTimerTask;

public final class PresenterFactory implements javax.inject.Provider<ProgressTimerTask> {
  private final InteractorModule module;

  private final javax.inject.Provider<TaskExecutor> dataProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public PresenterFactory(InteractorModule module, javax.inject.Provider<TaskExecutor> dataProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  public static PresenterFactory create(InteractorModule module,
      javax.inject.Provider<TaskExecutor> dataProvider, javax.inject.Provider<Provider> handlerProvider) {
    return new PresenterFactory(module, dataProvider, handlerProvider);
  }

  public static ProgressTimerTask providePresenter(InteractorModule module,
      TaskExecutor data, Provider handler) {
    // checkNotNullFromProvides throws NullPointerException rather than return a null task.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createSessionInteractor(data, handler));
  }

  @Override
  public ProgressTimerTask get() {
    return providePresenter(module, dataProvider.get(), handlerProvider.get());
  }
}
