/*
 * Supplies DomainPriorityListTask instances by fetching a PriorityRepository, a TaskExecutor and
 * an app.task Provider from their own providers and passing them to DataModule.createLoaderStore.
 * The static provideClient does the construction, so callers that already hold the dependencies
 * can skip the provider lookups. get() only resolves the three providers first.
 */
package app.di2;

import app.prefs.PriorityRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.DomainPriorityListTask;

public final class ClientFactory2 implements javax.inject.Provider<DomainPriorityListTask> {
  private final DataModule module;

  private final javax.inject.Provider<PriorityRepository> loaderProvider;

  private final javax.inject.Provider<TaskExecutor> dataProvider;

  /**
   * javax.inject.Provider is written fully qualified throughout because app.task.Provider is
   * imported under the simple name Provider, and that is the type this field supplies.
   */
  private final javax.inject.Provider<Provider> handlerProvider;

  public ClientFactory2(DataModule module, javax.inject.Provider<PriorityRepository> loaderProvider,
      javax.inject.Provider<TaskExecutor> dataProvider, javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.loaderProvider = loaderProvider;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ClientFactory2 create(DataModule module,
      javax.inject.Provider<PriorityRepository> loaderProvider, javax.inject.Provider<TaskExecutor> dataProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    return new ClientFactory2(module, loaderProvider, dataProvider, handlerProvider);
  }

  public static DomainPriorityListTask provideClient(DataModule module,
      PriorityRepository source, TaskExecutor data, Provider handler) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a null task never reaches an injection site.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createLoaderStore(source, data, handler));
  }

  @Override
  public DomainPriorityListTask get() {
    // Nothing is cached here; each call asks every provider again and calls the module again.
    return provideClient(module, loaderProvider.get(), dataProvider.get(), handlerProvider.get());
  }
}
