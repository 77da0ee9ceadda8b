package app.tasks;

import app.prefs.OptionsSource;
import app.prefs.Preferences;
import task.Provider;
import app.task.TaskExecutor;

/**
 * Nothing is cached. Each get() calls all four providers again and returns a new
 * GetServicesUseCase.
 */
public final class ChildSyncProvider implements c7.a_2 {
  private final c7.a_2<OptionsSource> optionsProvider;

  private final c7.a_2<Preferences> preferencesProvider;

  private final c7.a_2<TaskExecutor> taskExecutorProvider;

  private final c7.a_2<Provider> handlerProvider;

  public ChildSyncProvider(c7.a_2<OptionsSource> optionsProvider,
      c7.a_2<Preferences> preferencesProvider, c7.a_2<TaskExecutor> taskExecutorProvider,
      c7.a_2<Provider> handlerProvider) {
    this.optionsProvider = optionsProvider;
    this.preferencesProvider = preferencesProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GetServicesUseCase get() {
    return newInstance(optionsProvider.get(), preferencesProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ChildSyncProvider create(c7.a_2<OptionsSource> optionsProvider,
      c7.a_2<Preferences> preferencesProvider, c7.a_2<TaskExecutor> taskExecutorProvider,
      c7.a_2<Provider> handlerProvider) {
    return new ChildSyncProvider(optionsProvider, preferencesProvider, taskExecutorProvider, handlerProvider);
  }

  /**
   * Builds the use case directly from dependencies in hand. Argument order follows the
   * constructor: options, preferences, executor, handler.
   */
  public static GetServicesUseCase newInstance(OptionsSource options, Preferences preferences,
      TaskExecutor taskExecutor, Provider handler) {
    return new GetServicesUseCase(options, preferences, taskExecutor, handler);
  }
}
