/*
 * get() resolves the three stored providers and hands the values to newInstance, which builds the
 * ToggleSaveAction. The static newInstance also lets code that already holds a data source, an
 * executor and a provider build one without a factory.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

/**
 * Builds a new ToggleSaveAction on every get(). create takes the executor and provider first, then
 * the data source, which the ToggleSaveAction constructor takes first.
 */
public final class ToggleSaveActionFactory implements javax.inject.Provider<ToggleSaveAction> {
    private final javax.inject.Provider<TaskExecutor> executorProvider;
    private final javax.inject.Provider<app.task.Provider> providerProvider;
    private final javax.inject.Provider<TaskLocalDataSource> repositoryProvider;

    public ToggleSaveActionFactory(
            javax.inject.Provider<TaskExecutor> executorProvider,
            javax.inject.Provider<app.task.Provider> providerProvider,
            javax.inject.Provider<TaskLocalDataSource> repositoryProvider) {
        // The constructor only stores the providers and asks none of them, so building the factory
        // builds no dependency.
        this.executorProvider = executorProvider;
        this.providerProvider = providerProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static ToggleSaveActionFactory create(
            javax.inject.Provider<TaskExecutor> executorProvider,
            javax.inject.Provider<app.task.Provider> providerProvider,
            javax.inject.Provider<TaskLocalDataSource> repositoryProvider) {
        return new ToggleSaveActionFactory(executorProvider, providerProvider, repositoryProvider);
    }

    public static ToggleSaveAction newInstance(TaskLocalDataSource repository, TaskExecutor executor,
                                               app.task.Provider provider) {
        return new ToggleSaveAction(repository, executor, provider);
    }

    @Override
    public ToggleSaveAction get() {
        // get() puts the values into newInstance's order, repository first. Each provider is still
        // asked on every call, so every action returned is new.
        return newInstance(repositoryProvider.get(), executorProvider.get(), providerProvider.get());
    }
}
