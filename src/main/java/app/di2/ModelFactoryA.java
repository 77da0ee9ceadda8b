package app.di2;

import app.prefs.FormRepository;
import app.prefs.Preferences;
import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.LogoutTask;
import c7.a_2;

/**
 * Supplies a LogoutTask through ModuleFactoryHelper.newLogoutTask, which takes six inputs:
 * FormRepository, SessionSource, Preferences, TaskExecutor, app.task.Provider and
 * TaskLocalDataSource.
 */
public final class ModelFactoryA implements a_2<LogoutTask> {
  private final ModuleFactoryHelper module;

  private final a_2<FormRepository> firstProvider;

  private final a_2<SessionSource> secondProvider;

  private final a_2<Preferences> thirdProvider;

  private final a_2<TaskExecutor> fourthProvider;

  private final a_2<app.task.Provider> fifthProvider;

  private final a_2<TaskLocalDataSource> sixthProvider;

  public ModelFactoryA(ModuleFactoryHelper module, a_2<FormRepository> firstProvider,
      a_2<SessionSource> secondProvider, a_2<Preferences> thirdProvider,
      a_2<TaskExecutor> fourthProvider, a_2<app.task.Provider> fifthProvider,
      a_2<TaskLocalDataSource> sixthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
    this.sixthProvider = sixthProvider;
  }

  public static ModelFactoryA create(ModuleFactoryHelper module, a_2<FormRepository> firstProvider,
      a_2<SessionSource> secondProvider, a_2<Preferences> thirdProvider,
      a_2<TaskExecutor> fourthProvider, a_2<app.task.Provider> fifthProvider,
      a_2<TaskLocalDataSource> sixthProvider) {
    return new ModelFactoryA(module, firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider);
  }

  /**
   * Parameters are passed in the order newLogoutTask declares them. All six types differ, so a
   * swap shows up at compile time.
   */
  public static LogoutTask provideModelA(ModuleFactoryHelper module,
      FormRepository formProvider, SessionSource sessionSource, Preferences settingsDataSource,
      TaskExecutor postExecutionThread, app.task.Provider threadFactory,
      TaskLocalDataSource taskLocalDataSource) {
    return r6.b.d(module.newLogoutTask(formProvider, sessionSource, settingsDataSource, postExecutionThread, threadFactory, taskLocalDataSource));
  }

  @Override
  public LogoutTask get() {
    // On every call the providers are read in field order, first to sixth, so a fresh set of
    // inputs is requested each time.
    return provideModelA(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get(), this.sixthProvider.get());
  }
}
