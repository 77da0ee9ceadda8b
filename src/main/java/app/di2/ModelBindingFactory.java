/*
 * Supplies a ClassPairTask through RequestBindings.buildClassPairTask, fed a form repository, an
 * executor and an app.task.Provider read from three providers. That builder calls new
 * ClassPairTask, so each get() yields a distinct task that shares whatever instances the providers
 * return.
 */
package app.di2;

import app.prefs.FormRepository;
import app.task.TaskExecutor;
import app.tasks.ClassPairTask;
import javax.inject.Provider;

public final class ModelBindingFactory implements Provider<ClassPairTask> {
  private final RequestBindings module;

  private final Provider<FormRepository> firstProvider;

  private final Provider<TaskExecutor> secondProvider;

  private final Provider<app.task.Provider> thirdProvider;

  public ModelBindingFactory(RequestBindings module, Provider<FormRepository> firstProvider,
      Provider<TaskExecutor> secondProvider, Provider<app.task.Provider> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ModelBindingFactory create(RequestBindings module,
      Provider<FormRepository> firstProvider, Provider<TaskExecutor> secondProvider,
      Provider<app.task.Provider> thirdProvider) {
    return new ModelBindingFactory(module, firstProvider, secondProvider, thirdProvider);
  }

  public static ClassPairTask provideModelBinding(RequestBindings module,
      FormRepository semesterRepository, TaskExecutor postExecutionThread,
      app.task.Provider threadFactory) {
    // A null return would throw NullPointerException here; the builder in RequestBindings
    // constructs a new object on each call.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.buildClassPairTask(semesterRepository, postExecutionThread, threadFactory));
  }

  @Override
  public ClassPairTask get() {
    // Dependencies are resolved left to right on every call.
    return provideModelBinding(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get());
  }
}
