/*
 * Supplies a SettingsDataSource on demand. get() draws a Preferences from the stored provider and
 * passes it, with the AppComponent, to createApiClient. Nothing is cached here, so each get() call
 * returns whatever a fresh module call builds.
 */
package app.di4;

import app.prefs.Preferences;
import app.prefs.SettingsDataSource;

public final class ApiClientFactory implements javax.inject.Provider {
  private final AppComponent module;

  private final javax.inject.Provider<Preferences> preferenceStoreProvider;

  public ApiClientFactory(AppComponent module,
      javax.inject.Provider<Preferences> preferenceStoreProvider) {
    this.module = module;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static ApiClientFactory create(AppComponent module,
      javax.inject.Provider<Preferences> preferenceStoreProvider) {
    return new ApiClientFactory(module, preferenceStoreProvider);
  }

  public static SettingsDataSource provideApiClient(AppComponent module,
      Preferences mruRepositoryImpl) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createApiClient(mruRepositoryImpl));
  }

  @Override
  public SettingsDataSource get() {
    return provideApiClient(module, preferenceStoreProvider.get());
  }
}
