/*
 * Creates LocalSettingsHandler objects from a Gson and a Preferences. The constructor and create
 * only record the two providers, and get() obtains one value from each, Gson first, before
 * newInstance calls the handler's constructor.
 */
package handlers;

import javax.inject.Provider;

/**
 * Provider that builds a new LocalSettingsHandler on every get(), taking a fresh value from each dependency provider.
 */
public final class LocalSettingsHandlerFactory implements Provider<app.web.LocalSettingsHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;
  private final Provider<app.prefs.Preferences> preferencesProvider;

  public LocalSettingsHandlerFactory(Provider<com.google.gson.Gson> gsonProvider, Provider<app.prefs.Preferences> preferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static LocalSettingsHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider, Provider<app.prefs.Preferences> preferencesProvider) {
    return new LocalSettingsHandlerFactory(gsonProvider, preferencesProvider);
  }

  /**
   * Static and free of providers, so code that already holds a Gson and a Preferences can build
   * the handler directly.
   */
  public static app.web.LocalSettingsHandler newInstance(com.google.gson.Gson gson, app.prefs.Preferences preferences) {
    return new app.web.LocalSettingsHandler(gson, preferences);
  }

  @Override
  public app.web.LocalSettingsHandler get() {
    return newInstance(gsonProvider.get(), preferencesProvider.get());
  }
}
