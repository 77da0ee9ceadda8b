package app.tasks;

import app.model2.LoginOptions;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

/**
 * Builds a new ItemUpdateTask on every get(). Its starting item is whatever the LoginOptions
 * provider returns at that call.
 */
public final class ItemUpdateTaskFactory implements c7.a_2<ItemUpdateTask> {
    private final c7.a_2<TaskExecutor> contextProvider;
    private final c7.a_2<app.task.Provider> schedulersProvider;
    private final c7.a_2<TaskLocalDataSource> repositoryProvider;
    private final c7.a_2<LoginOptions> itemRepositoryProvider;

    public ItemUpdateTaskFactory(c7.a_2<TaskExecutor> contextProvider, c7.a_2<app.task.Provider> schedulersProvider, c7.a_2<TaskLocalDataSource> repositoryProvider, c7.a_2<LoginOptions> itemRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
        this.repositoryProvider = repositoryProvider;
        this.itemRepositoryProvider = itemRepositoryProvider;
    }

    public static ItemUpdateTaskFactory create(c7.a_2<TaskExecutor> contextProvider, c7.a_2<app.task.Provider> schedulersProvider, c7.a_2<TaskLocalDataSource> repositoryProvider, c7.a_2<LoginOptions> itemRepositoryProvider) {
        return new ItemUpdateTaskFactory(contextProvider, schedulersProvider, repositoryProvider, itemRepositoryProvider);
    }

    /**
     * The order is executor, provider, repository, item, the same as the ItemUpdateTask
     * constructor.
     */
    public static ItemUpdateTask newInstance(TaskExecutor context, app.task.Provider provider, TaskLocalDataSource repository, LoginOptions item) {
        return new ItemUpdateTask(context, provider, repository, item);
    }

    @Override
    public ItemUpdateTask get() {
        return newInstance(contextProvider.get(), schedulersProvider.get(), repositoryProvider.get(), itemRepositoryProvider.get());
    }
}
