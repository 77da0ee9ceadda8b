package app.tasks;

import app.prefs.RemoteFormApi;
import app.task.TaskExecutor;

/**
 * Builds a new WorkTypeListTask on every get(). The template and attachment provider fields
 * actually hold the form API and the routing task.
 */
public final class WorkTypeTaskFactory implements c7.a_2<WorkTypeListTask> {

    private final c7.a_2<TaskExecutor>   contextProvider;
    private final c7.a_2<app.task.Provider>   schedulersProvider;
    private final c7.a_2<RemoteFormApi>  templateRepositoryProvider;
    private final c7.a_2<RoutingTask> attachmentRepositoryProvider;

    public WorkTypeTaskFactory(
            final c7.a_2<TaskExecutor> contextProvider,
            final c7.a_2<app.task.Provider> schedulersProvider,
            final c7.a_2<RemoteFormApi> templateRepositoryProvider,
            final c7.a_2<RoutingTask>   attachmentRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
        this.templateRepositoryProvider = templateRepositoryProvider;
        this.attachmentRepositoryProvider = attachmentRepositoryProvider;
    }

    /**
     * Static creator with the same effect as the constructor.
     */
    public static WorkTypeTaskFactory create(
            final c7.a_2<TaskExecutor>   contextProvider,
            final c7.a_2<app.task.Provider> schedulersProvider,
            final c7.a_2<RemoteFormApi>  templateRepositoryProvider,
            final c7.a_2<RoutingTask> attachmentRepositoryProvider) {
        return new WorkTypeTaskFactory(
                contextProvider,
                schedulersProvider,
                templateRepositoryProvider,
                attachmentRepositoryProvider);
    }

    /**
     * Despite their names, these parameters are plain instances. They are passed on in the order
     * executor, provider, form API, routing task.
     */
    public static WorkTypeListTask newInstance(
            final TaskExecutor   contextProvider,
            final app.task.Provider schedulersProvider,
            final RemoteFormApi  templateRepositoryProvider,
            final RoutingTask    attachmentRepositoryProvider) {
        return new WorkTypeListTask(
                contextProvider,
                schedulersProvider,
                templateRepositoryProvider,
                attachmentRepositoryProvider);
    }

    @Override
    public WorkTypeListTask get() {
        return newInstance(
                contextProvider.get(),
                schedulersProvider.get(),
                templateRepositoryProvider.get(),
                attachmentRepositoryProvider.get());
    }
}
