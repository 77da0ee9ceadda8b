/*
 * Supplies a RememberPasswordAction by reading a form repository, a session source, preferences,
 * an executor and an app.task.Provider from five providers and passing them to
 * ModuleFactoryHelper.newRememberPasswordAction. It takes the same first five dependency types, in
 * the same order, as the logout factory in this package, but not the task local data source. Each
 * get() repeats all lookups and the module call.
 */
package app.di2;

import app.prefs.FormRepository;
import app.prefs.Preferences;
import app.prefs.SessionSource;
import app.task.TaskExecutor;
import app.tasks.RememberPasswordAction;
import javax.inject.Provider;

public final class ViewModelFactory implements Provider<RememberPasswordAction> {
  private final ModuleFactoryHelper module;

  private final Provider<FormRepository> firstProvider;

  private final Provider<SessionSource> secondProvider;

  private final Provider<Preferences> thirdProvider;

  private final Provider<TaskExecutor> fourthProvider;

  /**
   * Fully qualified because Provider in this file means javax.inject.Provider.
   */
  private final Provider<app.task.Provider> fifthProvider;

  public ViewModelFactory(ModuleFactoryHelper module, Provider<FormRepository> firstProvider,
      Provider<SessionSource> secondProvider, Provider<Preferences> thirdProvider,
      Provider<TaskExecutor> fourthProvider, Provider<app.task.Provider> fifthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
  }

  public static ViewModelFactory create(ModuleFactoryHelper module,
      Provider<FormRepository> firstProvider, Provider<SessionSource> secondProvider,
      Provider<Preferences> thirdProvider, Provider<TaskExecutor> fourthProvider,
      Provider<app.task.Provider> fifthProvider) {
    return new ViewModelFactory(module, firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider);
  }

  public static RememberPasswordAction provideViewModel(ModuleFactoryHelper module,
      FormRepository scheduleDataProvider, SessionSource sessionSource,
      Preferences settingsDataSource, TaskExecutor postExecutionThread,
      app.task.Provider threadFactory) {
    // A null action from the module throws NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.newRememberPasswordAction(scheduleDataProvider, sessionSource, settingsDataSource, postExecutionThread, threadFactory));
  }

  @Override
  public RememberPasswordAction get() {
    // Providers are queried in declaration order, form repository first.
    return provideViewModel(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get());
  }
}
