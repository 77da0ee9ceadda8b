package handlers;

import javax.inject.Provider;

/**
 * Provider that builds a new MruFormsHandler on every get(), taking a fresh value from each dependency provider.
 */
public final class MruFormsHandlerFactory implements Provider<app.web.MruFormsHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;

  public MruFormsHandlerFactory(Provider<com.google.gson.Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MruFormsHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider) {
    return new MruFormsHandlerFactory(gsonProvider);
  }

  public static app.web.MruFormsHandler newInstance(com.google.gson.Gson gson) {
    return new app.web.MruFormsHandler(gson);
  }

  @Override
  public app.web.MruFormsHandler get() {
    return newInstance(gsonProvider.get());
  }
}
