/*
 * Provider that builds a new WorkflowLoadTask on each get call from injected providers of the
 * workflow data source, executor and thread provider. create wraps the providers, and newInstance
 * builds from ready values.
 */
package app.tasks;

import app.prefs.WorkflowDataSource;
import app.task.TaskExecutor;

public final class WorkflowLoadTaskFactory implements javax.inject.Provider {
    private final javax.inject.Provider<WorkflowDataSource> repositoryProvider;

    private final javax.inject.Provider<TaskExecutor> settingsProvider;

    private final javax.inject.Provider<app.task.Provider> configProvider;

    public WorkflowLoadTaskFactory(
            javax.inject.Provider<WorkflowDataSource> repositoryProvider,
            javax.inject.Provider<TaskExecutor> settingsProvider,
            javax.inject.Provider<app.task.Provider> configProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
    }

    public static WorkflowLoadTaskFactory create(
            javax.inject.Provider<WorkflowDataSource> repositoryProvider,
            javax.inject.Provider<TaskExecutor> settingsProvider,
            javax.inject.Provider<app.task.Provider> configProvider) {
        return new WorkflowLoadTaskFactory(repositoryProvider, settingsProvider, configProvider);
    }

    public static WorkflowLoadTask newInstance(WorkflowDataSource repository, TaskExecutor settings, app.task.Provider config) {
        // Arguments go in WorkflowLoadTask's constructor order: data source, executor, thread
        // provider.
        return new WorkflowLoadTask(repository, settings, config);
    }

    @Override
    public WorkflowLoadTask get() {
        // Each call asks every provider again, so whether the parts are shared between tasks
        // depends on those providers.
        return newInstance(repositoryProvider.get(), settingsProvider.get(), configProvider.get());
    }
}
