/*
 * Supplies FeatureFlags by resolving Preferences and calling
 * ModuleRoutesFactory.provideSessionRoute; each get() calls it again, and as written that method
 * builds a new TaskPermissions on every call.
 */
package app.di2;

import app.prefs.FeatureFlags;
import app.prefs.Preferences;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class RouteStoreFactory implements Provider<FeatureFlags> {
  private final ModuleRoutesFactory module;

  private final Provider<Preferences> configProvider;

  public RouteStoreFactory(ModuleRoutesFactory module, Provider<Preferences> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static RouteStoreFactory create(ModuleRoutesFactory module,
      Provider<Preferences> configProvider) {
    return new RouteStoreFactory(module, configProvider);
  }

  /**
   * Works only from inside app.di2 because provideSessionRoute is package-private, and the
   * ModuleRoutesFactory instance is passed in because that method is not static.
   */
  public static FeatureFlags provideRouteStore(ModuleRoutesFactory instance,
      Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionRoute(preferences));
  }

  @Override
  public FeatureFlags get() {
    return provideRouteStore(module, configProvider.get());
  }
}
