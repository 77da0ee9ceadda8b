/*
 * Builds use-case objects from the collaborators passed in, and each call constructs a new
 * instance. Only the view-mode builder also reads the mode fixed at construction.
 */
package app.di2;

import android.app.Activity;
import app.prefs.DelayedAction;
import app.prefs.LogFolderStore;
import app.prefs.SettingsDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ArrayFieldTask;
import app.tasks.GetViewModeUseCase;
import app.tasks.SyncAction;
import app.tasks.UseCase;

public class ActivityBindings {

  public ActivityBindings() {
  }

  public ActivityBindings(Activity activity, int mode) {
    this.mode = mode;
  }

  UseCase buildSyncAction(LogFolderStore logFolderStore, TaskExecutor postExecutionThread, Provider threadFactory) {
    return new SyncAction(logFolderStore, postExecutionThread, threadFactory);
  }

  ArrayFieldTask buildArrayFieldTask(SettingsDataSource settingsDataSource, TaskExecutor postExecutionThread, Provider threadFactory) {
    return new ArrayFieldTask(settingsDataSource, postExecutionThread, threadFactory);
  }

  /**
   * Stays 0 when the no-argument constructor is used, because Java zero-initializes int fields, so
   * GetViewModeUseCase then receives 0.
   */
  private int mode;

  GetViewModeUseCase createViewModeUseCase(DelayedAction delayedAction, TaskExecutor postExecutionThread, Provider threadFactory) {
    return new GetViewModeUseCase(delayedAction, postExecutionThread, threadFactory, mode);
  }

}
