/*
 * Supplies an ItemRepository by resolving five collaborators and passing them to
 * AppModule.provideProfilingRepository: a TaskDataManager, Preferences, a ProfilingDetailsMapper,
 * a ProfilingFormatter and a LocationSyncer. The static provideProfilingDetailsService performs
 * that call and the null check. get() resolves the providers afresh each time and forwards them in
 * parameter order.
 */
package app.di2;

import app.location.LocationSyncer;
import app.prefs.ItemRepository;
import app.prefs.Preferences;
import app.repository.TaskDataManager;
import com.brilatro.android.data.entity.mapper.ProfilingDetailsMapper;
import com.brilatro.android.data.utils.ProfilingFormatter;

public final class ProfilingDetailsServiceFactory implements javax.inject.Provider<ItemRepository> {
  private final AppModule module;

  /**
   * Supplies the TaskDataManager that becomes the first argument of provideProfilingRepository.
   */
  private final javax.inject.Provider<TaskDataManager> contextProvider;

  private final javax.inject.Provider<Preferences> profileProvider;

  private final javax.inject.Provider<ProfilingDetailsMapper> mapperProvider;

  private final javax.inject.Provider<ProfilingFormatter> dataUtilsProvider;

  /**
   * Supplies the LocationSyncer that becomes the last argument of provideProfilingRepository.
   */
  private final javax.inject.Provider<LocationSyncer> cacheProvider;

  public ProfilingDetailsServiceFactory(AppModule module,
      javax.inject.Provider<TaskDataManager> contextProvider, javax.inject.Provider<Preferences> profileProvider,
      javax.inject.Provider<ProfilingDetailsMapper> mapperProvider,
      javax.inject.Provider<ProfilingFormatter> dataUtilsProvider,
      javax.inject.Provider<LocationSyncer> cacheProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.profileProvider = profileProvider;
    this.mapperProvider = mapperProvider;
    this.dataUtilsProvider = dataUtilsProvider;
    this.cacheProvider = cacheProvider;
  }

  public static ProfilingDetailsServiceFactory create(AppModule module,
      javax.inject.Provider<TaskDataManager> contextProvider, javax.inject.Provider<Preferences> profileProvider,
      javax.inject.Provider<ProfilingDetailsMapper> mapperProvider,
      javax.inject.Provider<ProfilingFormatter> dataUtilsProvider,
      javax.inject.Provider<LocationSyncer> cacheProvider) {
    return new ProfilingDetailsServiceFactory(module, contextProvider, profileProvider, mapperProvider, dataUtilsProvider, cacheProvider);
  }

  public static ItemRepository provideProfilingDetailsService(AppModule module,
      TaskDataManager context, Preferences profile, ProfilingDetailsMapper mapper,
      ProfilingFormatter dataUtils, LocationSyncer cache) {
    // Argument order must match provideProfilingRepository exactly. checkNotNullFromProvides
    // throws NullPointerException if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideProfilingRepository(context, profile, mapper, dataUtils, cache));
  }

  @Override
  public ItemRepository get() {
    // Each get() calls the five providers left to right, once each, so nothing is reused between
    // calls by this factory.
    return provideProfilingDetailsService(module, contextProvider.get(), profileProvider.get(), mapperProvider.get(), dataUtilsProvider.get(), cacheProvider.get());
  }
}
