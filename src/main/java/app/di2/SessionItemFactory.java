package app.di2;

import app.prefs.ItemRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.LocationDomainTask;

/**
 * Supplies a LocationDomainTask through UseCaseModule2.createAlertStore. Nothing is kept between
 * calls.
 */
public final class SessionItemFactory implements c7.a_2<LocationDomainTask> {
  private final UseCaseModule2 module;

  private final c7.a_2<ItemRepository> itemRepositoryProvider;

  private final c7.a_2<TaskExecutor> taskExecutorProvider;

  private final c7.a_2<Provider> handlerProvider;

  public SessionItemFactory(UseCaseModule2 module,
      c7.a_2<ItemRepository> itemRepositoryProvider,
      c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<Provider> handlerProvider) {
    this.module = module;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public LocationDomainTask get() {
    // Resolves the repository, executor and handler in that order on every call. A throw from an
    // earlier provider skips the later ones.
    return provideSessionItem(module, itemRepositoryProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static SessionItemFactory create(UseCaseModule2 module,
      c7.a_2<ItemRepository> itemRepositoryProvider,
      c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<Provider> handlerProvider) {
    return new SessionItemFactory(module, itemRepositoryProvider, taskExecutorProvider, handlerProvider);
  }

  public static LocationDomainTask provideSessionItem(UseCaseModule2 instance,
      ItemRepository itemRepository, TaskExecutor taskExecutor, Provider handler) {
    // The result goes through r6.b.d before it is returned.
    return r6.b.d(instance.createAlertStore(itemRepository, taskExecutor, handler));
  }
}
