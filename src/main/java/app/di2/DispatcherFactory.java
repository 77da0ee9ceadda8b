/*
 * Supplies ChildUploadTask instances by resolving a SessionSource, a TaskExecutor and an app.task
 * Provider and passing them to ScreenModule.createScreenState. The static provideDispatcher does
 * the build and the null check; get() resolves the providers on each call and forwards them.
 * Because createScreenState is package-private, this factory must stay in app.di2.
 */
package app.di2;

import app.prefs.SessionSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ChildUploadTask;

public final class DispatcherFactory implements javax.inject.Provider<ChildUploadTask> {
  private final ScreenModule module;

  private final javax.inject.Provider<SessionSource> screenProvider;

  private final javax.inject.Provider<TaskExecutor> dataProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public DispatcherFactory(ScreenModule module, javax.inject.Provider<SessionSource> screenProvider,
      javax.inject.Provider<TaskExecutor> dataProvider, javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.screenProvider = screenProvider;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  public static DispatcherFactory create(ScreenModule module,
      javax.inject.Provider<SessionSource> screenProvider, javax.inject.Provider<TaskExecutor> dataProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    return new DispatcherFactory(module, screenProvider, dataProvider, handlerProvider);
  }

  public static ChildUploadTask provideDispatcher(ScreenModule module,
      SessionSource screen, TaskExecutor data, Provider handler) {
    // checkNotNullFromProvides turns a null from createScreenState into a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createScreenState(screen, data, handler));
  }

  @Override
  public ChildUploadTask get() {
    return provideDispatcher(module, screenProvider.get(), dataProvider.get(), handlerProvider.get());
  }
}
