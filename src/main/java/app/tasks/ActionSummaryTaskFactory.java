/*
 * Builds ActionSummaryTask instances from javax.inject providers for the executor, the
 * app.task.Provider and the task-log data source. get resolves all three providers on every call
 * and hands the values to newInstance, which calls the task constructor in that order. create and
 * newInstance are static routes for building the factory or a task directly.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

public final class ActionSummaryTaskFactory implements javax.inject.Provider<ActionSummaryTask> {
    private final javax.inject.Provider<TaskExecutor> contextProvider;
    private final javax.inject.Provider<app.task.Provider> schedulersProvider;
    private final javax.inject.Provider<TaskLocalDataSource> repositoryProvider;

    public ActionSummaryTaskFactory(javax.inject.Provider<TaskExecutor> contextProvider, javax.inject.Provider<app.task.Provider> schedulersProvider, javax.inject.Provider<TaskLocalDataSource> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static ActionSummaryTaskFactory create(javax.inject.Provider<TaskExecutor> contextProvider, javax.inject.Provider<app.task.Provider> schedulersProvider, javax.inject.Provider<TaskLocalDataSource> repositoryProvider) {
        return new ActionSummaryTaskFactory(contextProvider, schedulersProvider, repositoryProvider);
    }

    public static ActionSummaryTask newInstance(TaskExecutor context, app.task.Provider provider, TaskLocalDataSource repository) {
        return new ActionSummaryTask(context, provider, repository);
    }

    @Override
    public ActionSummaryTask get() {
        // Every call constructs a new task, so the action and flags set on one task never reach
        // another.
        return newInstance(contextProvider.get(), schedulersProvider.get(), repositoryProvider.get());
    }
}
