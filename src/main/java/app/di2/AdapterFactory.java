/*
 * Supplies a PriorityLoadTask by fetching a priority repository, an executor and an
 * app.task.Provider from three providers and passing them to UseCaseModule2.createOrderLoader. No
 * instance is cached, so every get() call queries the providers again and calls the module again.
 */
package app.di2;

import app.prefs.PriorityRepository;
import app.task.TaskExecutor;
import app.tasks.PriorityLoadTask;
import javax.inject.Provider;

public final class AdapterFactory implements Provider<PriorityLoadTask> {
  private final UseCaseModule2 module;

  private final Provider<PriorityRepository> firstProvider;

  private final Provider<TaskExecutor> secondProvider;

  private final Provider<app.task.Provider> thirdProvider;

  /**
   * Providers are only stored here; none is queried until get() runs.
   */
  public AdapterFactory(UseCaseModule2 module, Provider<PriorityRepository> firstProvider,
      Provider<TaskExecutor> secondProvider, Provider<app.task.Provider> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static AdapterFactory create(UseCaseModule2 module,
      Provider<PriorityRepository> firstProvider, Provider<TaskExecutor> secondProvider,
      Provider<app.task.Provider> thirdProvider) {
    return new AdapterFactory(module, firstProvider, secondProvider, thirdProvider);
  }

  public static PriorityLoadTask provideAdapter(UseCaseModule2 module,
      PriorityRepository orderSource, TaskExecutor postExecutionThread, app.task.Provider threadFactory) {
    // The argument order must match createOrderLoader's parameters, and a null result throws
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createOrderLoader(orderSource, postExecutionThread, threadFactory));
  }

  @Override
  public PriorityLoadTask get() {
    return provideAdapter(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get());
  }
}
