/*
 * Supplies TasksHandler objects from nine dependencies: Gson, a TaskSaveTask, the UserRepository,
 * the TaskBuilder, the TaskDataManager, a PagedWorkflowsTask, a WorkflowPageTask, a
 * holders.ResultHolder and the Preferences. The constructor records the nine providers and nothing
 * else. get() resolves all nine in declaration order, and newInstance hands them to the handler's
 * constructor in that same order.
 */
package handlers;

import javax.inject.Provider;

/**
 * Provider that builds a new TasksHandler on every get(), taking a fresh value from each dependency provider.
 */
public final class TasksHandlerFactory implements Provider<app.web.TasksHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;
  private final Provider<app.tasks.TaskSaveTask> taskSaveTaskProvider;
  private final Provider<app.user.UserRepository> userRepositoryProvider;
  /**
   * The same mapper.TaskBuilder type is an input of TaskDetailHandlerFactory, so one binding can
   * serve both handlers.
   */
  private final Provider<mapper.TaskBuilder> taskBuilderProvider;
  private final Provider<app.repository.TaskDataManager> taskDataManagerProvider;
  /**
   * The PagedWorkflowsTask, WorkflowPageTask, ResultHolder and Preferences providers match the
   * last four inputs of WorkflowsHandlerFactory, so both handlers can be wired from the same four
   * bindings. Whether they then share instances depends on those providers.
   */
  private final Provider<app.tasks.PagedWorkflowsTask> pagedWorkflowsTaskProvider;
  private final Provider<app.tasks.WorkflowPageTask> workflowPageTaskProvider;
  private final Provider<holders.ResultHolder> workflowsProvider;
  private final Provider<app.prefs.Preferences> preferencesProvider;

  public TasksHandlerFactory(Provider<com.google.gson.Gson> gsonProvider, Provider<app.tasks.TaskSaveTask> taskSaveTaskProvider, Provider<app.user.UserRepository> userRepositoryProvider, Provider<mapper.TaskBuilder> taskBuilderProvider, Provider<app.repository.TaskDataManager> taskDataManagerProvider, Provider<app.tasks.PagedWorkflowsTask> pagedWorkflowsTaskProvider, Provider<app.tasks.WorkflowPageTask> workflowPageTaskProvider, Provider<holders.ResultHolder> workflowsProvider, Provider<app.prefs.Preferences> preferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.taskSaveTaskProvider = taskSaveTaskProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.taskBuilderProvider = taskBuilderProvider;
    this.taskDataManagerProvider = taskDataManagerProvider;
    this.pagedWorkflowsTaskProvider = pagedWorkflowsTaskProvider;
    this.workflowPageTaskProvider = workflowPageTaskProvider;
    this.workflowsProvider = workflowsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static TasksHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider, Provider<app.tasks.TaskSaveTask> taskSaveTaskProvider, Provider<app.user.UserRepository> userRepositoryProvider, Provider<mapper.TaskBuilder> taskBuilderProvider, Provider<app.repository.TaskDataManager> taskDataManagerProvider, Provider<app.tasks.PagedWorkflowsTask> pagedWorkflowsTaskProvider, Provider<app.tasks.WorkflowPageTask> workflowPageTaskProvider, Provider<holders.ResultHolder> workflowsProvider, Provider<app.prefs.Preferences> preferencesProvider) {
    return new TasksHandlerFactory(gsonProvider, taskSaveTaskProvider, userRepositoryProvider, taskBuilderProvider, taskDataManagerProvider, pagedWorkflowsTaskProvider, workflowPageTaskProvider, workflowsProvider, preferencesProvider);
  }

  /**
   * All nine parameter types differ, so a swapped argument is a compile error rather than a
   * miswired handler; holders.ResultHolder arrives eighth under the name workflows.
   */
  public static app.web.TasksHandler newInstance(com.google.gson.Gson gson, app.tasks.TaskSaveTask taskSaveTask, app.user.UserRepository userRepository, mapper.TaskBuilder taskBuilder, app.repository.TaskDataManager taskDataManager, app.tasks.PagedWorkflowsTask pagedWorkflowsTask, app.tasks.WorkflowPageTask workflowPageTask, holders.ResultHolder workflows, app.prefs.Preferences preferences) {
    return new app.web.TasksHandler(gson, taskSaveTask, userRepository, taskBuilder, taskDataManager, pagedWorkflowsTask, workflowPageTask, workflows, preferences);
  }

  @Override
  public app.web.TasksHandler get() {
    // Nine provider calls happen on every get() with no caching. If any one throws, those after it
    // in the list are skipped and no TasksHandler is returned.
    return newInstance(gsonProvider.get(), taskSaveTaskProvider.get(), userRepositoryProvider.get(), taskBuilderProvider.get(), taskDataManagerProvider.get(), pagedWorkflowsTaskProvider.get(), workflowPageTaskProvider.get(), workflowsProvider.get(), preferencesProvider.get());
  }
}
