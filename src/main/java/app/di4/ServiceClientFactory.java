/*
 * Yields a TaskDao on each get() call by drawing a DatabaseHelper from its provider and passing it
 * to createServiceClient.
 */
package app.di4;

import app.db.DatabaseHelper;
import app.db.TaskDao;

public final class ServiceClientFactory implements javax.inject.Provider {
  private final AppComponent module;

  private final javax.inject.Provider<DatabaseHelper> contextHolderProvider;

  public ServiceClientFactory(AppComponent module,
      javax.inject.Provider<DatabaseHelper> contextHolderProvider) {
    this.module = module;
    this.contextHolderProvider = contextHolderProvider;
  }

  public static ServiceClientFactory create(AppComponent module,
      javax.inject.Provider<DatabaseHelper> contextHolderProvider) {
    return new ServiceClientFactory(module, contextHolderProvider);
  }

  public static TaskDao provideServiceClient(AppComponent module,
      DatabaseHelper contextHolder) {
    // The DAO receives whichever helper the provider returns, so it gets its own helper if that
    // provider builds a new one each time. A null result throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createServiceClient(contextHolder));
  }

  @Override
  public TaskDao get() {
    return provideServiceClient(module, contextHolderProvider.get());
  }
}
