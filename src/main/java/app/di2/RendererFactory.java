/*
 * Returns a ParentDomainTask built by UseCaseModule2.createAlertQueue from an ItemRepository, a
 * TaskExecutor and an app.task.Provider. Each get() reads the three providers in that order, calls
 * the module once and rejects a null result with NullPointerException.
 */
package app.di2;

import app.prefs.ItemRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ParentDomainTask;

public final class RendererFactory implements javax.inject.Provider<ParentDomainTask> {
  private final UseCaseModule2 module;

  private final javax.inject.Provider<ItemRepository> itemRepositoryProvider;

  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public RendererFactory(UseCaseModule2 module,
      javax.inject.Provider<ItemRepository> itemRepositoryProvider,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ParentDomainTask get() {
    return provideRenderer(module, itemRepositoryProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static RendererFactory create(UseCaseModule2 module,
      javax.inject.Provider<ItemRepository> itemRepositoryProvider,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    return new RendererFactory(module, itemRepositoryProvider, taskExecutorProvider, handlerProvider);
  }

  /**
   * Static form for already-resolved dependencies; it forwards them to createAlertQueue in the
   * order received.
   */
  public static ParentDomainTask provideRenderer(UseCaseModule2 instance,
      ItemRepository itemRepository, TaskExecutor taskExecutor, Provider handler) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createAlertQueue(itemRepository, taskExecutor, handler));
  }
}
