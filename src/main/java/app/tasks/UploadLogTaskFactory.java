package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

/**
 * Builds a new UploadLogTask2 on every get() from an executor, a provider and the local data
 * source.
 */
public final class UploadLogTaskFactory implements c7.a_2<UploadLogTask2> {
    private final c7.a_2<TaskExecutor> contextProvider;
    private final c7.a_2<app.task.Provider> schedulersProvider;
    private final c7.a_2<TaskLocalDataSource> repositoryProvider;

    public UploadLogTaskFactory(c7.a_2<TaskExecutor> contextProvider, c7.a_2<app.task.Provider> schedulersProvider, c7.a_2<TaskLocalDataSource> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static UploadLogTaskFactory create(c7.a_2<TaskExecutor> contextProvider, c7.a_2<app.task.Provider> schedulersProvider, c7.a_2<TaskLocalDataSource> repositoryProvider) {
        return new UploadLogTaskFactory(contextProvider, schedulersProvider, repositoryProvider);
    }

    /**
     * The order is executor, provider, repository, the same as the UploadLogTask2 constructor.
     */
    public static UploadLogTask2 newInstance(TaskExecutor context, app.task.Provider provider, TaskLocalDataSource repository) {
        return new UploadLogTask2(context, provider, repository);
    }

    @Override
    public UploadLogTask2 get() {
        return newInstance(contextProvider.get(), schedulersProvider.get(), repositoryProvider.get());
    }
}
