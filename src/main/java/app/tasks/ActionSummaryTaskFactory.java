package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

/**
 * Builds a new ActionSummaryTask on every get(). Each instance holds its own action and flags.
 */
public final class ActionSummaryTaskFactory implements c7.a_2<ActionSummaryTask> {
    private final c7.a_2<TaskExecutor> contextProvider;
    private final c7.a_2<app.task.Provider> schedulersProvider;
    private final c7.a_2<TaskLocalDataSource> repositoryProvider;

    public ActionSummaryTaskFactory(c7.a_2<TaskExecutor> contextProvider, c7.a_2<app.task.Provider> schedulersProvider, c7.a_2<TaskLocalDataSource> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static ActionSummaryTaskFactory create(c7.a_2<TaskExecutor> contextProvider, c7.a_2<app.task.Provider> schedulersProvider, c7.a_2<TaskLocalDataSource> repositoryProvider) {
        return new ActionSummaryTaskFactory(contextProvider, schedulersProvider, repositoryProvider);
    }

    /**
     * The order is executor, provider, repository, the same as the ActionSummaryTask constructor.
     */
    public static ActionSummaryTask newInstance(TaskExecutor context, app.task.Provider provider, TaskLocalDataSource repository) {
        return new ActionSummaryTask(context, provider, repository);
    }

    @Override
    public ActionSummaryTask get() {
        return newInstance(contextProvider.get(), schedulersProvider.get(), repositoryProvider.get());
    }
}
