/*
 * Provider that builds a new FormSubmitTask on each get call from eleven injected providers: a
 * form repository, a local data source, an executor, a thread provider and seven task objects.
 * create wraps the providers, newInstance builds the task from ready values, and get pulls one
 * value from each provider and passes them all to newInstance.
 */
package app.tasks;

import app.prefs.FormRepository;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

public final class TaskFactory2 implements javax.inject.Provider {
  /**
   * Each provider field is read only in get; the names do not follow the types supplied, for
   * example configProvider yields the TaskExecutor and sessionProvider the thread provider.
   */
  private final javax.inject.Provider<FormRepository> storeProvider;
    private final javax.inject.Provider<TaskLocalDataSource> settingsProvider;
    private final javax.inject.Provider<TaskExecutor> configProvider;

    private final javax.inject.Provider<app.task.Provider> sessionProvider;

    /**
     * The seven task providers feed the FormSubmitTask's sub-tasks in declaration order, from
     * VoiceTask through GetFilteredItemsUseCase.
     */
    private final javax.inject.Provider<VoiceTask> logProvider;

    private final javax.inject.Provider<FormTask> profileProvider;

    private final javax.inject.Provider<FormDataTask> taskProvider;

    private final javax.inject.Provider<LoadAttachmentsTask> locationProvider;

    private final javax.inject.Provider<WorkflowLoadTask> workflowProvider;

    private final javax.inject.Provider<WorkflowTask> workflowTaskProvider;

    private final javax.inject.Provider<GetFilteredItemsUseCase> priorityProvider;

    public TaskFactory2(
            javax.inject.Provider<FormRepository> storeProvider,
            javax.inject.Provider<TaskLocalDataSource> settingsProvider,
            javax.inject.Provider<TaskExecutor> configProvider,
            javax.inject.Provider<app.task.Provider> sessionProvider,
            javax.inject.Provider<VoiceTask> logProvider,
            javax.inject.Provider<FormTask> profileProvider,
            javax.inject.Provider<FormDataTask> taskProvider,
            javax.inject.Provider<LoadAttachmentsTask> locationProvider,
            javax.inject.Provider<WorkflowLoadTask> workflowProvider,
            javax.inject.Provider<WorkflowTask> workflowTaskProvider,
            javax.inject.Provider<GetFilteredItemsUseCase> priorityProvider
    ) {
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
        this.sessionProvider = sessionProvider;
        this.logProvider = logProvider;
        this.profileProvider = profileProvider;
        this.taskProvider = taskProvider;
        this.locationProvider = locationProvider;
        this.workflowProvider = workflowProvider;
        this.workflowTaskProvider = workflowTaskProvider;
        this.priorityProvider = priorityProvider;

    }

    public static TaskFactory2 create(
            javax.inject.Provider<FormRepository> storeProvider,
            javax.inject.Provider<TaskLocalDataSource> settingsProvider,
            javax.inject.Provider<TaskExecutor> configProvider,
            javax.inject.Provider<app.task.Provider> sessionProvider,
            javax.inject.Provider<VoiceTask> logProvider,
            javax.inject.Provider<FormTask> profileProvider,
            javax.inject.Provider<FormDataTask> taskProvider,
            javax.inject.Provider<LoadAttachmentsTask> locationProvider,
            javax.inject.Provider<WorkflowLoadTask> workflowProvider,
            javax.inject.Provider<WorkflowTask> workflowTaskProvider,
            javax.inject.Provider<GetFilteredItemsUseCase> priorityProvider) {
        return new TaskFactory2(storeProvider, settingsProvider, configProvider, sessionProvider,
                logProvider, profileProvider, taskProvider, locationProvider, workflowProvider,
                workflowTaskProvider,
                priorityProvider);
    }

    /**
     * The order here must match the FormSubmitTask constructor: repository, data source, executor,
     * thread provider, then the seven tasks, with the GetFilteredItemsUseCase passed as
     * fieldConstraint.
     */
    public static FormSubmitTask newInstance(FormRepository store, TaskLocalDataSource settings,
            TaskExecutor config, app.task.Provider session, VoiceTask log, FormTask formProfileTask,
            FormDataTask taskFormDataTask,
            LoadAttachmentsTask locationTask,
            WorkflowLoadTask workflowLoadTask, WorkflowTask workflowTask, GetFilteredItemsUseCase fieldConstraint) {
        return new FormSubmitTask(store, settings, config, session, log, formProfileTask, taskFormDataTask,
                locationTask, workflowLoadTask, workflowTask, fieldConstraint);
    }

    @Override
    public FormSubmitTask get() {
        // Each get asks every provider again, so whether instances are fresh or shared is decided
        // by each provider, not by this factory.
        return newInstance(storeProvider.get(), settingsProvider.get(), configProvider.get(),
                sessionProvider.get(),
                logProvider.get(), profileProvider.get(), taskProvider.get(), locationProvider.get(),
                workflowProvider.get(), workflowTaskProvider.get(), priorityProvider.get());
    }
}
