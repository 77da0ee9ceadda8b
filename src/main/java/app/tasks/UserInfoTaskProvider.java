package app.tasks;

import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import task.Provider;
import app.task.TaskExecutor;

/**
 * Builds a new FlagTask3 on each get. The task keeps its flag in a field, so one caller's setFlag
 * never reaches another caller's instance.
 */
public final class UserInfoTaskProvider implements c7.a_2 {
  private final c7.a_2<SettingsDataSource> settingsDataSourceProvider;

  private final c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider;

  private final c7.a_2<TaskExecutor> contextProvider;

  private final c7.a_2<Provider> configProvider;

  public UserInfoTaskProvider(
      c7.a_2<SettingsDataSource> settingsDataSourceProvider,
      c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider,
      c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider) {
    this.settingsDataSourceProvider = settingsDataSourceProvider;
    this.taskLocalDataSourceProvider = taskLocalDataSourceProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static UserInfoTaskProvider create(
      c7.a_2<SettingsDataSource> settingsDataSourceProvider,
      c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider,
      c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider) {
    return new UserInfoTaskProvider(settingsDataSourceProvider, taskLocalDataSourceProvider, contextProvider, configProvider);
  }

  public static FlagTask3 newInstance(SettingsDataSource formRepo,
      TaskLocalDataSource context, TaskExecutor config, Provider settings) {
    return new FlagTask3(formRepo, context, config, settings);
  }

  /**
   * Order is settings source, local source, executor, provider, as FlagTask3's constructor takes
   * them. Go by the types, not the parameter names.
   */
  @Override
  public FlagTask3 get() {
    return newInstance(settingsDataSourceProvider.get(), taskLocalDataSourceProvider.get(), contextProvider.get(), configProvider.get());
  }
}
