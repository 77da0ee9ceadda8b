/*
 * Builds ItemUpdateTask instances from javax.inject providers for the executor, the
 * app.task.Provider, the task-log data source and a LoginOptions value. get resolves all four on
 * every call and hands them to newInstance in that order, so each task starts with the
 * LoginOptions current at that moment. create and newInstance are static routes to the factory and
 * to a task.
 */
package app.tasks;

import app.model2.LoginOptions;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

public final class ItemUpdateTaskFactory implements javax.inject.Provider<ItemUpdateTask> {
    private final javax.inject.Provider<TaskExecutor> contextProvider;
    private final javax.inject.Provider<app.task.Provider> schedulersProvider;
    private final javax.inject.Provider<TaskLocalDataSource> repositoryProvider;
    /**
     * Supplies the LoginOptions value itself, which becomes the new task's initial item; the task
     * can still replace it through setItem.
     */
    private final javax.inject.Provider<LoginOptions> itemRepositoryProvider;

    public ItemUpdateTaskFactory(javax.inject.Provider<TaskExecutor> contextProvider, javax.inject.Provider<app.task.Provider> schedulersProvider, javax.inject.Provider<TaskLocalDataSource> repositoryProvider, javax.inject.Provider<LoginOptions> itemRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
        this.repositoryProvider = repositoryProvider;
        this.itemRepositoryProvider = itemRepositoryProvider;
    }

    public static ItemUpdateTaskFactory create(javax.inject.Provider<TaskExecutor> contextProvider, javax.inject.Provider<app.task.Provider> schedulersProvider, javax.inject.Provider<TaskLocalDataSource> repositoryProvider, javax.inject.Provider<LoginOptions> itemRepositoryProvider) {
        return new ItemUpdateTaskFactory(contextProvider, schedulersProvider, repositoryProvider, itemRepositoryProvider);
    }

    public static ItemUpdateTask newInstance(TaskExecutor context, app.task.Provider provider, TaskLocalDataSource repository, LoginOptions item) {
        return new ItemUpdateTask(context, provider, repository, item);
    }

    @Override
    public ItemUpdateTask get() {
        return newInstance(contextProvider.get(), schedulersProvider.get(), repositoryProvider.get(), itemRepositoryProvider.get());
    }
}
