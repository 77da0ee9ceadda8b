/*
 * Produces a BooleanTask with ModuleRoutesFactory's provideHistoryRoute from a ModeRepository, a
 * TaskExecutor and an app.task.Provider. get() resolves the three providers and hands the values
 * to the static provide, which throws a NullPointerException on a null result.
 */
package app.di2;

import app.prefs.ModeRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.BooleanTask;

public final class ServiceProvidesFactory9 implements javax.inject.Provider<BooleanTask> {
    private final ModuleRoutesFactory module;
    private final javax.inject.Provider<ModeRepository> modeRepositoryProvider;
    private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;
    /**
     * Provides app.task.Provider values, not javax.inject.Provider ones.
     */
    private final javax.inject.Provider<Provider> postExecutionThreadProvider;

    /**
     * Only stores the providers; nothing is resolved until get().
     */
    public ServiceProvidesFactory9(ModuleRoutesFactory module, javax.inject.Provider<ModeRepository> modeRepositoryProvider,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> postExecutionThreadProvider) {
        this.module = module;
        this.modeRepositoryProvider = modeRepositoryProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public static ServiceProvidesFactory9 create(ModuleRoutesFactory module, javax.inject.Provider<ModeRepository> modeRepositoryProvider,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> postExecutionThreadProvider) {
        return new ServiceProvidesFactory9(module, modeRepositoryProvider, taskExecutorProvider, postExecutionThreadProvider);
    }

    public static BooleanTask provide(ModuleRoutesFactory module, ModeRepository modeRepository, TaskExecutor taskExecutor, Provider postExecutionThread) {
        // The static form lets callers that already hold the three values build the task without
        // providers.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideHistoryRoute(modeRepository, taskExecutor, postExecutionThread));
    }

    @Override
    public BooleanTask get() {
        // There is no caching: every call resolves all inputs and asks the module again.
        return provide(module, modeRepositoryProvider.get(), taskExecutorProvider.get(), postExecutionThreadProvider.get());
    }
}
