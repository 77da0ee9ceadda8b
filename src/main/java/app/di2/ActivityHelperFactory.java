/*
 * Produces an ArrayFieldTask. get() reads a settings data source, an executor and an
 * app.task.Provider from its providers and hands them, in that order, to
 * ActivityBindings.buildArrayFieldTask, which constructs a fresh task each time. The static
 * provideActivityHelper does the same work for callers that already hold the three values.
 */
package app.di2;

import app.prefs.SettingsDataSource;
import app.task.TaskExecutor;
import app.tasks.ArrayFieldTask;
import javax.inject.Provider;

public final class ActivityHelperFactory implements Provider<ArrayFieldTask> {
  private final ActivityBindings module;

  private final Provider<SettingsDataSource> firstProvider;

  private final Provider<TaskExecutor> secondProvider;

  /**
   * Declared with the fully qualified name because the Provider imported in this file is
   * javax.inject.Provider.
   */
  private final Provider<app.task.Provider> thirdProvider;

  public ActivityHelperFactory(ActivityBindings module,
      Provider<SettingsDataSource> firstProvider, Provider<TaskExecutor> secondProvider,
      Provider<app.task.Provider> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ActivityHelperFactory create(ActivityBindings module,
      Provider<SettingsDataSource> firstProvider, Provider<TaskExecutor> secondProvider,
      Provider<app.task.Provider> thirdProvider) {
    return new ActivityHelperFactory(module, firstProvider, secondProvider, thirdProvider);
  }

  public static ArrayFieldTask provideActivityHelper(ActivityBindings module,
      SettingsDataSource messageSource, TaskExecutor taskThread, app.task.Provider threadFactory) {
    // A null from the module method fails here with NullPointerException instead of being
    // injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.buildArrayFieldTask(messageSource, taskThread, threadFactory));
  }

  @Override
  public ArrayFieldTask get() {
    return provideActivityHelper(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get());
  }
}
