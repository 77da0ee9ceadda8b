/*
 * Wires an AuthenticateHandler from two providers. The constructor keeps them, and get() asks the
 * Gson provider and then the Preferences provider, in that order, and hands both results to
 * newInstance, which calls the handler's constructor.
 */
package handlers;

import javax.inject.Provider;

/**
 * Provider that builds a new AuthenticateHandler on every get(), taking a fresh value from each dependency provider.
 */
public final class AuthenticateHandlerFactory implements Provider<app.web.AuthenticateHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;
  private final Provider<app.prefs.Preferences> preferencesProvider;

  /**
   * Both providers are stored as given with no null check, so a null one only shows up as a
   * NullPointerException when get() calls it.
   */
  public AuthenticateHandlerFactory(Provider<com.google.gson.Gson> gsonProvider, Provider<app.prefs.Preferences> preferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static AuthenticateHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider, Provider<app.prefs.Preferences> preferencesProvider) {
    return new AuthenticateHandlerFactory(gsonProvider, preferencesProvider);
  }

  public static app.web.AuthenticateHandler newInstance(com.google.gson.Gson gson, app.prefs.Preferences preferences) {
    return new app.web.AuthenticateHandler(gson, preferences);
  }

  @Override
  public app.web.AuthenticateHandler get() {
    return newInstance(gsonProvider.get(), preferencesProvider.get());
  }
}
