package handlers;

import javax.inject.Provider;

/**
 * Provider that builds a new TelemetryHandler on every get(), taking a fresh value from each dependency provider.
 */
public final class TelemetryHandlerFactory implements Provider<app.web.TelemetryHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;

  public TelemetryHandlerFactory(Provider<com.google.gson.Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static TelemetryHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider) {
    return new TelemetryHandlerFactory(gsonProvider);
  }

  public static app.web.TelemetryHandler newInstance(com.google.gson.Gson gson) {
    return new app.web.TelemetryHandler(gson);
  }

  @Override
  public app.web.TelemetryHandler get() {
    return newInstance(gsonProvider.get());
  }
}
