package app.tasks;

import app.prefs.FormRepository;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

/**
 * Builds a new FormSubmitTask each time get is called, pulling one value from each of the eleven
 * providers.
 */
public final class TaskFactory2 implements c7.a_2 {
  private final c7.a_2<FormRepository> storeProvider;
    private final c7.a_2<TaskLocalDataSource> settingsProvider;
    private final c7.a_2<TaskExecutor> configProvider;

    private final c7.a_2<app.task.Provider> sessionProvider;

    private final c7.a_2<VoiceTask> logProvider;

    private final c7.a_2<FormTask> profileProvider;

    private final c7.a_2<FormDataTask> taskProvider;

    private final c7.a_2<LoadAttachmentsTask> locationProvider;

    private final c7.a_2<WorkflowLoadTask> workflowProvider;

    private final c7.a_2<WorkflowTask> workflowTaskProvider;

    private final c7.a_2<FieldConstraint> priorityProvider;

    /**
     * The field names do not follow the generic types, so go by type and position when wiring.
     */
    public TaskFactory2(
            c7.a_2<FormRepository> storeProvider,
            c7.a_2<TaskLocalDataSource> settingsProvider,
            c7.a_2<TaskExecutor> configProvider,
            c7.a_2<app.task.Provider> sessionProvider,
            c7.a_2<VoiceTask> logProvider,
            c7.a_2<FormTask> profileProvider,
            c7.a_2<FormDataTask> taskProvider,
            c7.a_2<LoadAttachmentsTask> locationProvider,
            c7.a_2<WorkflowLoadTask> workflowProvider,
            c7.a_2<WorkflowTask> workflowTaskProvider,
            c7.a_2<FieldConstraint> priorityProvider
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
            c7.a_2<FormRepository> storeProvider,
            c7.a_2<TaskLocalDataSource> settingsProvider,
            c7.a_2<TaskExecutor> configProvider,
            c7.a_2<app.task.Provider> sessionProvider,
            c7.a_2<VoiceTask> logProvider,
            c7.a_2<FormTask> profileProvider,
            c7.a_2<FormDataTask> taskProvider,
            c7.a_2<LoadAttachmentsTask> locationProvider,
            c7.a_2<WorkflowLoadTask> workflowProvider,
            c7.a_2<WorkflowTask> workflowTaskProvider,
            c7.a_2<FieldConstraint> priorityProvider) {
        return new TaskFactory2(storeProvider, settingsProvider, configProvider, sessionProvider,
                logProvider, profileProvider, taskProvider, locationProvider, workflowProvider,
                workflowTaskProvider,
                priorityProvider);
    }

    /**
     * Argument order must match the FormSubmitTask constructor exactly. Several parameters share
     * no type, so a swap fails to compile, but the order is still what decides which task fills
     * which slot.
     */
    public static FormSubmitTask newInstance(FormRepository store, TaskLocalDataSource settings,
            TaskExecutor config, app.task.Provider session, VoiceTask log, FormTask formProfileTask,
            FormDataTask taskFormDataTask,
            LoadAttachmentsTask locationTask,
            WorkflowLoadTask workflowLoadTask, WorkflowTask workflowTask, FieldConstraint fieldConstraint) {
        return new FormSubmitTask(store, settings, config, session, log, formProfileTask, taskFormDataTask,
                locationTask, workflowLoadTask, workflowTask, fieldConstraint);
    }

    /**
     * Calls get on every provider once per call, in constructor order, and passes the results
     * straight to newInstance.
     */
    @Override
    public FormSubmitTask get() {
        return newInstance(storeProvider.get(), settingsProvider.get(), configProvider.get(),
                sessionProvider.get(),
                logProvider.get(), profileProvider.get(), taskProvider.get(), locationProvider.get(),
                workflowProvider.get(), workflowTaskProvider.get(), priorityProvider.get());
    }
}
