/*
 * Supplies a LoadListAction made by ServiceFactoryModule's provideLoadListAction from a
 * ModeRepository, a TaskExecutor and an app.task.Provider. get() resolves the three providers in
 * that order and passes them, with the module, to the static provide, which throws a
 * NullPointerException on a null result. ServiceProvidesFactory5b takes the same inputs from the
 * same module type but calls provideToggleTask instead.
 */
package app.di2;

import app.prefs.ModeRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.LoadListAction;

public final class ServiceProvidesFactory5 implements javax.inject.Provider<LoadListAction> {
    private final ServiceFactoryModule module;
    private final javax.inject.Provider<ModeRepository> modeRepositoryProvider;
    private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;
    /**
     * Yields app.task.Provider values, a type distinct from the javax.inject.Provider that wraps
     * it.
     */
    private final javax.inject.Provider<Provider> postExecutionThreadProvider;

    public ServiceProvidesFactory5(ServiceFactoryModule serviceModule,
            javax.inject.Provider<ModeRepository> modeRepositoryProvider,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider,
            javax.inject.Provider<Provider> postExecutionThreadProvider) {
        this.module = serviceModule;
        this.modeRepositoryProvider = modeRepositoryProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public static ServiceProvidesFactory5 create(ServiceFactoryModule serviceModule,
            javax.inject.Provider<ModeRepository> modeRepositoryProvider,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider,
            javax.inject.Provider<Provider> postExecutionThreadProvider) {
        return new ServiceProvidesFactory5(serviceModule, modeRepositoryProvider, taskExecutorProvider, postExecutionThreadProvider);
    }

    public static LoadListAction provide(ServiceFactoryModule serviceModule,
            ModeRepository modeRepository,
            TaskExecutor taskExecutor,
            Provider postExecutionThread) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(serviceModule.provideLoadListAction(modeRepository, taskExecutor, postExecutionThread));
    }

    @Override
    public LoadListAction get() {
        // Nothing is cached; every call goes back to the module with freshly resolved inputs.
        return provide(module, modeRepositoryProvider.get(), taskExecutorProvider.get(), postExecutionThreadProvider.get());
    }
}
