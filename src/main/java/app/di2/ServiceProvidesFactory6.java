/*
 * Produces a BooleanQueryAction through ModuleRoutesFactory's provideCacheRoute from a
 * ModeRepository, a TaskExecutor and an app.task.Provider. get() resolves the three providers
 * afresh and the static provide throws a NullPointerException if the module returns null.
 * ServiceProvidesFactory9 uses the same module type and inputs but calls provideHistoryRoute.
 */
package app.di2;

import app.prefs.ModeRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.BooleanQueryAction;

public final class ServiceProvidesFactory6 implements javax.inject.Provider<BooleanQueryAction> {
    private final ModuleRoutesFactory module;
    private final javax.inject.Provider<ModeRepository> modeRepositoryProvider;
    private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;
    /**
     * This Provider type argument is app.task.Provider, while the outer one is
     * javax.inject.Provider.
     */
    private final javax.inject.Provider<Provider> postExecutionThreadProvider;

    /**
     * No provider is called during construction; all lookups wait for get().
     */
    public ServiceProvidesFactory6(ModuleRoutesFactory module, javax.inject.Provider<ModeRepository> modeRepositoryProvider,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> postExecutionThreadProvider) {
        this.module = module;
        this.modeRepositoryProvider = modeRepositoryProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public static ServiceProvidesFactory6 create(ModuleRoutesFactory module, javax.inject.Provider<ModeRepository> modeRepositoryProvider,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> postExecutionThreadProvider) {
        return new ServiceProvidesFactory6(module, modeRepositoryProvider, taskExecutorProvider, postExecutionThreadProvider);
    }

    public static BooleanQueryAction provide(ModuleRoutesFactory module, ModeRepository modeRepository, TaskExecutor taskExecutor, Provider postExecutionThread) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCacheRoute(modeRepository, taskExecutor, postExecutionThread));
    }

    @Override
    public BooleanQueryAction get() {
        // Each call rebuilds the action from newly resolved inputs, since this class holds none.
        return provide(module, modeRepositoryProvider.get(), taskExecutorProvider.get(), postExecutionThreadProvider.get());
    }
}
