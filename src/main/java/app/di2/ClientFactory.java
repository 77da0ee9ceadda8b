package app.di2;

import app.prefs.FolderSource;
import app.prefs.Preferences;
import app.task.TaskExecutor;
import app.tasks.NewServicesTask;
import c7.a_2;

/**
 * Supplies a NewServicesTask through ModuleFactoryHelper.newServicesTask. It uses Preferences and
 * FolderSource plus the TaskExecutor and app.task.Provider pair.
 */
public final class ClientFactory implements a_2<NewServicesTask> {
  private final ModuleFactoryHelper module;

  private final a_2<Preferences> firstProvider;

  private final a_2<FolderSource> secondProvider;

  private final a_2<TaskExecutor> thirdProvider;

  private final a_2<app.task.Provider> fourthProvider;

  public ClientFactory(ModuleFactoryHelper module, a_2<Preferences> firstProvider,
      a_2<FolderSource> secondProvider, a_2<TaskExecutor> thirdProvider,
      a_2<app.task.Provider> fourthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static ClientFactory create(ModuleFactoryHelper module,
      a_2<Preferences> firstProvider, a_2<FolderSource> secondProvider,
      a_2<TaskExecutor> thirdProvider, a_2<app.task.Provider> fourthProvider) {
    return new ClientFactory(module, firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  /**
   * Argument order follows newServicesTask: Preferences, FolderSource, TaskExecutor, then
   * app.task.Provider.
   */
  public static NewServicesTask provideClient(ModuleFactoryHelper module,
      Preferences settingsDataSource, FolderSource folderSource, TaskExecutor postExecutionThread,
      app.task.Provider threadFactory) {
    return r6.b.d(module.newServicesTask(settingsDataSource, folderSource, postExecutionThread, threadFactory));
  }

  @Override
  public NewServicesTask get() {
    // All four providers are read on each call, and nothing is cached in this class.
    return provideClient(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
  }
}
