package app.di2;

import c7.a_2;
import app.task.TaskExecutor;
import app.tasks.ClientInfoTask;

/**
 * Two-dependency variant: ProviderHolder.createClientInfoTask takes only the executor and the task
 * provider.
 */
public final class TaskUseCaseFactory implements a_2<ClientInfoTask> {
    private final ProviderHolder module;
    private final a_2<TaskExecutor> primaryProvider;
    private final a_2<app.task.Provider> secondaryProvider;

    public TaskUseCaseFactory(ProviderHolder module, a_2<TaskExecutor> primaryProvider, a_2<app.task.Provider> secondaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    @Override
    public ClientInfoTask get() {
        // Both providers are read again on every call. No instance is kept here.
        return provideTaskUseCase(module, primaryProvider.get(), secondaryProvider.get());
    }

    public static TaskUseCaseFactory create(ProviderHolder module, a_2<TaskExecutor> primaryProvider, a_2<app.task.Provider> secondaryProvider) {
        return new TaskUseCaseFactory(module, primaryProvider, secondaryProvider);
    }

    /**
     * Argument order must match createClientInfoTask: executor first, then provider.
     */
    public static ClientInfoTask provideTaskUseCase(ProviderHolder module, TaskExecutor primaryArg, app.task.Provider secondaryArg) {
        return r6.b.d(module.createClientInfoTask(primaryArg, secondaryArg));
    }
}
