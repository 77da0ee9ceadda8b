/*
 * Supplies a ClientInfoTask from ProviderHolder.createClientInfoTask, which takes only a
 * TaskExecutor and an app.task.Provider. get() resolves both on every call, executor first, and
 * forwards to the static provideTaskUseCase.
 */
package app.di2;

import javax.inject.Provider;
import app.task.TaskExecutor;
import app.tasks.ClientInfoTask;

public final class TaskUseCaseFactory implements Provider<ClientInfoTask> {
    private final ProviderHolder module;
    private final Provider<TaskExecutor> primaryProvider;
    /**
     * Holds app.task.Provider, which is a separate type from the javax.inject.Provider wrapper.
     */
    private final Provider<app.task.Provider> secondaryProvider;

    public TaskUseCaseFactory(ProviderHolder module, Provider<TaskExecutor> primaryProvider, Provider<app.task.Provider> secondaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    @Override
    public ClientInfoTask get() {
        // No result is cached.
        return provideTaskUseCase(module, primaryProvider.get(), secondaryProvider.get());
    }

    public static TaskUseCaseFactory create(ProviderHolder module, Provider<TaskExecutor> primaryProvider, Provider<app.task.Provider> secondaryProvider) {
        return new TaskUseCaseFactory(module, primaryProvider, secondaryProvider);
    }

    public static ClientInfoTask provideTaskUseCase(ProviderHolder module, TaskExecutor primaryArg, app.task.Provider secondaryArg) {
        // NullPointerException is thrown if the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createClientInfoTask(primaryArg, secondaryArg));
    }
}
