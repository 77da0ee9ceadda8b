package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

/**
 * Builds a new FileTypeLogTask on every get() from an executor, a provider and the local data
 * source.
 */
public final class FileTypeLogTaskProvider implements javax.inject.Provider<FileTypeLogTask> {
    private final javax.inject.Provider<TaskExecutor> executorProvider;
    private final javax.inject.Provider<app.task.Provider> providerProvider;
    private final javax.inject.Provider<TaskLocalDataSource> repositoryProvider;

    public FileTypeLogTaskProvider(javax.inject.Provider<TaskExecutor> executorProvider, javax.inject.Provider<app.task.Provider> providerProvider, javax.inject.Provider<TaskLocalDataSource> repositoryProvider) {
        this.executorProvider = executorProvider;
        this.providerProvider = providerProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static FileTypeLogTaskProvider create(javax.inject.Provider<TaskExecutor> executorProvider, javax.inject.Provider<app.task.Provider> providerProvider, javax.inject.Provider<TaskLocalDataSource> repositoryProvider) {
        return new FileTypeLogTaskProvider(executorProvider, providerProvider, repositoryProvider);
    }

    public static FileTypeLogTask newInstance(TaskExecutor executor, app.task.Provider provider, TaskLocalDataSource repository) {
        return new FileTypeLogTask(executor, provider, repository);
    }

    @Override
    public FileTypeLogTask get() {
        return newInstance(executorProvider.get(), providerProvider.get(), repositoryProvider.get());
    }
}
