/*
 * Supplies a GetVersionUseCase by giving a PriorityRepository, a TaskExecutor and an
 * app.task.Provider to UseCaseModule's provideGetVersionUseCase. get() pulls the three values from
 * their providers and the static provide enforces a non-null result.
 */
package app.di2;

import app.prefs.PriorityRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.GetVersionUseCase;

public final class ServiceProvidesFactory7 implements javax.inject.Provider<GetVersionUseCase> {
    private final UseCaseModule module;
    /**
     * This is app.prefs.PriorityRepository, not the app.repository.PriorityRepository taken by
     * PresenterProvidesFactory; only the simple names match.
     */
    private final javax.inject.Provider<PriorityRepository> priorityRepositoryProvider;
    private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;
    /**
     * Yields an app.task.Provider, which is passed as the last module argument.
     */
    private final javax.inject.Provider<Provider> postExecutionThreadProvider;

    public ServiceProvidesFactory7(UseCaseModule module, javax.inject.Provider<PriorityRepository> priorityRepositoryProvider,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> postExecutionThreadProvider) {
        this.module = module;
        this.priorityRepositoryProvider = priorityRepositoryProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public static ServiceProvidesFactory7 create(UseCaseModule module, javax.inject.Provider<PriorityRepository> priorityRepositoryProvider,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> postExecutionThreadProvider) {
        return new ServiceProvidesFactory7(module, priorityRepositoryProvider, taskExecutorProvider, postExecutionThreadProvider);
    }

    public static GetVersionUseCase provide(UseCaseModule module, PriorityRepository priorityRepository, TaskExecutor taskExecutor, Provider postExecutionThread) {
        // A null use case from the module raises a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideGetVersionUseCase(priorityRepository, taskExecutor, postExecutionThread));
    }

    @Override
    public GetVersionUseCase get() {
        // The resolution order is repository, executor, post-execution handle, and it repeats on
        // every call.
        return provide(module, priorityRepositoryProvider.get(), taskExecutorProvider.get(), postExecutionThreadProvider.get());
    }
}
