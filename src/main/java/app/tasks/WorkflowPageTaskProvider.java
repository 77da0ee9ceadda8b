/*
 * Supplies WorkflowPageTask instances. On each get call it pulls a scheduler, executor,
 * RemoteFormApi and Preferences from its four providers and builds a new task through newTask, so
 * paging, query and author state stay with each task.
 */
package app.tasks;

import app.prefs.Preferences;
import app.prefs.RemoteFormApi;
import app.task.Provider;
import app.task.TaskExecutor;

public final class WorkflowPageTaskProvider implements javax.inject.Provider<WorkflowPageTask> {
  /**
   * The javax.inject.Provider type is written in full because the bare Provider is the imported
   * app.task.Provider.
   */
  private final javax.inject.Provider<TaskExecutor> schedulerProvider;

  private final javax.inject.Provider<Provider> executorProvider;

  private final javax.inject.Provider<RemoteFormApi> dataRepositoryProvider;

  private final javax.inject.Provider<Preferences> defaultsResolverProvider;

  public WorkflowPageTaskProvider(javax.inject.Provider<TaskExecutor> schedulerProvider,
      javax.inject.Provider<Provider> executorProvider, javax.inject.Provider<RemoteFormApi> dataRepositoryProvider,
      javax.inject.Provider<Preferences> defaultsResolverProvider) {
    this.schedulerProvider = schedulerProvider;
    this.executorProvider = executorProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.defaultsResolverProvider = defaultsResolverProvider;
  }

  public static WorkflowPageTaskProvider create(javax.inject.Provider<TaskExecutor> schedulerProvider,
      javax.inject.Provider<Provider> executorProvider, javax.inject.Provider<RemoteFormApi> dataRepositoryProvider,
      javax.inject.Provider<Preferences> defaultsResolverProvider) {
    return new WorkflowPageTaskProvider(schedulerProvider, executorProvider, dataRepositoryProvider,
        defaultsResolverProvider);
  }

  /**
   * The scheduler and executor come first, then the data API and the preferences, matching the
   * task constructor; create takes its providers in the same order.
   */
  public static WorkflowPageTask newTask(TaskExecutor scheduler, Provider executor,
      RemoteFormApi dataRepository, Preferences defaultsResolver) {
    return new WorkflowPageTask(scheduler, executor, dataRepository, defaultsResolver);
  }

  @Override
  public WorkflowPageTask get() {
    // Nothing is cached; each dependency provider is asked once per call.
    return newTask(schedulerProvider.get(), executorProvider.get(), dataRepositoryProvider.get(),
        defaultsResolverProvider.get());
  }
}
