/*
 * Builds an OptionsSource by taking one value from each of seven providers and passing them, with
 * the module, to AppModule.provideSyncManager. Each get call fetches fresh values from every
 * provider and calls the module again, so any reuse of instances depends on the providers and the
 * module, not on this class. A null result from the module raises an exception instead of being
 * returned.
 */
package app.di2;

import android.content.Context;

import app.core.ProfilingListener;
import app.prefs.CacheProvider;
import app.prefs.OptionsSource;
import app.prefs.Preferences;
import app.prefs.SettingsDataSource;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.ProfilingFormatter;

public final class AppServiceFactory implements javax.inject.Provider<OptionsSource> {
  /**
   * Module whose provideSyncManager does the actual construction.
   */
  private final AppModule component;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ApiServiceFactory> serviceProvider;

  private final javax.inject.Provider<Preferences> taskRepositoryProvider;

  private final javax.inject.Provider<SettingsDataSource> mapperProvider;

  private final javax.inject.Provider<ProfilingListener> userProvider;

  private final javax.inject.Provider<ProfilingFormatter> utilsProvider;

  private final javax.inject.Provider<CacheProvider> configProvider;

  public AppServiceFactory(AppModule component, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ApiServiceFactory> serviceProvider,
      javax.inject.Provider<Preferences> taskRepositoryProvider,
      javax.inject.Provider<SettingsDataSource> mapperProvider,
      javax.inject.Provider<ProfilingListener> userProvider,
      javax.inject.Provider<ProfilingFormatter> utilsProvider, javax.inject.Provider<CacheProvider> configProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
    this.mapperProvider = mapperProvider;
    this.userProvider = userProvider;
    this.utilsProvider = utilsProvider;
    this.configProvider = configProvider;
  }

  public static AppServiceFactory createAppServiceFactory(AppModule component,
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ApiServiceFactory> serviceProvider,
      javax.inject.Provider<Preferences> taskRepositoryProvider,
      javax.inject.Provider<SettingsDataSource> mapperProvider,
      javax.inject.Provider<ProfilingListener> userProvider,
      javax.inject.Provider<ProfilingFormatter> utilsProvider, javax.inject.Provider<CacheProvider> configProvider) {
    return new AppServiceFactory(component, contextProvider, serviceProvider, taskRepositoryProvider, mapperProvider, userProvider, utilsProvider, configProvider);
  }

  /**
   * Static form for callers that already hold the values. Arguments reach provideSyncManager in
   * this order: context, service, preferences, settings source, profiling listener, formatter and
   * cache.
   */
  public static OptionsSource provideAppService(AppModule component, Context context,
      ApiServiceFactory service, Preferences taskRepository, SettingsDataSource mapper,
      ProfilingListener user, ProfilingFormatter utils, CacheProvider config) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideSyncManager(context, service, taskRepository, mapper, user, utils, config));
  }

  @Override
  public OptionsSource get() {
    // Providers are read in the same order as the module's parameters, once for each get call.
    return provideAppService(component, contextProvider.get(), serviceProvider.get(), taskRepositoryProvider.get(), mapperProvider.get(), userProvider.get(), utilsProvider.get(), configProvider.get());
  }
}
