/*
 * Supplies a LogoutTask by gathering six collaborators from injected providers: a form repository,
 * a session source, preferences, an executor, an app.task.Provider and a task local data source.
 * It passes them to ModuleFactoryHelper.newLogoutTask. The constructor and static create only
 * store the providers. The work happens in get(), which queries all six afresh and calls the
 * module each time, caching nothing.
 */
package app.di2;

import app.prefs.FormRepository;
import app.prefs.Preferences;
import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.LogoutTask;
import javax.inject.Provider;

public final class ModelFactoryA implements Provider<LogoutTask> {
  private final ModuleFactoryHelper module;

  private final Provider<FormRepository> firstProvider;

  private final Provider<SessionSource> secondProvider;

  private final Provider<Preferences> thirdProvider;

  private final Provider<TaskExecutor> fourthProvider;

  private final Provider<app.task.Provider> fifthProvider;

  /**
   * Sixth in the constructor and last in the module call, after the executor and thread factory,
   * so its position must stay aligned in both places.
   */
  private final Provider<TaskLocalDataSource> sixthProvider;

  public ModelFactoryA(ModuleFactoryHelper module, Provider<FormRepository> firstProvider,
      Provider<SessionSource> secondProvider, Provider<Preferences> thirdProvider,
      Provider<TaskExecutor> fourthProvider, Provider<app.task.Provider> fifthProvider,
      Provider<TaskLocalDataSource> sixthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
    this.sixthProvider = sixthProvider;
  }

  public static ModelFactoryA create(ModuleFactoryHelper module, Provider<FormRepository> firstProvider,
      Provider<SessionSource> secondProvider, Provider<Preferences> thirdProvider,
      Provider<TaskExecutor> fourthProvider, Provider<app.task.Provider> fifthProvider,
      Provider<TaskLocalDataSource> sixthProvider) {
    return new ModelFactoryA(module, firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider);
  }

  public static LogoutTask provideModelA(ModuleFactoryHelper module,
      FormRepository formProvider, SessionSource sessionSource, Preferences settingsDataSource,
      TaskExecutor postExecutionThread, app.task.Provider threadFactory,
      TaskLocalDataSource taskLocalDataSource) {
    // Rejects a null LogoutTask with NullPointerException before it can be injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.newLogoutTask(formProvider, sessionSource, settingsDataSource, postExecutionThread, threadFactory, taskLocalDataSource));
  }

  @Override
  public LogoutTask get() {
    // Java evaluates these six get() calls left to right, so the form repository is resolved first
    // and the task local data source last.
    return provideModelA(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get(), this.sixthProvider.get());
  }
}
