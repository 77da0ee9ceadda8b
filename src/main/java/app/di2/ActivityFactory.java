package app.di2;

import app.prefs.LogFolderStore;
import app.task.TaskExecutor;
import app.tasks.UseCase;
import c7.a_2;

/**
 * Supplies a UseCase through ActivityBindings.buildSyncAction. The value is always a new
 * SyncAction, typed only as UseCase.
 */
public final class ActivityFactory implements a_2<UseCase> {
  private final ActivityBindings module;

  private final a_2<LogFolderStore> firstProvider;

  private final a_2<TaskExecutor> secondProvider;

  private final a_2<app.task.Provider> thirdProvider;

  public ActivityFactory(ActivityBindings module, a_2<LogFolderStore> firstProvider,
      a_2<TaskExecutor> secondProvider, a_2<app.task.Provider> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ActivityFactory create(ActivityBindings module,
      a_2<LogFolderStore> firstProvider, a_2<TaskExecutor> secondProvider,
      a_2<app.task.Provider> thirdProvider) {
    return new ActivityFactory(module, firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Callers see only the UseCase type, so SyncAction-specific members need a cast to reach.
   */
  public static UseCase provideActivity(ActivityBindings module, LogFolderStore syncSettingSource,
      TaskExecutor postExecutionThread, app.task.Provider threadFactory) {
    return r6.b.d(module.buildSyncAction(syncSettingSource, postExecutionThread, threadFactory));
  }

  @Override
  public UseCase get() {
    // The three inputs are fetched again on every call.
    return provideActivity(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get());
  }
}
