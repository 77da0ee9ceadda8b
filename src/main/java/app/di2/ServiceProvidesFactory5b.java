/*
 * Supplies a ToggleTask through ServiceFactoryModule's provideToggleTask, using the same three
 * inputs as ServiceProvidesFactory5: a ModeRepository, a TaskExecutor and an app.task.Provider.
 * get() resolves them and the static provide guards against a null result.
 */
package app.di2;

import app.prefs.ModeRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ToggleTask;

public final class ServiceProvidesFactory5b implements javax.inject.Provider<ToggleTask> {
    private final ServiceFactoryModule module;
    private final javax.inject.Provider<ModeRepository> modeRepositoryProvider;
    private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;
    private final javax.inject.Provider<Provider> postExecutionThreadProvider;

    /**
     * Stores the providers without calling them, so constructing this factory creates no
     * dependencies.
     */
    public ServiceProvidesFactory5b(ServiceFactoryModule module, javax.inject.Provider<ModeRepository> modeRepositoryProvider,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> postExecutionThreadProvider) {
        this.module = module;
        this.modeRepositoryProvider = modeRepositoryProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public static ServiceProvidesFactory5b create(ServiceFactoryModule module, javax.inject.Provider<ModeRepository> modeRepositoryProvider,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> postExecutionThreadProvider) {
        return new ServiceProvidesFactory5b(module, modeRepositoryProvider, taskExecutorProvider, postExecutionThreadProvider);
    }

    public static ToggleTask provide(ServiceFactoryModule module, ModeRepository modeRepository, TaskExecutor taskExecutor, Provider postExecutionThread) {
        // Throws a NullPointerException when the module yields null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideToggleTask(modeRepository, taskExecutor, postExecutionThread));
    }

    @Override
    public ToggleTask get() {
        // Inputs are resolved left to right on every call: the mode repository, then the executor,
        // then the post-execution handle.
        return provide(module, modeRepositoryProvider.get(), taskExecutorProvider.get(), postExecutionThreadProvider.get());
    }
}
