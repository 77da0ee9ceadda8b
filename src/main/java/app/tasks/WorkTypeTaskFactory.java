/*
 * Builds WorkTypeListTask instances from javax.inject providers for the executor, the
 * app.task.Provider, the remote form API and a RoutingTask. get resolves all four on every call
 * and passes them to newInstance, which forwards them to the WorkTypeListTask constructor in that
 * order. create builds the factory from the same providers.
 */
package app.tasks;

import app.prefs.RemoteFormApi;
import app.task.TaskExecutor;

public final class WorkTypeTaskFactory implements javax.inject.Provider<WorkTypeListTask> {

    private final javax.inject.Provider<TaskExecutor>   contextProvider;
    private final javax.inject.Provider<app.task.Provider>   schedulersProvider;
    /**
     * Yields the RemoteFormApi that lists the work types.
     */
    private final javax.inject.Provider<RemoteFormApi>  templateRepositoryProvider;
    /**
     * Yields the RoutingTask whose ids the built task overwrites for each work type. Whether two
     * list tasks share one depends only on what this provider returns.
     */
    private final javax.inject.Provider<RoutingTask> attachmentRepositoryProvider;

    public WorkTypeTaskFactory(
            final javax.inject.Provider<TaskExecutor> contextProvider,
            final javax.inject.Provider<app.task.Provider> schedulersProvider,
            final javax.inject.Provider<RemoteFormApi> templateRepositoryProvider,
            final javax.inject.Provider<RoutingTask>   attachmentRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
        this.templateRepositoryProvider = templateRepositoryProvider;
        this.attachmentRepositoryProvider = attachmentRepositoryProvider;
    }

    public static WorkTypeTaskFactory create(
            final javax.inject.Provider<TaskExecutor>   contextProvider,
            final javax.inject.Provider<app.task.Provider> schedulersProvider,
            final javax.inject.Provider<RemoteFormApi>  templateRepositoryProvider,
            final javax.inject.Provider<RoutingTask> attachmentRepositoryProvider) {
        return new WorkTypeTaskFactory(
                contextProvider,
                schedulersProvider,
                templateRepositoryProvider,
                attachmentRepositoryProvider);
    }

    /**
     * The parameters hold resolved values, not providers, whatever their names say.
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
        // Each call returns a new WorkTypeListTask; nothing is cached here.
        return newInstance(
                contextProvider.get(),
                schedulersProvider.get(),
                templateRepositoryProvider.get(),
                attachmentRepositoryProvider.get());
    }
}
