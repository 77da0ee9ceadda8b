/*
 * Module with no fields whose two methods each build a new object, a LoadListAction or a
 * ToggleTask, from the same three dependencies; Provider here is app.task.Provider, not
 * javax.inject.Provider.
 */
package app.di2;

import app.prefs.ModeRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.LoadListAction;
import app.tasks.ToggleTask;

public class ServiceFactoryModule {
  public LoadListAction provideLoadListAction(ModeRepository modeRepository,
      TaskExecutor taskExecutor, Provider provider) {
    return new LoadListAction(modeRepository, taskExecutor, provider);
  }

  public ToggleTask provideToggleTask(ModeRepository modeRepository, TaskExecutor taskExecutor,
      Provider provider) {
    return new ToggleTask(modeRepository, taskExecutor, provider);
  }
}
