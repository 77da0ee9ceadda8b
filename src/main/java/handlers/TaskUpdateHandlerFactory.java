package handlers;

import javax.inject.Provider;

/**
 * Provider that builds a new TaskUpdateHandler on every get(), taking a fresh value from each dependency provider.
 */
public final class TaskUpdateHandlerFactory implements Provider<app.web.TaskUpdateHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;

  public TaskUpdateHandlerFactory(Provider<com.google.gson.Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static TaskUpdateHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider) {
    return new TaskUpdateHandlerFactory(gsonProvider);
  }

  public static app.web.TaskUpdateHandler newInstance(com.google.gson.Gson gson) {
    return new app.web.TaskUpdateHandler(gson);
  }

  @Override
  public app.web.TaskUpdateHandler get() {
    return newInstance(gsonProvider.get());
  }
}
