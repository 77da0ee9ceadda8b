package app.di2;

import app.prefs.FeatureFlags;
import app.prefs.Preferences;
import c7.a_2;
import r6.b;

/**
 * Supplies FeatureFlags through ModuleRoutesFactory.provideSessionRoute. That method constructs a
 * new TaskPermissions over the Preferences from configProvider on every call.
 */
public final class RouteStoreFactory implements a_2<FeatureFlags> {
  private final ModuleRoutesFactory module;

  private final a_2<Preferences> configProvider;

  public RouteStoreFactory(ModuleRoutesFactory module, a_2<Preferences> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static RouteStoreFactory create(ModuleRoutesFactory module,
      a_2<Preferences> configProvider) {
    return new RouteStoreFactory(module, configProvider);
  }

  public static FeatureFlags provideRouteStore(ModuleRoutesFactory instance,
      Preferences preferences) {
    return b.d(instance.provideSessionRoute(preferences));
  }

  @Override
  public FeatureFlags get() {
    return provideRouteStore(module, configProvider.get());
  }
}
