package app.di2;

import app.prefs.ItemRepository;
import app.task.TaskExecutor;
import app.tasks.ListTypesTask;
import c7.a_2;

/**
 * Supplies a ListTypesTask through UseCaseModule2.createFieldValidator, using an ItemRepository, a
 * TaskExecutor and an app.task.Provider.
 */
public final class HelperFactory implements a_2<ListTypesTask> {
  private final UseCaseModule2 module;

  private final a_2<ItemRepository> firstProvider;

  private final a_2<TaskExecutor> secondProvider;

  private final a_2<app.task.Provider> thirdProvider;

  public HelperFactory(UseCaseModule2 module, a_2<ItemRepository> firstProvider,
      a_2<TaskExecutor> secondProvider, a_2<app.task.Provider> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static HelperFactory create(UseCaseModule2 module, a_2<ItemRepository> firstProvider,
      a_2<TaskExecutor> secondProvider, a_2<app.task.Provider> thirdProvider) {
    return new HelperFactory(module, firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Static, so the task can be built directly from inputs that are already resolved.
   */
  public static ListTypesTask provideHelper(UseCaseModule2 module, ItemRepository entityFactory,
      TaskExecutor postExecutionThread, app.task.Provider threadFactory) {
    return r6.b.d(module.createFieldValidator(entityFactory, postExecutionThread, threadFactory));
  }

  @Override
  public ListTypesTask get() {
    // All three providers are read on each call, and nothing is held between calls.
    return provideHelper(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get());
  }
}
