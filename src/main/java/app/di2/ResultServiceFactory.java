/*
 * Supplies GetViewModeUseCase instances by resolving a DelayedAction, a TaskExecutor and an
 * app.task Provider and passing them to ActivityBindings.createViewModeUseCase. configProvider
 * yields the executor, and clientProvider yields the app.task Provider passed as the last
 * argument. get() resolves all three per call.
 */
package app.di2;

import app.prefs.DelayedAction;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.GetViewModeUseCase;

public final class ResultServiceFactory implements javax.inject.Provider<GetViewModeUseCase> {
  private final ActivityBindings module;

  private final javax.inject.Provider<DelayedAction> sourceProvider;

  private final javax.inject.Provider<TaskExecutor> configProvider;

  private final javax.inject.Provider<Provider> clientProvider;

  public ResultServiceFactory(ActivityBindings module,
      javax.inject.Provider<DelayedAction> sourceProvider,
      javax.inject.Provider<TaskExecutor> configProvider,
      javax.inject.Provider<Provider> clientProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  public static ResultServiceFactory create(ActivityBindings module,
      javax.inject.Provider<DelayedAction> sourceProvider,
      javax.inject.Provider<TaskExecutor> configProvider,
      javax.inject.Provider<Provider> clientProvider) {
    return new ResultServiceFactory(module, sourceProvider, configProvider, clientProvider);
  }

  public static GetViewModeUseCase provideResultService(ActivityBindings module,
      DelayedAction source, TaskExecutor config, Provider client) {
    // Arguments are positional: source, then executor, then handler. A null result raises
    // NullPointerException through checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createViewModeUseCase(source, config, client));
  }

  @Override
  public GetViewModeUseCase get() {
    return provideResultService(module, sourceProvider.get(), configProvider.get(), clientProvider.get());
  }
}
