/*
 * Injection provider that builds a new FlagTask3 on each get() from four nested providers.
 * settingsDataSourceProvider supplies the SettingsDataSource and taskLocalDataSourceProvider the
 * TaskLocalDataSource; contextProvider gives the executor and configProvider the app Provider.
 */
package app.tasks;

import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class UserInfoTaskProvider implements javax.inject.Provider {
  private final javax.inject.Provider<SettingsDataSource> settingsDataSourceProvider;

  private final javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider;

  private final javax.inject.Provider<TaskExecutor> contextProvider;

  private final javax.inject.Provider<Provider> configProvider;

  /**
   * Keeps all four providers unresolved until get().
   */
  public UserInfoTaskProvider(
      javax.inject.Provider<SettingsDataSource> settingsDataSourceProvider,
      javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider,
      javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider) {
    this.settingsDataSourceProvider = settingsDataSourceProvider;
    this.taskLocalDataSourceProvider = taskLocalDataSourceProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static UserInfoTaskProvider create(
      javax.inject.Provider<SettingsDataSource> settingsDataSourceProvider,
      javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider,
      javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider) {
    return new UserInfoTaskProvider(settingsDataSourceProvider, taskLocalDataSourceProvider, contextProvider, configProvider);
  }

  /**
   * Here formRepo is the SettingsDataSource, context the TaskLocalDataSource, config the executor
   * and settings the app Provider, passed to FlagTask3 in the order its constructor takes them.
   */
  public static FlagTask3 newInstance(SettingsDataSource formRepo,
      TaskLocalDataSource context, TaskExecutor config, Provider settings) {
    return new FlagTask3(formRepo, context, config, settings);
  }

  /**
   * Asks every provider again on each call, so no FlagTask3 and its flag are shared.
   */
  @Override
  public FlagTask3 get() {
    return newInstance(settingsDataSourceProvider.get(), taskLocalDataSourceProvider.get(), contextProvider.get(), configProvider.get());
  }
}
