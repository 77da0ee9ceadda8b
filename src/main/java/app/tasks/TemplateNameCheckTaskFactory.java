/*
 * Builds TemplateNameCheckTask instances from javax.inject providers for the executor, the
 * app.task.Provider and the remote form API. get resolves all three on every call and passes them
 * to newInstance, which calls the task constructor in that order. create builds the factory itself
 * from the same providers.
 */
package app.tasks;

import app.prefs.RemoteFormApi;
import app.task.TaskExecutor;

public final class TemplateNameCheckTaskFactory implements javax.inject.Provider<TemplateNameCheckTask> {

    private final javax.inject.Provider<TaskExecutor>  contextProvider;
    private final javax.inject.Provider<app.task.Provider>  schedulersProvider;
    /**
     * Yields the RemoteFormApi whose checkTemplateName the built task calls.
     */
    private final javax.inject.Provider<RemoteFormApi> templateRepositoryProvider;

    public TemplateNameCheckTaskFactory(
            final javax.inject.Provider<TaskExecutor>  contextProvider,
            final javax.inject.Provider<app.task.Provider>  schedulersProvider,
            final javax.inject.Provider<RemoteFormApi> templateRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
        this.templateRepositoryProvider = templateRepositoryProvider;
    }

    public static TemplateNameCheckTaskFactory create(
            final javax.inject.Provider<TaskExecutor>  contextProvider,
            final javax.inject.Provider<app.task.Provider>  schedulersProvider,
            final javax.inject.Provider<RemoteFormApi> templateRepositoryProvider) {
        return new TemplateNameCheckTaskFactory(
                contextProvider,
                schedulersProvider,
                templateRepositoryProvider);
    }

    /**
     * Although these parameter names end in "Provider", newInstance takes resolved values, not
     * providers, and passes them straight to the constructor.
     */
    public static TemplateNameCheckTask newInstance(
            final TaskExecutor  contextProvider,
            final app.task.Provider  schedulersProvider,
            final RemoteFormApi templateRepositoryProvider) {
        return new TemplateNameCheckTask(
                contextProvider,
                schedulersProvider,
                templateRepositoryProvider);
    }

    @Override
    public TemplateNameCheckTask get() {
        // Each call returns a new task, so names set on one task do not reach another.
        return newInstance(
                contextProvider.get(),
                schedulersProvider.get(),
                templateRepositoryProvider.get());
    }
}
