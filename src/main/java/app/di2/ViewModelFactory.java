package app.di2;

import app.prefs.FormRepository;
import app.prefs.Preferences;
import app.prefs.SessionSource;
import app.task.TaskExecutor;
import app.tasks.RememberPasswordAction;
import c7.a_2;

/**
 * Supplies a RememberPasswordAction through ModuleFactoryHelper.newRememberPasswordAction. It
 * takes the same first five input types as ModelFactoryA, without TaskLocalDataSource.
 */
public final class ViewModelFactory implements a_2<RememberPasswordAction> {
  private final ModuleFactoryHelper module;

  private final a_2<FormRepository> firstProvider;

  private final a_2<SessionSource> secondProvider;

  private final a_2<Preferences> thirdProvider;

  private final a_2<TaskExecutor> fourthProvider;

  private final a_2<app.task.Provider> fifthProvider;

  public ViewModelFactory(ModuleFactoryHelper module, a_2<FormRepository> firstProvider,
      a_2<SessionSource> secondProvider, a_2<Preferences> thirdProvider,
      a_2<TaskExecutor> fourthProvider, a_2<app.task.Provider> fifthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
  }

  public static ViewModelFactory create(ModuleFactoryHelper module,
      a_2<FormRepository> firstProvider, a_2<SessionSource> secondProvider,
      a_2<Preferences> thirdProvider, a_2<TaskExecutor> fourthProvider,
      a_2<app.task.Provider> fifthProvider) {
    return new ViewModelFactory(module, firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider);
  }

  /**
   * Order follows newRememberPasswordAction: FormRepository, SessionSource, Preferences,
   * TaskExecutor, then app.task.Provider. All five types differ, so a swap will not compile.
   */
  public static RememberPasswordAction provideViewModel(ModuleFactoryHelper module,
      FormRepository scheduleDataProvider, SessionSource sessionSource,
      Preferences settingsDataSource, TaskExecutor postExecutionThread,
      app.task.Provider threadFactory) {
    return r6.b.d(module.newRememberPasswordAction(scheduleDataProvider, sessionSource, settingsDataSource, postExecutionThread, threadFactory));
  }

  @Override
  public RememberPasswordAction get() {
    // All five providers are read on every call, so nothing is kept between calls.
    return provideViewModel(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get());
  }
}
