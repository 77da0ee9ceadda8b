package app.di2;

import app.prefs.SessionSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ChildUploadTask;

/**
 * Supplies ChildUploadTask through ScreenModule.createScreenState. That method is package-private,
 * so this class must stay in app.di2. Each get() has the module build a new task.
 */
public final class DispatcherFactory implements c7.a_2<ChildUploadTask> {
  private final ScreenModule module;

  /**
   * Yields the SessionSource, which is passed to the task first.
   */
  private final c7.a_2<SessionSource> screenProvider;

  private final c7.a_2<TaskExecutor> dataProvider;

  private final c7.a_2<Provider> handlerProvider;

  public DispatcherFactory(ScreenModule module, c7.a_2<SessionSource> screenProvider,
      c7.a_2<TaskExecutor> dataProvider, c7.a_2<Provider> handlerProvider) {
    this.module = module;
    this.screenProvider = screenProvider;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  public static DispatcherFactory create(ScreenModule module,
      c7.a_2<SessionSource> screenProvider, c7.a_2<TaskExecutor> dataProvider,
      c7.a_2<Provider> handlerProvider) {
    return new DispatcherFactory(module, screenProvider, dataProvider, handlerProvider);
  }

  public static ChildUploadTask provideDispatcher(ScreenModule module,
      SessionSource screen, TaskExecutor data, Provider handler) {
    return r6.b.d(module.createScreenState(screen, data, handler));
  }

  @Override
  public ChildUploadTask get() {
    return provideDispatcher(module, screenProvider.get(), dataProvider.get(), handlerProvider.get());
  }
}
