/*
 * Supplies an OptionsSource built by AppComponent.createNetworkSync from seven dependencies. These
 * are a Context, ApiServiceFactory, Preferences, SettingsDataSource, ProfilingListener,
 * ProfilingFormatter and CacheProvider. The ProfilingListener input is the type LocalStoreFactory
 * supplies. The providers are stored untouched and resolved on each get() in parameter order. The
 * static provideRepository then forwards them and rejects a null result.
 */
package app.di4;

import android.content.Context;

import app.core.ProfilingListener;
import app.prefs.CacheProvider;
import app.prefs.OptionsSource;
import app.prefs.Preferences;
import app.prefs.SettingsDataSource;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.ProfilingFormatter;

public final class SyncManagerFactory implements javax.inject.Provider<OptionsSource> {
  private final AppComponent module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ApiServiceFactory> dataServiceProvider;

  private final javax.inject.Provider<Preferences> settingsProvider;

  /**
   * Supplies the SettingsDataSource, passed as createNetworkSync's cache argument in fourth
   * position after the module.
   */
  private final javax.inject.Provider<SettingsDataSource> cacheProvider;

  /**
   * Supplies the ProfilingListener, passed as the store argument.
   */
  private final javax.inject.Provider<ProfilingListener> storeProvider;

  /**
   * Supplies the ProfilingFormatter, passed as the helper argument.
   */
  private final javax.inject.Provider<ProfilingFormatter> helperProvider;

  /**
   * Supplies the CacheProvider, passed as the mapper argument, last in the call.
   */
  private final javax.inject.Provider<CacheProvider> mapperProvider;

  public SyncManagerFactory(AppComponent module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ApiServiceFactory> dataServiceProvider, javax.inject.Provider<Preferences> settingsProvider,
      javax.inject.Provider<SettingsDataSource> cacheProvider, javax.inject.Provider<ProfilingListener> storeProvider,
      javax.inject.Provider<ProfilingFormatter> helperProvider, javax.inject.Provider<CacheProvider> mapperProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.dataServiceProvider = dataServiceProvider;
    this.settingsProvider = settingsProvider;
    this.cacheProvider = cacheProvider;
    this.storeProvider = storeProvider;
    this.helperProvider = helperProvider;
    this.mapperProvider = mapperProvider;
  }

  public static SyncManagerFactory create(AppComponent module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ApiServiceFactory> dataServiceProvider, javax.inject.Provider<Preferences> settingsProvider,
      javax.inject.Provider<SettingsDataSource> cacheProvider, javax.inject.Provider<ProfilingListener> storeProvider,
      javax.inject.Provider<ProfilingFormatter> helperProvider, javax.inject.Provider<CacheProvider> mapperProvider) {
    return new SyncManagerFactory(module, contextProvider, dataServiceProvider, settingsProvider,
      cacheProvider, storeProvider, helperProvider, mapperProvider);
  }

  public static OptionsSource provideRepository(AppComponent module, Context context,
      ApiServiceFactory client, Preferences settings, SettingsDataSource cache,
      ProfilingListener store, ProfilingFormatter helper, CacheProvider mapper) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createNetworkSync(context, client, settings, cache, store, helper, mapper));
  }

  @Override
  public OptionsSource get() {
    // All seven providers are resolved again on every call, left to right in argument order.
    return provideRepository(module, contextProvider.get(), dataServiceProvider.get(), settingsProvider.get(), cacheProvider.get(), storeProvider.get(), helperProvider.get(), mapperProvider.get());
  }
}
