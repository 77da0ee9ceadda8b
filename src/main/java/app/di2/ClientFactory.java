/*
 * Yields a NewServicesTask by reading preferences, a folder source, an executor and an
 * app.task.Provider from four injected providers and passing them to
 * ModuleFactoryHelper.newServicesTask. Construction only stores the providers. Each get() queries
 * all four, left to right, and calls the module again, caching nothing.
 */
package app.di2;

import app.prefs.FolderSource;
import app.prefs.Preferences;
import app.task.TaskExecutor;
import app.tasks.NewServicesTask;
import javax.inject.Provider;

public final class ClientFactory implements Provider<NewServicesTask> {
  private final ModuleFactoryHelper module;

  private final Provider<Preferences> firstProvider;

  private final Provider<FolderSource> secondProvider;

  private final Provider<TaskExecutor> thirdProvider;

  /**
   * Spelled out in full because Provider in this file refers to javax.inject.Provider.
   */
  private final Provider<app.task.Provider> fourthProvider;

  public ClientFactory(ModuleFactoryHelper module, Provider<Preferences> firstProvider,
      Provider<FolderSource> secondProvider, Provider<TaskExecutor> thirdProvider,
      Provider<app.task.Provider> fourthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static ClientFactory create(ModuleFactoryHelper module,
      Provider<Preferences> firstProvider, Provider<FolderSource> secondProvider,
      Provider<TaskExecutor> thirdProvider, Provider<app.task.Provider> fourthProvider) {
    return new ClientFactory(module, firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static NewServicesTask provideClient(ModuleFactoryHelper module,
      Preferences settingsDataSource, FolderSource folderSource, TaskExecutor postExecutionThread,
      app.task.Provider threadFactory) {
    // Arguments go to newServicesTask in parameter order, and a null return raises
    // NullPointerException before anything is injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.newServicesTask(settingsDataSource, folderSource, postExecutionThread, threadFactory));
  }

  @Override
  public NewServicesTask get() {
    return provideClient(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
  }
}
