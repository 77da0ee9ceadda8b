package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

/**
 * Builds a new RecordModeLogTask on every get() from an executor, a provider and the local data
 * source.
 */
public final class RecordModeTaskFactory implements c7.a_2<RecordModeLogTask> {
    private final c7.a_2<TaskExecutor> contextProvider;
    private final c7.a_2<app.task.Provider> schedulersProvider;
    private final c7.a_2<TaskLocalDataSource> repositoryProvider;

    public RecordModeTaskFactory(c7.a_2<TaskExecutor> contextProvider, c7.a_2<app.task.Provider> schedulersProvider, c7.a_2<TaskLocalDataSource> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static RecordModeTaskFactory create(c7.a_2<TaskExecutor> contextProvider, c7.a_2<app.task.Provider> schedulersProvider, c7.a_2<TaskLocalDataSource> repositoryProvider) {
        return new RecordModeTaskFactory(contextProvider, schedulersProvider, repositoryProvider);
    }

    /**
     * The order is executor, provider, repository, the same as the RecordModeLogTask constructor.
     */
    public static RecordModeLogTask newInstance(TaskExecutor context, app.task.Provider provider, TaskLocalDataSource repository) {
        return new RecordModeLogTask(context, provider, repository);
    }

    @Override
    public RecordModeLogTask get() {
        return newInstance(contextProvider.get(), schedulersProvider.get(), repositoryProvider.get());
    }
}
