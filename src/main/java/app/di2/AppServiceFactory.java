package app.di2;

import android.content.Context;

import app.core.ProfilingListener;
import app.prefs.CacheProvider;
import app.prefs.OptionsSource;
import app.prefs.Preferences;
import app.prefs.SettingsDataSource;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.ProfilingFormatter;

/**
 * Supplies an OptionsSource from the module's provideSyncManager. Every get call fetches all seven
 * dependencies again.
 */
public final class AppServiceFactory implements c7.a_2<OptionsSource> {
  private final AppModule component;

  private final c7.a_2<Context> contextProvider;

  private final c7.a_2<ApiServiceFactory> serviceProvider;

  private final c7.a_2<Preferences> taskRepositoryProvider;

  private final c7.a_2<SettingsDataSource> mapperProvider;

  private final c7.a_2<ProfilingListener> userProvider;

  private final c7.a_2<ProfilingFormatter> utilsProvider;

  private final c7.a_2<CacheProvider> configProvider;

  public AppServiceFactory(AppModule component, c7.a_2<Context> contextProvider,
      c7.a_2<ApiServiceFactory> serviceProvider,
      c7.a_2<Preferences> taskRepositoryProvider,
      c7.a_2<SettingsDataSource> mapperProvider,
      c7.a_2<ProfilingListener> userProvider,
      c7.a_2<ProfilingFormatter> utilsProvider, c7.a_2<CacheProvider> configProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
    this.mapperProvider = mapperProvider;
    this.userProvider = userProvider;
    this.utilsProvider = utilsProvider;
    this.configProvider = configProvider;
  }

  /**
   * Static creator, equivalent to the constructor.
   */
  public static AppServiceFactory createAppServiceFactory(AppModule component,
      c7.a_2<Context> contextProvider, c7.a_2<ApiServiceFactory> serviceProvider,
      c7.a_2<Preferences> taskRepositoryProvider,
      c7.a_2<SettingsDataSource> mapperProvider,
      c7.a_2<ProfilingListener> userProvider,
      c7.a_2<ProfilingFormatter> utilsProvider, c7.a_2<CacheProvider> configProvider) {
    return new AppServiceFactory(component, contextProvider, serviceProvider, taskRepositoryProvider, mapperProvider, userProvider, utilsProvider, configProvider);
  }

  /**
   * The arguments go to provideSyncManager in this order. Its result is passed through r6.b.d
   * before being returned.
   */
  public static OptionsSource provideAppService(AppModule component, Context context,
      ApiServiceFactory service, Preferences taskRepository, SettingsDataSource mapper,
      ProfilingListener user, ProfilingFormatter utils, CacheProvider config) {
    return r6.b.d(component.provideSyncManager(context, service, taskRepository, mapper, user, utils, config));
  }

  @Override
  public OptionsSource get() {
    // Each provider's get is called on every request, in parameter order.
    return provideAppService(component, contextProvider.get(), serviceProvider.get(), taskRepositoryProvider.get(), mapperProvider.get(), userProvider.get(), utilsProvider.get(), configProvider.get());
  }
}
