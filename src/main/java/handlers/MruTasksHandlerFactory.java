package handlers;

import javax.inject.Provider;

/**
 * Provider that builds a new MruTasksHandler on every get(), taking a fresh value from each dependency provider.
 */
public final class MruTasksHandlerFactory implements Provider<app.web.MruTasksHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;

  public MruTasksHandlerFactory(Provider<com.google.gson.Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MruTasksHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider) {
    return new MruTasksHandlerFactory(gsonProvider);
  }

  public static app.web.MruTasksHandler newInstance(com.google.gson.Gson gson) {
    return new app.web.MruTasksHandler(gson);
  }

  @Override
  public app.web.MruTasksHandler get() {
    return newInstance(gsonProvider.get());
  }
}
