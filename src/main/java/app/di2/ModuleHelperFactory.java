/*
 * Supplies a PriorityListTask by handing a priority repository, an executor and an
 * app.task.Provider, read from three providers, to UseCaseModule2.createOrderValidator.
 * Construction just stores the providers, and every get() repeats the lookups and the module call
 * without caching.
 */
package app.di2;

import app.prefs.PriorityRepository;
import app.task.TaskExecutor;
import app.tasks.PriorityListTask;
import javax.inject.Provider;

public final class ModuleHelperFactory implements Provider<PriorityListTask> {
  private final UseCaseModule2 module;

  private final Provider<PriorityRepository> firstProvider;

  private final Provider<TaskExecutor> secondProvider;

  /**
   * Fully qualified because the imported Provider is javax.inject.Provider.
   */
  private final Provider<app.task.Provider> thirdProvider;

  public ModuleHelperFactory(UseCaseModule2 module,
      Provider<PriorityRepository> firstProvider, Provider<TaskExecutor> secondProvider,
      Provider<app.task.Provider> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ModuleHelperFactory create(UseCaseModule2 module,
      Provider<PriorityRepository> firstProvider, Provider<TaskExecutor> secondProvider,
      Provider<app.task.Provider> thirdProvider) {
    return new ModuleHelperFactory(module, firstProvider, secondProvider, thirdProvider);
  }

  public static PriorityListTask provideModuleHelper(UseCaseModule2 module,
      PriorityRepository queueSource, TaskExecutor postExecutionThread, app.task.Provider threadFactory) {
    // Argument positions match createOrderValidator's parameters, and a null result from it would
    // throw NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createOrderValidator(queueSource, postExecutionThread, threadFactory));
  }

  @Override
  public PriorityListTask get() {
    // The repository, executor and thread factory are resolved in that order.
    return provideModuleHelper(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get());
  }
}
