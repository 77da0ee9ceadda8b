package app.di2;

import app.cache.CacheStore;
import app.prefs.ItemRepository;
import app.prefs.Preferences;
import app.repository.TaskDataManager;
import com.brilatro.android.data.entity.mapper.ProfilingDetailsMapper;
import com.brilatro.android.data.utils.ProfilingFormatter;

/**
 * Supplies ItemRepository through the module's provideProfilingRepository, which needs five
 * collaborators. Each get() resolves all five again, and nothing is kept between calls.
 */
public final class ProfilingDetailsServiceFactory implements c7.a_2<ItemRepository> {
  private final AppModule module;

  /**
   * Yields the TaskDataManager, not a Context, whatever the field name suggests.
   */
  private final c7.a_2<TaskDataManager> contextProvider;

  private final c7.a_2<Preferences> profileProvider;

  private final c7.a_2<ProfilingDetailsMapper> mapperProvider;

  private final c7.a_2<ProfilingFormatter> dataUtilsProvider;

  private final c7.a_2<CacheStore> cacheProvider;

  public ProfilingDetailsServiceFactory(AppModule module,
      c7.a_2<TaskDataManager> contextProvider, c7.a_2<Preferences> profileProvider,
      c7.a_2<ProfilingDetailsMapper> mapperProvider,
      c7.a_2<ProfilingFormatter> dataUtilsProvider,
      c7.a_2<CacheStore> cacheProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.profileProvider = profileProvider;
    this.mapperProvider = mapperProvider;
    this.dataUtilsProvider = dataUtilsProvider;
    this.cacheProvider = cacheProvider;
  }

  public static ProfilingDetailsServiceFactory create(AppModule module,
      c7.a_2<TaskDataManager> contextProvider, c7.a_2<Preferences> profileProvider,
      c7.a_2<ProfilingDetailsMapper> mapperProvider,
      c7.a_2<ProfilingFormatter> dataUtilsProvider,
      c7.a_2<CacheStore> cacheProvider) {
    return new ProfilingDetailsServiceFactory(module, contextProvider, profileProvider, mapperProvider, dataUtilsProvider, cacheProvider);
  }

  public static ItemRepository provideProfilingDetailsService(AppModule module,
      TaskDataManager context, Preferences profile, ProfilingDetailsMapper mapper,
      ProfilingFormatter dataUtils, CacheStore cache) {
    return r6.b.d(module.provideProfilingRepository(context, profile, mapper, dataUtils, cache));
  }

  @Override
  public ItemRepository get() {
    // Java evaluates arguments left to right, so the sources are asked in this order: data
    // manager, preferences, mapper, formatter, cache.
    return provideProfilingDetailsService(module, contextProvider.get(), profileProvider.get(), mapperProvider.get(), dataUtilsProvider.get(), cacheProvider.get());
  }
}
