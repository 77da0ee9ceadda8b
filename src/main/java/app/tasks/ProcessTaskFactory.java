package app.tasks;

import app.prefs.FormRepository;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

/**
 * Builds a new TaskSaveTask on every get(), using whatever each of the six providers returns at
 * that call.
 */
public final class ProcessTaskFactory implements c7.a_2<TaskSaveTask> {
    private final c7.a_2<TaskExecutor> contextProvider;
    private final c7.a_2<app.task.Provider> schedulersProvider;
    private final c7.a_2<FormRepository> sourceProvider;
    private final c7.a_2<TaskLocalDataSource> repositoryProvider;
    private final c7.a_2<GuidLookupTask> dependencyProvider;
    private final c7.a_2<Preferences> configProvider;

    public ProcessTaskFactory(
            c7.a_2<TaskExecutor> contextProvider,
            c7.a_2<app.task.Provider> schedulersProvider,
            c7.a_2<FormRepository> sourceProvider,
            c7.a_2<TaskLocalDataSource> repositoryProvider,
            c7.a_2<GuidLookupTask> dependencyProvider,
            c7.a_2<Preferences> configProvider) {
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
        this.sourceProvider = sourceProvider;
        this.repositoryProvider = repositoryProvider;
        this.dependencyProvider = dependencyProvider;
        this.configProvider = configProvider;
    }

    /**
     * Static creator with the same effect as the constructor.
     */
    public static ProcessTaskFactory create(
            c7.a_2<TaskExecutor> contextProvider,
            c7.a_2<app.task.Provider> schedulersProvider,
            c7.a_2<FormRepository> sourceProvider,
            c7.a_2<TaskLocalDataSource> repositoryProvider,
            c7.a_2<GuidLookupTask> dependencyProvider,
            c7.a_2<Preferences> configProvider) {
        return new ProcessTaskFactory(
                contextProvider,
                schedulersProvider,
                sourceProvider,
                repositoryProvider,
                dependencyProvider,
                configProvider);
    }

    /**
     * The argument order must match the TaskSaveTask constructor: executor, provider, form
     * repository, local data source, GUID lookup task, preferences.
     */
    public static TaskSaveTask newInstance(
            TaskExecutor context,
            app.task.Provider provider,
            FormRepository source,
            TaskLocalDataSource repository,
            GuidLookupTask dependency,
            Preferences config) {
        return new TaskSaveTask(context, provider, source, repository, dependency, config);
    }

    @Override
    public TaskSaveTask get() {
        return newInstance(
                contextProvider.get(),
                schedulersProvider.get(),
                sourceProvider.get(),
                repositoryProvider.get(),
                dependencyProvider.get(),
                configProvider.get());
    }
}
