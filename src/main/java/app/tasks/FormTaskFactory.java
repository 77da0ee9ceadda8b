/*
 * create only stores the three providers, get() resolves them at call time, and newInstance does
 * the construction. Code that already holds the dependencies can call the static method directly.
 */
package app.tasks;

import app.prefs.FormRepository;
import app.task.TaskExecutor;

/**
 * Builds a new FormTask on every get() from a form repository, an executor and a provider.
 */
public final class FormTaskFactory implements javax.inject.Provider<FormTask> {
    private final javax.inject.Provider<FormRepository> repositoryProvider;
    private final javax.inject.Provider<TaskExecutor> executorProvider;
    private final javax.inject.Provider<app.task.Provider> providerProvider;

    public FormTaskFactory(
            javax.inject.Provider<FormRepository> repositoryProvider,
            javax.inject.Provider<TaskExecutor> executorProvider,
            javax.inject.Provider<app.task.Provider> providerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.executorProvider = executorProvider;
        this.providerProvider = providerProvider;
    }

    public static FormTaskFactory create(
            javax.inject.Provider<FormRepository> repositoryProvider,
            javax.inject.Provider<TaskExecutor> executorProvider,
            javax.inject.Provider<app.task.Provider> providerProvider) {
        return new FormTaskFactory(repositoryProvider, executorProvider, providerProvider);
    }

    /**
     * The repository comes first here, matching the FormTask constructor. get() passes the values
     * in this same order, so changing one of the two signatures means changing the other.
     */
    public static FormTask newInstance(FormRepository repository, TaskExecutor executor, app.task.Provider provider) {
        return new FormTask(repository, executor, provider);
    }

    @Override
    public FormTask get() {
        // All three providers are asked again on each call and a new FormTask is returned, so
        // state set on one task stays with the caller that set it.
        return newInstance(repositoryProvider.get(), executorProvider.get(), providerProvider.get());
    }
}
