/*
 * Builds GetServicesUseCase instances from four injected providers. The constructor and create
 * only store the providers; each get call pulls a current value from every provider and passes
 * them to newInstance, so each call yields a new use case. newInstance can be called directly when
 * the options, preferences, executor and handler are already at hand.
 */
package app.tasks;

import app.prefs.OptionsSource;
import app.prefs.Preferences;
import app.task.Provider;
import app.task.TaskExecutor;

public final class ChildSyncProvider implements javax.inject.Provider {
  private final javax.inject.Provider<OptionsSource> optionsProvider;

  private final javax.inject.Provider<Preferences> preferencesProvider;

  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public ChildSyncProvider(javax.inject.Provider<OptionsSource> optionsProvider,
      javax.inject.Provider<Preferences> preferencesProvider, javax.inject.Provider<TaskExecutor> taskExecutorProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    this.optionsProvider = optionsProvider;
    this.preferencesProvider = preferencesProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GetServicesUseCase get() {
    // Every provider's get runs on each call, so whether the use cases share one options source or
    // preferences depends on how those providers are bound.
    return newInstance(optionsProvider.get(), preferencesProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ChildSyncProvider create(javax.inject.Provider<OptionsSource> optionsProvider,
      javax.inject.Provider<Preferences> preferencesProvider, javax.inject.Provider<TaskExecutor> taskExecutorProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    return new ChildSyncProvider(optionsProvider, preferencesProvider, taskExecutorProvider, handlerProvider);
  }

  public static GetServicesUseCase newInstance(OptionsSource options, Preferences preferences,
      TaskExecutor taskExecutor, Provider handler) {
    return new GetServicesUseCase(options, preferences, taskExecutor, handler);
  }
}
