/*
 * Supplies a ListTypesTask by fetching an item repository, an executor and an app.task.Provider
 * from three providers and passing them to UseCaseModule2.createFieldValidator. Each get()
 * performs the lookups and the module call again without keeping the result.
 */
package app.di2;

import app.prefs.ItemRepository;
import app.task.TaskExecutor;
import app.tasks.ListTypesTask;
import javax.inject.Provider;

public final class HelperFactory implements Provider<ListTypesTask> {
  private final UseCaseModule2 module;

  private final Provider<ItemRepository> firstProvider;

  private final Provider<TaskExecutor> secondProvider;

  /**
   * Named with its full package because Provider here means javax.inject.Provider.
   */
  private final Provider<app.task.Provider> thirdProvider;

  public HelperFactory(UseCaseModule2 module, Provider<ItemRepository> firstProvider,
      Provider<TaskExecutor> secondProvider, Provider<app.task.Provider> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static HelperFactory create(UseCaseModule2 module, Provider<ItemRepository> firstProvider,
      Provider<TaskExecutor> secondProvider, Provider<app.task.Provider> thirdProvider) {
    return new HelperFactory(module, firstProvider, secondProvider, thirdProvider);
  }

  public static ListTypesTask provideHelper(UseCaseModule2 module, ItemRepository entityFactory,
      TaskExecutor postExecutionThread, app.task.Provider threadFactory) {
    // Argument order follows createFieldValidator's parameters, and a null from it becomes a
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createFieldValidator(entityFactory, postExecutionThread, threadFactory));
  }

  @Override
  public ListTypesTask get() {
    // Providers are read left to right, repository first.
    return provideHelper(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get());
  }
}
