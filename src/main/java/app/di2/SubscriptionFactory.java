/*
 * Supplies ItemTask instances by resolving an ItemRepository, a TaskExecutor and an app.task
 * Provider and passing them to UseCaseModule2.createInvoiceLoader. The static provideSubscription
 * does that call plus a null check. get() resolves the three providers per call and forwards them
 * in order.
 */
package app.di2;

import app.prefs.ItemRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ItemTask;

public final class SubscriptionFactory implements javax.inject.Provider<ItemTask> {
  private final UseCaseModule2 module;

  private final javax.inject.Provider<ItemRepository> sessionProvider;

  private final javax.inject.Provider<TaskExecutor> schedulerProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public SubscriptionFactory(UseCaseModule2 module,
      javax.inject.Provider<ItemRepository> sessionProvider, javax.inject.Provider<TaskExecutor> schedulerProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.schedulerProvider = schedulerProvider;
    this.handlerProvider = handlerProvider;
  }

  public static SubscriptionFactory create(UseCaseModule2 module,
      javax.inject.Provider<ItemRepository> sessionProvider, javax.inject.Provider<TaskExecutor> schedulerProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    return new SubscriptionFactory(module, sessionProvider, schedulerProvider, handlerProvider);
  }

  public static ItemTask provideSubscription(UseCaseModule2 module,
      ItemRepository session, TaskExecutor scheduler, Provider hadler) {
    // checkNotNullFromProvides throws NullPointerException if createInvoiceLoader returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createInvoiceLoader(session, scheduler, hadler));
  }

  @Override
  public ItemTask get() {
    return provideSubscription(module, sessionProvider.get(), schedulerProvider.get(), handlerProvider.get());
  }
}
