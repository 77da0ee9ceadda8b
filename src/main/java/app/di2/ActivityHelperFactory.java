package app.di2;

import app.prefs.SettingsDataSource;
import app.task.TaskExecutor;
import app.tasks.ArrayFieldTask;
import c7.a_2;

/**
 * Supplies an ArrayFieldTask through ActivityBindings.buildArrayFieldTask, which always constructs
 * a new ArrayFieldTask.
 */
public final class ActivityHelperFactory implements a_2<ArrayFieldTask> {
  private final ActivityBindings module;

  private final a_2<SettingsDataSource> firstProvider;

  private final a_2<TaskExecutor> secondProvider;

  private final a_2<app.task.Provider> thirdProvider;

  public ActivityHelperFactory(ActivityBindings module,
      a_2<SettingsDataSource> firstProvider, a_2<TaskExecutor> secondProvider,
      a_2<app.task.Provider> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ActivityHelperFactory create(ActivityBindings module,
      a_2<SettingsDataSource> firstProvider, a_2<TaskExecutor> secondProvider,
      a_2<app.task.Provider> thirdProvider) {
    return new ActivityHelperFactory(module, firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Because buildArrayFieldTask uses new, every call returns a separate task, even when the inputs
   * are identical.
   */
  public static ArrayFieldTask provideActivityHelper(ActivityBindings module,
      SettingsDataSource messageSource, TaskExecutor taskThread, app.task.Provider threadFactory) {
    return r6.b.d(module.buildArrayFieldTask(messageSource, taskThread, threadFactory));
  }

  @Override
  public ArrayFieldTask get() {
    // Inputs are fetched from the providers on every call.
    return provideActivityHelper(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get());
  }
}
