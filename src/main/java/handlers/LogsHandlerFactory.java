package handlers;

import javax.inject.Provider;

/**
 * Provider that builds a new LogsHandler on every get(), taking a fresh value from each dependency provider.
 */
public final class LogsHandlerFactory implements Provider<app.web.LogsHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;

  public LogsHandlerFactory(Provider<com.google.gson.Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static LogsHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider) {
    return new LogsHandlerFactory(gsonProvider);
  }

  public static app.web.LogsHandler newInstance(com.google.gson.Gson gson) {
    return new app.web.LogsHandler(gson);
  }

  @Override
  public app.web.LogsHandler get() {
    return newInstance(gsonProvider.get());
  }
}
