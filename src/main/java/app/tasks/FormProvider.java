package app.tasks;

import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import task.Provider;
import app.task.TaskExecutor;

/**
 * Builds a new FlagPairTask2 on each get. formRepoProvider supplies the SettingsDataSource, and
 * contextProvider supplies the TaskLocalDataSource.
 */
public final class FormProvider implements c7.a_2 {
  private final c7.a_2<SettingsDataSource> formRepoProvider;

  private final c7.a_2<TaskLocalDataSource> contextProvider;

  private final c7.a_2<TaskExecutor> configProvider;

  private final c7.a_2<Provider> settingsProvider;

  public FormProvider(
      c7.a_2<SettingsDataSource> formRepoProvider,
      c7.a_2<TaskLocalDataSource> contextProvider,
      c7.a_2<TaskExecutor> configProvider,
      c7.a_2<Provider> settingsProvider) {
    this.formRepoProvider = formRepoProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
  }

  public static FormProvider create(
      c7.a_2<SettingsDataSource> formRepoProvider,
      c7.a_2<TaskLocalDataSource> contextProvider,
      c7.a_2<TaskExecutor> configProvider,
      c7.a_2<Provider> settingsProvider) {
    return new FormProvider(formRepoProvider, contextProvider, configProvider, settingsProvider);
  }

  public static FlagPairTask2 newInstance(SettingsDataSource formRepo,
      TaskLocalDataSource context, TaskExecutor config, Provider settings) {
    return new FlagPairTask2(formRepo, context, config, settings);
  }

  /**
   * Dependencies are passed positionally as settings source, local source, executor, provider, and
   * each is fetched afresh on every call.
   */
  @Override
  public FlagPairTask2 get() {
    return newInstance(formRepoProvider.get(), contextProvider.get(), configProvider.get(), settingsProvider.get());
  }
}
