package app.di2;

import app.prefs.FormRepository;
import app.task.TaskExecutor;
import app.tasks.ClassPairTask;
import c7.a_2;

/**
 * Supplies a ClassPairTask through RequestBindings.buildClassPairTask, which always constructs a
 * new ClassPairTask.
 */
public final class ModelBindingFactory implements a_2<ClassPairTask> {
  private final RequestBindings module;

  private final a_2<FormRepository> firstProvider;

  private final a_2<TaskExecutor> secondProvider;

  private final a_2<app.task.Provider> thirdProvider;

  public ModelBindingFactory(RequestBindings module, a_2<FormRepository> firstProvider,
      a_2<TaskExecutor> secondProvider, a_2<app.task.Provider> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ModelBindingFactory create(RequestBindings module,
      a_2<FormRepository> firstProvider, a_2<TaskExecutor> secondProvider,
      a_2<app.task.Provider> thirdProvider) {
    return new ModelBindingFactory(module, firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Every call therefore returns a separate task, even for identical FormRepository, TaskExecutor
   * and app.task.Provider inputs.
   */
  public static ClassPairTask provideModelBinding(RequestBindings module,
      FormRepository semesterRepository, TaskExecutor postExecutionThread,
      app.task.Provider threadFactory) {
    return r6.b.d(module.buildClassPairTask(semesterRepository, postExecutionThread, threadFactory));
  }

  @Override
  public ClassPairTask get() {
    // Inputs come from the providers again on each call.
    return provideModelBinding(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get());
  }
}
