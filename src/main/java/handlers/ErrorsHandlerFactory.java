package handlers;

import javax.inject.Provider;

/**
 * Provider that builds a new ErrorsHandler on every get(), taking a fresh value from each dependency provider.
 */
public final class ErrorsHandlerFactory implements Provider<app.web.ErrorsHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;

  public ErrorsHandlerFactory(Provider<com.google.gson.Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static ErrorsHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider) {
    return new ErrorsHandlerFactory(gsonProvider);
  }

  public static app.web.ErrorsHandler newInstance(com.google.gson.Gson gson) {
    return new app.web.ErrorsHandler(gson);
  }

  @Override
  public app.web.ErrorsHandler get() {
    return newInstance(gsonProvider.get());
  }
}
