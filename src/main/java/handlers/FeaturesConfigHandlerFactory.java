/*
 * Builds FeaturesConfigHandler instances. create and the constructor only store the Gson and
 * Preferences providers, and the work happens in get(), which resolves Gson first and Preferences
 * second and forwards both to newInstance.
 */
package handlers;

import javax.inject.Provider;

/**
 * Provider that builds a new FeaturesConfigHandler on every get(), taking a fresh value from each dependency provider.
 */
public final class FeaturesConfigHandlerFactory implements Provider<app.web.FeaturesConfigHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;
  private final Provider<app.prefs.Preferences> preferencesProvider;

  public FeaturesConfigHandlerFactory(Provider<com.google.gson.Gson> gsonProvider, Provider<app.prefs.Preferences> preferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static FeaturesConfigHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider, Provider<app.prefs.Preferences> preferencesProvider) {
    return new FeaturesConfigHandlerFactory(gsonProvider, preferencesProvider);
  }

  public static app.web.FeaturesConfigHandler newInstance(com.google.gson.Gson gson, app.prefs.Preferences preferences) {
    return new app.web.FeaturesConfigHandler(gson, preferences);
  }

  @Override
  public app.web.FeaturesConfigHandler get() {
    // Nothing is cached here, so every call reaches both providers again; whether the same Gson or
    // Preferences comes back is up to those providers.
    return newInstance(gsonProvider.get(), preferencesProvider.get());
  }
}
