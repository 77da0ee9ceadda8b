/*
 * Builds WorkTypesHandler objects from five inputs: Gson, a WorkTypeListTask, a
 * holders.LoggerHolder, the Preferences and a FormsHandler. The constructor stores the providers,
 * get() resolves them in that order, and newInstance passes the values unchanged to the handler's
 * constructor.
 */
package handlers;

import javax.inject.Provider;

/**
 * Provider that builds a new WorkTypesHandler on every get(), taking a fresh value from each dependency provider.
 */
public final class WorkTypesHandlerFactory implements Provider<app.web.WorkTypesHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;
  private final Provider<app.tasks.WorkTypeListTask> workTypeListTaskProvider;
  /**
   * Stored under the name workTypesProvider and passed to the handler as its third argument,
   * workTypes.
   */
  private final Provider<holders.LoggerHolder> workTypesProvider;
  private final Provider<app.prefs.Preferences> preferencesProvider;
  /**
   * Like TaskDetailHandlerFactory, this factory takes a whole handler as a dependency. With a
   * FormsHandlerFactory here, each get() also builds a new FormsHandler and resolves its six
   * providers.
   */
  private final Provider<app.web.FormsHandler> formsHandlerProvider;

  public WorkTypesHandlerFactory(Provider<com.google.gson.Gson> gsonProvider, Provider<app.tasks.WorkTypeListTask> workTypeListTaskProvider, Provider<holders.LoggerHolder> workTypesProvider, Provider<app.prefs.Preferences> preferencesProvider, Provider<app.web.FormsHandler> formsHandlerProvider) {
    this.gsonProvider = gsonProvider;
    this.workTypeListTaskProvider = workTypeListTaskProvider;
    this.workTypesProvider = workTypesProvider;
    this.preferencesProvider = preferencesProvider;
    this.formsHandlerProvider = formsHandlerProvider;
  }

  public static WorkTypesHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider, Provider<app.tasks.WorkTypeListTask> workTypeListTaskProvider, Provider<holders.LoggerHolder> workTypesProvider, Provider<app.prefs.Preferences> preferencesProvider, Provider<app.web.FormsHandler> formsHandlerProvider) {
    return new WorkTypesHandlerFactory(gsonProvider, workTypeListTaskProvider, workTypesProvider, preferencesProvider, formsHandlerProvider);
  }

  public static app.web.WorkTypesHandler newInstance(com.google.gson.Gson gson, app.tasks.WorkTypeListTask workTypeListTask, holders.LoggerHolder workTypes, app.prefs.Preferences preferences, app.web.FormsHandler formsHandler) {
    return new app.web.WorkTypesHandler(gson, workTypeListTask, workTypes, preferences, formsHandler);
  }

  @Override
  public app.web.WorkTypesHandler get() {
    // The FormsHandler is requested last, after the Preferences, so an earlier provider that
    // throws prevents that build.
    return newInstance(gsonProvider.get(), workTypeListTaskProvider.get(), workTypesProvider.get(), preferencesProvider.get(), formsHandlerProvider.get());
  }
}
