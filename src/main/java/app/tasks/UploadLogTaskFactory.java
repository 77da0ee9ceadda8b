/*
 * Builds UploadLogTask2 instances from javax.inject providers for the executor, the
 * app.task.Provider and the task-log data source. get resolves all three on every call and passes
 * them to newInstance, which calls the task constructor in that order. create builds the factory
 * from the same providers.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

public final class UploadLogTaskFactory implements javax.inject.Provider<UploadLogTask2> {
    private final javax.inject.Provider<TaskExecutor> contextProvider;
    private final javax.inject.Provider<app.task.Provider> schedulersProvider;
    private final javax.inject.Provider<TaskLocalDataSource> repositoryProvider;

    public UploadLogTaskFactory(javax.inject.Provider<TaskExecutor> contextProvider, javax.inject.Provider<app.task.Provider> schedulersProvider, javax.inject.Provider<TaskLocalDataSource> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static UploadLogTaskFactory create(javax.inject.Provider<TaskExecutor> contextProvider, javax.inject.Provider<app.task.Provider> schedulersProvider, javax.inject.Provider<TaskLocalDataSource> repositoryProvider) {
        return new UploadLogTaskFactory(contextProvider, schedulersProvider, repositoryProvider);
    }

    public static UploadLogTask2 newInstance(TaskExecutor context, app.task.Provider provider, TaskLocalDataSource repository) {
        return new UploadLogTask2(context, provider, repository);
    }

    @Override
    public UploadLogTask2 get() {
        // Each call returns a newly constructed task; nothing is cached in the factory.
        return newInstance(contextProvider.get(), schedulersProvider.get(), repositoryProvider.get());
    }
}
