/*
 * Returns a LocationDomainTask built by UseCaseModule2.createAlertStore from an ItemRepository, a
 * TaskExecutor and an app.task.Provider. Each get() reads the three providers in that order, calls
 * the module once and rejects a null result with NullPointerException.
 */
package app.di2;

import app.prefs.ItemRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.LocationDomainTask;

public final class SessionItemFactory implements javax.inject.Provider<LocationDomainTask> {
  private final UseCaseModule2 module;

  private final javax.inject.Provider<ItemRepository> itemRepositoryProvider;

  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public SessionItemFactory(UseCaseModule2 module,
      javax.inject.Provider<ItemRepository> itemRepositoryProvider,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public LocationDomainTask get() {
    return provideSessionItem(module, itemRepositoryProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static SessionItemFactory create(UseCaseModule2 module,
      javax.inject.Provider<ItemRepository> itemRepositoryProvider,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    return new SessionItemFactory(module, itemRepositoryProvider, taskExecutorProvider, handlerProvider);
  }

  /**
   * Static form for already-resolved dependencies; it forwards them to createAlertStore unchanged.
   */
  public static LocationDomainTask provideSessionItem(UseCaseModule2 instance,
      ItemRepository itemRepository, TaskExecutor taskExecutor, Provider handler) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createAlertStore(itemRepository, taskExecutor, handler));
  }
}
