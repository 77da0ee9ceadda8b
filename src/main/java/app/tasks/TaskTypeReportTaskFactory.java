/*
 * create stores the providers. get() pulls one value from each at call time and passes them to
 * newInstance, which calls the TaskTypeReportTask constructor. The factory holds nothing else
 * between calls.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

/**
 * Builds a new TaskTypeReportTask on every get() from an executor, a provider and the local data
 * source.
 */
public final class TaskTypeReportTaskFactory implements javax.inject.Provider<TaskTypeReportTask> {
    private final javax.inject.Provider<TaskExecutor> schedulerProvider;
    private final javax.inject.Provider<app.task.Provider> executorProvider;
    private final javax.inject.Provider<TaskLocalDataSource> repositoryProvider;

    public TaskTypeReportTaskFactory(javax.inject.Provider<TaskExecutor> schedulerProvider, javax.inject.Provider<app.task.Provider> executorProvider, javax.inject.Provider<TaskLocalDataSource> repositoryProvider) {
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static TaskTypeReportTaskFactory create(javax.inject.Provider<TaskExecutor> schedulerProvider, javax.inject.Provider<app.task.Provider> executorProvider, javax.inject.Provider<TaskLocalDataSource> repositoryProvider) {
        return new TaskTypeReportTaskFactory(schedulerProvider, executorProvider, repositoryProvider);
    }

    /**
     * Static, so callers holding the dependencies can build a task directly. The order scheduler,
     * executor, repository must match the TaskTypeReportTask constructor.
     */
    public static TaskTypeReportTask newInstance(TaskExecutor scheduler, app.task.Provider executor, TaskLocalDataSource repository) {
        return new TaskTypeReportTask(scheduler, executor, repository);
    }

    @Override
    public TaskTypeReportTask get() {
        // The providers are resolved on every call, not once in the constructor. A provider that
        // hands out new objects therefore gives each task its own.
        return newInstance(schedulerProvider.get(), executorProvider.get(), repositoryProvider.get());
    }
}
