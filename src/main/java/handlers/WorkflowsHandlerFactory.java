/*
 * Builds WorkflowsHandler objects from Gson, the two task types PagedWorkflowsTask and
 * WorkflowPageTask, a holders.ResultHolder and the Preferences. The constructor and create keep
 * the five providers. get() resolves each once, in declaration order, and newInstance calls the
 * handler's constructor with the results.
 */
package handlers;

import javax.inject.Provider;

/**
 * Provider that builds a new WorkflowsHandler on every get(), taking a fresh value from each dependency provider.
 */
public final class WorkflowsHandlerFactory implements Provider<app.web.WorkflowsHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;
  private final Provider<app.tasks.PagedWorkflowsTask> pagedWorkflowsTaskProvider;
  private final Provider<app.tasks.WorkflowPageTask> workflowPageTaskProvider;
  /**
   * The holders.ResultHolder provider, passed on as workflows; TasksHandlerFactory takes the same
   * type under the same name.
   */
  private final Provider<holders.ResultHolder> workflowsProvider;
  private final Provider<app.prefs.Preferences> preferencesProvider;

  public WorkflowsHandlerFactory(Provider<com.google.gson.Gson> gsonProvider, Provider<app.tasks.PagedWorkflowsTask> pagedWorkflowsTaskProvider, Provider<app.tasks.WorkflowPageTask> workflowPageTaskProvider, Provider<holders.ResultHolder> workflowsProvider, Provider<app.prefs.Preferences> preferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.pagedWorkflowsTaskProvider = pagedWorkflowsTaskProvider;
    this.workflowPageTaskProvider = workflowPageTaskProvider;
    this.workflowsProvider = workflowsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Each call yields a distinct factory wrapping whichever providers are passed; no factory is
   * shared or reused.
   */
  public static WorkflowsHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider, Provider<app.tasks.PagedWorkflowsTask> pagedWorkflowsTaskProvider, Provider<app.tasks.WorkflowPageTask> workflowPageTaskProvider, Provider<holders.ResultHolder> workflowsProvider, Provider<app.prefs.Preferences> preferencesProvider) {
    return new WorkflowsHandlerFactory(gsonProvider, pagedWorkflowsTaskProvider, workflowPageTaskProvider, workflowsProvider, preferencesProvider);
  }

  public static app.web.WorkflowsHandler newInstance(com.google.gson.Gson gson, app.tasks.PagedWorkflowsTask pagedWorkflowsTask, app.tasks.WorkflowPageTask workflowPageTask, holders.ResultHolder workflows, app.prefs.Preferences preferences) {
    return new app.web.WorkflowsHandler(gson, pagedWorkflowsTask, workflowPageTask, workflows, preferences);
  }

  @Override
  public app.web.WorkflowsHandler get() {
    // No result is kept between calls, so every get() asks all five providers again and returns a
    // new WorkflowsHandler.
    return newInstance(gsonProvider.get(), pagedWorkflowsTaskProvider.get(), workflowPageTaskProvider.get(), workflowsProvider.get(), preferencesProvider.get());
  }
}
