/*
 * Supplies a UseCase by taking a log-folder store, an executor and an app.task.Provider from three
 * injected providers and passing them to ActivityBindings.buildSyncAction, which returns a new
 * SyncAction. The static create and provideActivity build the factory or the value directly, and
 * get() chains them.
 */
package app.di2;

import app.prefs.LogFolderStore;
import app.task.TaskExecutor;
import app.tasks.UseCase;
import javax.inject.Provider;

public final class ActivityFactory implements Provider<UseCase> {
  private final ActivityBindings module;

  private final Provider<LogFolderStore> firstProvider;

  private final Provider<TaskExecutor> secondProvider;

  private final Provider<app.task.Provider> thirdProvider;

  public ActivityFactory(ActivityBindings module, Provider<LogFolderStore> firstProvider,
      Provider<TaskExecutor> secondProvider, Provider<app.task.Provider> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ActivityFactory create(ActivityBindings module,
      Provider<LogFolderStore> firstProvider, Provider<TaskExecutor> secondProvider,
      Provider<app.task.Provider> thirdProvider) {
    return new ActivityFactory(module, firstProvider, secondProvider, thirdProvider);
  }

  public static UseCase provideActivity(ActivityBindings module, LogFolderStore syncSettingSource,
      TaskExecutor postExecutionThread, app.task.Provider threadFactory) {
    // Throws NullPointerException if the binding method yields null, so injection sites never
    // receive null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.buildSyncAction(syncSettingSource, postExecutionThread, threadFactory));
  }

  @Override
  public UseCase get() {
    // Nothing is cached here: each call queries all three providers again, left to right.
    return provideActivity(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get());
  }
}
