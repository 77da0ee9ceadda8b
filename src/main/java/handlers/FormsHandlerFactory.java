/*
 * Produces FormsHandler instances from six inputs: Gson, a cache.SessionCache, an
 * app.tasks.FormSubmitTask2, a NowMruTask, a FormLoadTask and the Preferences. The only state is
 * the six providers, set once in the constructor. get() resolves them in that order, and
 * newInstance forwards the values unchanged to the handler's constructor.
 */
package handlers;

import javax.inject.Provider;

/**
 * Provider that builds a new FormsHandler on every get(), taking a fresh value from each dependency provider.
 */
public final class FormsHandlerFactory implements Provider<app.web.FormsHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;
  private final Provider<cache.SessionCache> sessionCacheProvider;
  /**
   * Holds the FormSubmitTask2 provider; its value goes third into the handler's constructor,
   * between the SessionCache and the NowMruTask.
   */
  private final Provider<app.tasks.FormSubmitTask2> formSaveTaskProvider;
  private final Provider<app.tasks.NowMruTask> nowMruTaskProvider;
  private final Provider<app.tasks.FormLoadTask> formLoadTaskProvider;
  private final Provider<app.prefs.Preferences> preferencesProvider;

  public FormsHandlerFactory(Provider<com.google.gson.Gson> gsonProvider, Provider<cache.SessionCache> sessionCacheProvider, Provider<app.tasks.FormSubmitTask2> formSaveTaskProvider, Provider<app.tasks.NowMruTask> nowMruTaskProvider, Provider<app.tasks.FormLoadTask> formLoadTaskProvider, Provider<app.prefs.Preferences> preferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.sessionCacheProvider = sessionCacheProvider;
    this.formSaveTaskProvider = formSaveTaskProvider;
    this.nowMruTaskProvider = nowMruTaskProvider;
    this.formLoadTaskProvider = formLoadTaskProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static FormsHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider, Provider<cache.SessionCache> sessionCacheProvider, Provider<app.tasks.FormSubmitTask2> formSaveTaskProvider, Provider<app.tasks.NowMruTask> nowMruTaskProvider, Provider<app.tasks.FormLoadTask> formLoadTaskProvider, Provider<app.prefs.Preferences> preferencesProvider) {
    return new FormsHandlerFactory(gsonProvider, sessionCacheProvider, formSaveTaskProvider, nowMruTaskProvider, formLoadTaskProvider, preferencesProvider);
  }

  public static app.web.FormsHandler newInstance(com.google.gson.Gson gson, cache.SessionCache sessionCache, app.tasks.FormSubmitTask2 formSaveTask, app.tasks.NowMruTask nowMruTask, app.tasks.FormLoadTask formLoadTask, app.prefs.Preferences preferences) {
    return new app.web.FormsHandler(gson, sessionCache, formSaveTask, nowMruTask, formLoadTask, preferences);
  }

  @Override
  public app.web.FormsHandler get() {
    // TaskDetailHandlerFactory and WorkTypesHandlerFactory both take a Provider of FormsHandler.
    // If they are given this factory, each of their get() calls runs this method and so builds a
    // new FormsHandler along with its six dependency lookups.
    return newInstance(gsonProvider.get(), sessionCacheProvider.get(), formSaveTaskProvider.get(), nowMruTaskProvider.get(), formLoadTaskProvider.get(), preferencesProvider.get());
  }
}
