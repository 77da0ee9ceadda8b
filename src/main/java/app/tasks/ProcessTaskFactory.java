/*
 * Builds TaskSaveTask instances from six javax.inject providers: the task executor, the
 * app.task.Provider, a form repository, the task-log data source, a GuidLookupTask and the
 * preferences. get resolves every provider on each call and passes the six values to newInstance,
 * which forwards them to the TaskSaveTask constructor in the same order as the fields. create
 * builds the factory from the same six providers, also in that order.
 */
package app.tasks;

import app.prefs.FormRepository;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

public final class ProcessTaskFactory implements javax.inject.Provider<TaskSaveTask> {
    private final javax.inject.Provider<TaskExecutor> contextProvider;
    private final javax.inject.Provider<app.task.Provider> schedulersProvider;
    private final javax.inject.Provider<FormRepository> sourceProvider;
    private final javax.inject.Provider<TaskLocalDataSource> repositoryProvider;
    /**
     * The GuidLookupTask reaches each TaskSaveTask as a ready-built dependency. Whether two save
     * tasks share one depends only on what this provider returns.
     */
    private final javax.inject.Provider<GuidLookupTask> dependencyProvider;
    private final javax.inject.Provider<Preferences> configProvider;

    public ProcessTaskFactory(
            javax.inject.Provider<TaskExecutor> contextProvider,
            javax.inject.Provider<app.task.Provider> schedulersProvider,
            javax.inject.Provider<FormRepository> sourceProvider,
            javax.inject.Provider<TaskLocalDataSource> repositoryProvider,
            javax.inject.Provider<GuidLookupTask> dependencyProvider,
            javax.inject.Provider<Preferences> configProvider) {
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
        this.sourceProvider = sourceProvider;
        this.repositoryProvider = repositoryProvider;
        this.dependencyProvider = dependencyProvider;
        this.configProvider = configProvider;
    }

    public static ProcessTaskFactory create(
            javax.inject.Provider<TaskExecutor> contextProvider,
            javax.inject.Provider<app.task.Provider> schedulersProvider,
            javax.inject.Provider<FormRepository> sourceProvider,
            javax.inject.Provider<TaskLocalDataSource> repositoryProvider,
            javax.inject.Provider<GuidLookupTask> dependencyProvider,
            javax.inject.Provider<Preferences> configProvider) {
        return new ProcessTaskFactory(
                contextProvider,
                schedulersProvider,
                sourceProvider,
                repositoryProvider,
                dependencyProvider,
                configProvider);
    }

    public static TaskSaveTask newInstance(
            TaskExecutor context,
            app.task.Provider provider,
            FormRepository source,
            TaskLocalDataSource repository,
            GuidLookupTask dependency,
            Preferences config) {
        // The argument order here follows the constructor's parameter list, and every value is
        // passed through unchanged.
        return new TaskSaveTask(context, provider, source, repository, dependency, config);
    }

    @Override
    public TaskSaveTask get() {
        // Each call asks all six providers again and returns a new TaskSaveTask; nothing is cached
        // in the factory.
        return newInstance(
                contextProvider.get(),
                schedulersProvider.get(),
                sourceProvider.get(),
                repositoryProvider.get(),
                dependencyProvider.get(),
                configProvider.get());
    }
}
