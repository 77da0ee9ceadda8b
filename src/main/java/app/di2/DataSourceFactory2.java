/*
 * Builds a ListFetchAction by reading an item repository, an executor, an app.task.Provider and a
 * cache provider from four providers and passing them to UseCaseModule2.createCacheLoader. The
 * cache provider travels last, after the executor and thread factory. Nothing is cached, and each
 * get() repeats the lookups and the module call.
 */
package app.di2;

import app.prefs.CacheProvider;
import app.prefs.ItemRepository;
import app.task.TaskExecutor;
import app.tasks.ListFetchAction;
import javax.inject.Provider;

public final class DataSourceFactory2 implements Provider<ListFetchAction> {
  private final UseCaseModule2 module;

  private final Provider<ItemRepository> firstProvider;

  private final Provider<TaskExecutor> secondProvider;

  private final Provider<app.task.Provider> thirdProvider;

  /**
   * Fourth in both the constructor and the module call, and keeping these positions aligned is
   * what routes the cache provider to createCacheLoader's last parameter.
   */
  private final Provider<CacheProvider> fourthProvider;

  public DataSourceFactory2(UseCaseModule2 module, Provider<ItemRepository> firstProvider,
      Provider<TaskExecutor> secondProvider, Provider<app.task.Provider> thirdProvider,
      Provider<CacheProvider> fourthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static DataSourceFactory2 create(UseCaseModule2 module,
      Provider<ItemRepository> firstProvider, Provider<TaskExecutor> secondProvider,
      Provider<app.task.Provider> thirdProvider, Provider<CacheProvider> fourthProvider) {
    return new DataSourceFactory2(module, firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static ListFetchAction provideDataSource(UseCaseModule2 module, ItemRepository entityFactory,
      TaskExecutor postExecutionThread, app.task.Provider threadFactory, CacheProvider itemCreator) {
    // A null result from the module is rejected here with NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createCacheLoader(entityFactory, postExecutionThread, threadFactory, itemCreator));
  }

  @Override
  public ListFetchAction get() {
    return provideDataSource(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
  }
}
