package handlers;

import javax.inject.Provider;

/**
 * Provider that builds a new AttachmentsHandler on every get(), taking a fresh value from each dependency provider.
 */
public final class AttachmentsHandlerFactory implements Provider<app.web.AttachmentsHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;

  public AttachmentsHandlerFactory(Provider<com.google.gson.Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static AttachmentsHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider) {
    return new AttachmentsHandlerFactory(gsonProvider);
  }

  public static app.web.AttachmentsHandler newInstance(com.google.gson.Gson gson) {
    return new app.web.AttachmentsHandler(gson);
  }

  @Override
  public app.web.AttachmentsHandler get() {
    return newInstance(gsonProvider.get());
  }
}
