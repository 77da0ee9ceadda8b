package app.di2;

import app.prefs.ItemRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ParentDomainTask;

/**
 * Supplies a ParentDomainTask through UseCaseModule2.createAlertQueue. Its dependencies are the
 * same as SessionItemFactory's, but it calls a different module method.
 */
public final class RendererFactory implements c7.a_2<ParentDomainTask> {
  private final UseCaseModule2 module;

  private final c7.a_2<ItemRepository> itemRepositoryProvider;

  private final c7.a_2<TaskExecutor> taskExecutorProvider;

  private final c7.a_2<Provider> handlerProvider;

  public RendererFactory(UseCaseModule2 module,
      c7.a_2<ItemRepository> itemRepositoryProvider,
      c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<Provider> handlerProvider) {
    this.module = module;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ParentDomainTask get() {
    // Repository, executor and handler are resolved in that order on each call.
    return provideRenderer(module, itemRepositoryProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static RendererFactory create(UseCaseModule2 module,
      c7.a_2<ItemRepository> itemRepositoryProvider,
      c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<Provider> handlerProvider) {
    return new RendererFactory(module, itemRepositoryProvider, taskExecutorProvider, handlerProvider);
  }

  public static ParentDomainTask provideRenderer(UseCaseModule2 instance,
      ItemRepository itemRepository, TaskExecutor taskExecutor, Provider handler) {
    return r6.b.d(instance.createAlertQueue(itemRepository, taskExecutor, handler));
  }
}
