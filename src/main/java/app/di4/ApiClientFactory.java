package app.di4;

import app.prefs.Preferences;
import app.prefs.SettingsDataSource;

public final class ApiClientFactory implements c7.a_2 {
  private final AppComponent module;

  private final c7.a_2<Preferences> preferenceStoreProvider;

  public ApiClientFactory(AppComponent module,
      c7.a_2<Preferences> preferenceStoreProvider) {
    this.module = module;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static ApiClientFactory create(AppComponent module,
      c7.a_2<Preferences> preferenceStoreProvider) {
    return new ApiClientFactory(module, preferenceStoreProvider);
  }

  /**
   * The parameter named mruRepositoryImpl is the Preferences from preferenceStoreProvider.
   * createApiClient wraps it in a SettingsRepository.
   */
  public static SettingsDataSource provideApiClient(AppComponent module,
      Preferences mruRepositoryImpl) {
    return r6.b.d(module.createApiClient(mruRepositoryImpl));
  }

  @Override
  public SettingsDataSource get() {
    return provideApiClient(module, preferenceStoreProvider.get());
  }
}
