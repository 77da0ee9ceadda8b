/*
 * Builds TemplateListTask instances from javax.inject providers for the executor, the
 * app.task.Provider and the remote form API. get resolves all three on every call and passes them
 * to newInstance, which forwards them to the TemplateListTask constructor in that order. create
 * builds the factory from the same providers.
 */
package app.tasks;

import app.prefs.RemoteFormApi;
import app.task.TaskExecutor;

public final class TemplateTaskFactory implements javax.inject.Provider<TemplateListTask> {

    private final javax.inject.Provider<TaskExecutor>   contextProvider;
    private final javax.inject.Provider<app.task.Provider>   schedulersProvider;
    /**
     * Yields the RemoteFormApi whose listTemplates the built task calls.
     */
    private final javax.inject.Provider<RemoteFormApi>  templateRepositoryProvider;

    public TemplateTaskFactory(
            javax.inject.Provider<TaskExecutor> contextProvider,
            javax.inject.Provider<app.task.Provider> schedulersProvider,
            javax.inject.Provider<RemoteFormApi> templateRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
        this.templateRepositoryProvider = templateRepositoryProvider;
    }

    public static TemplateTaskFactory create(
            javax.inject.Provider<TaskExecutor> contextProvider,
            javax.inject.Provider<app.task.Provider> schedulersProvider,
            javax.inject.Provider<RemoteFormApi> templateRepositoryProvider) {
        return new TemplateTaskFactory(
                contextProvider, 
                schedulersProvider,
                templateRepositoryProvider);
    }

    /**
     * The parameters hold resolved values, not providers, whatever their names say.
     */
    public static TemplateListTask newInstance(
            TaskExecutor contextProvider,
            app.task.Provider schedulersProvider,
            RemoteFormApi templateRepositoryProvider) {
        return new TemplateListTask(
                contextProvider, 
                schedulersProvider,
                templateRepositoryProvider);
    }

    @Override
    public TemplateListTask get() {
        // Each call returns a new task, so filters set on one task do not reach another.
        return newInstance(
                 contextProvider.get(),
                 schedulersProvider.get(),
                 templateRepositoryProvider.get());
    }
}
