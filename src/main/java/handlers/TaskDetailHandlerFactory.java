/*
 * Assembles TaskDetailHandler objects from four providers: Gson, a WorkflowTask, a
 * mapper.TaskBuilder and a FormsHandler. The constructor keeps the providers, get() resolves them
 * left to right, and newInstance passes the four values straight to the handler's constructor.
 */
package handlers;

import javax.inject.Provider;

/**
 * Provider that builds a new TaskDetailHandler on every get(), taking a fresh value from each dependency provider.
 */
public final class TaskDetailHandlerFactory implements Provider<app.web.TaskDetailHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;
  private final Provider<app.tasks.WorkflowTask> workflowTaskProvider;
  private final Provider<mapper.TaskBuilder> taskBuilderProvider;
  /**
   * This dependency is itself a handler: when this provider is a FormsHandlerFactory, resolving it
   * builds a whole FormsHandler, calling that factory's six providers, before this handler exists.
   */
  private final Provider<app.web.FormsHandler> formsHandlerProvider;

  public TaskDetailHandlerFactory(Provider<com.google.gson.Gson> gsonProvider, Provider<app.tasks.WorkflowTask> workflowTaskProvider, Provider<mapper.TaskBuilder> taskBuilderProvider, Provider<app.web.FormsHandler> formsHandlerProvider) {
    this.gsonProvider = gsonProvider;
    this.workflowTaskProvider = workflowTaskProvider;
    this.taskBuilderProvider = taskBuilderProvider;
    this.formsHandlerProvider = formsHandlerProvider;
  }

  public static TaskDetailHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider, Provider<app.tasks.WorkflowTask> workflowTaskProvider, Provider<mapper.TaskBuilder> taskBuilderProvider, Provider<app.web.FormsHandler> formsHandlerProvider) {
    return new TaskDetailHandlerFactory(gsonProvider, workflowTaskProvider, taskBuilderProvider, formsHandlerProvider);
  }

  public static app.web.TaskDetailHandler newInstance(com.google.gson.Gson gson, app.tasks.WorkflowTask workflowTask, mapper.TaskBuilder taskBuilder, app.web.FormsHandler formsHandler) {
    return new app.web.TaskDetailHandler(gson, workflowTask, taskBuilder, formsHandler);
  }

  @Override
  public app.web.TaskDetailHandler get() {
    // The FormsHandler is resolved last, so a failure in any of the first three providers stops
    // get() before that larger build starts.
    return newInstance(gsonProvider.get(), workflowTaskProvider.get(), taskBuilderProvider.get(), formsHandlerProvider.get());
  }
}
