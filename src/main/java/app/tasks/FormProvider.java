/*
 * Injection provider that builds a new FlagPairTask2 on each get() from four nested providers.
 * formRepoProvider supplies the SettingsDataSource, contextProvider the TaskLocalDataSource,
 * configProvider the TaskExecutor and settingsProvider the app Provider.
 */
package app.tasks;

import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class FormProvider implements javax.inject.Provider {
  private final javax.inject.Provider<SettingsDataSource> formRepoProvider;

  private final javax.inject.Provider<TaskLocalDataSource> contextProvider;

  private final javax.inject.Provider<TaskExecutor> configProvider;

  private final javax.inject.Provider<Provider> settingsProvider;

  /**
   * Only stores the four providers; they are queried in get().
   */
  public FormProvider(
      javax.inject.Provider<SettingsDataSource> formRepoProvider,
      javax.inject.Provider<TaskLocalDataSource> contextProvider,
      javax.inject.Provider<TaskExecutor> configProvider,
      javax.inject.Provider<Provider> settingsProvider) {
    this.formRepoProvider = formRepoProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
  }

  public static FormProvider create(
      javax.inject.Provider<SettingsDataSource> formRepoProvider,
      javax.inject.Provider<TaskLocalDataSource> contextProvider,
      javax.inject.Provider<TaskExecutor> configProvider,
      javax.inject.Provider<Provider> settingsProvider) {
    return new FormProvider(formRepoProvider, contextProvider, configProvider, settingsProvider);
  }

  /**
   * Passes settings source, local data source, executor and app Provider to the FlagPairTask2
   * constructor in the order received.
   */
  public static FlagPairTask2 newInstance(SettingsDataSource formRepo,
      TaskLocalDataSource context, TaskExecutor config, Provider settings) {
    return new FlagPairTask2(formRepo, context, config, settings);
  }

  /**
   * Asks all four providers anew on each call, so no FlagPairTask2 is shared between callers.
   */
  @Override
  public FlagPairTask2 get() {
    return newInstance(formRepoProvider.get(), contextProvider.get(), configProvider.get(), settingsProvider.get());
  }
}
