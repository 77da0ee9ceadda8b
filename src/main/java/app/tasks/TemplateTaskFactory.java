package app.tasks;

import app.prefs.RemoteFormApi;
import app.task.TaskExecutor;

/**
 * Builds a new TemplateListTask on every get() from an executor, a provider and the form API.
 */
public final class TemplateTaskFactory implements c7.a_2<TemplateListTask> {

    private final c7.a_2<TaskExecutor>   contextProvider;
    private final c7.a_2<app.task.Provider>   schedulersProvider;
    private final c7.a_2<RemoteFormApi>  templateRepositoryProvider;

    public TemplateTaskFactory(
            c7.a_2<TaskExecutor> contextProvider,
            c7.a_2<app.task.Provider> schedulersProvider,
            c7.a_2<RemoteFormApi> templateRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
        this.templateRepositoryProvider = templateRepositoryProvider;
    }

    public static TemplateTaskFactory create(
            c7.a_2<TaskExecutor> contextProvider,
            c7.a_2<app.task.Provider> schedulersProvider,
            c7.a_2<RemoteFormApi> templateRepositoryProvider) {
        return new TemplateTaskFactory(
                contextProvider, 
                schedulersProvider,
                templateRepositoryProvider);
    }

    /**
     * Despite their names, these parameters are plain instances. They are passed on in constructor
     * order.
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

    /**
     * Each call gives a new task, so filters set on one task do not reach another.
     */
    @Override
    public TemplateListTask get() {
        return newInstance(
                 contextProvider.get(),
                 schedulersProvider.get(),
                 templateRepositoryProvider.get());
    }
}
