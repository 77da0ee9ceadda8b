package ui;

import app.theme.ThemeSettings;
import javax.inject.Provider;

/**
 * Builds the ThemeSettings (the page's input bridge) from the shared Gson on every get().
 */
public final class InputHandlerFactory implements Provider<ThemeSettings> {
  private final Provider<com.google.gson.Gson> gsonProvider;

  public InputHandlerFactory(Provider<com.google.gson.Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static InputHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider) {
    return new InputHandlerFactory(gsonProvider);
  }

  @Override
  public ThemeSettings get() {
    return new ThemeSettings(gsonProvider.get());
  }
}
