/*
 * Supplies WorkflowFormsTask instances by resolving an ItemRepository, a TaskExecutor, an app.task
 * Provider and a CacheProvider and passing them to UseCaseModule2.createInvoiceFilter. The static
 * provideWidget does the call and the null check. get() resolves all four providers afresh each
 * time.
 */
package app.di2;

import app.prefs.CacheProvider;
import app.prefs.ItemRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.WorkflowFormsTask;

public final class WidgetFactory implements javax.inject.Provider<WorkflowFormsTask> {
  private final UseCaseModule2 module;

  private final javax.inject.Provider<ItemRepository> sessionProvider;

  private final javax.inject.Provider<TaskExecutor> dataProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  /**
   * Resolved last in get() and passed as the fourth argument, after the handler.
   */
  private final javax.inject.Provider<CacheProvider> detailProvider;

  public WidgetFactory(UseCaseModule2 module, javax.inject.Provider<ItemRepository> sessionProvider,
      javax.inject.Provider<TaskExecutor> dataProvider, javax.inject.Provider<Provider> handlerProvider,
      javax.inject.Provider<CacheProvider> detailProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
    this.detailProvider = detailProvider;
  }

  public static WidgetFactory create(UseCaseModule2 module,
      javax.inject.Provider<ItemRepository> sessionProvider, javax.inject.Provider<TaskExecutor> dataProvider,
      javax.inject.Provider<Provider> handlerProvider, javax.inject.Provider<CacheProvider> detailProvider) {
    return new WidgetFactory(module, sessionProvider, dataProvider, handlerProvider, detailProvider);
  }

  public static WorkflowFormsTask provideWidget(UseCaseModule2 module,
      ItemRepository session, TaskExecutor data, Provider handler, CacheProvider detail) {
    // Argument order must match createInvoiceFilter: session, executor, handler, then the
    // CacheProvider. A null result raises NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createInvoiceFilter(session, data, handler, detail));
  }

  @Override
  public WorkflowFormsTask get() {
    return provideWidget(module, sessionProvider.get(), dataProvider.get(), handlerProvider.get(), detailProvider.get());
  }
}
