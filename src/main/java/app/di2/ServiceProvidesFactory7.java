package app.di2;

import app.prefs.PriorityRepository;
import app.task.PostExecutionThread;
import app.task.TaskExecutor;
import app.tasks.GetVersionUseCase;

/**
 * Supplies a GetVersionUseCase from UseCaseModule. Its repository is the app.prefs
 * PriorityRepository, not the app.repository type of the same name.
 */
public final class ServiceProvidesFactory7 implements c7.a_2<GetVersionUseCase> {
    private final UseCaseModule module;
    private final c7.a_2<PriorityRepository> priorityRepositoryProvider;
    private final c7.a_2<TaskExecutor> taskExecutorProvider;
    private final c7.a_2<PostExecutionThread> postExecutionThreadProvider;

    public ServiceProvidesFactory7(UseCaseModule module, c7.a_2<PriorityRepository> priorityRepositoryProvider,
            c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<PostExecutionThread> postExecutionThreadProvider) {
        this.module = module;
        this.priorityRepositoryProvider = priorityRepositoryProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public static ServiceProvidesFactory7 create(UseCaseModule module, c7.a_2<PriorityRepository> priorityRepositoryProvider,
            c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<PostExecutionThread> postExecutionThreadProvider) {
        return new ServiceProvidesFactory7(module, priorityRepositoryProvider, taskExecutorProvider, postExecutionThreadProvider);
    }

    public static GetVersionUseCase provide(UseCaseModule module, PriorityRepository priorityRepository, TaskExecutor taskExecutor, PostExecutionThread postExecutionThread) {
        // Repository, executor and thread reach the module in that order.
        return r6.b.d(module.provideGetVersionUseCase(priorityRepository, taskExecutor, postExecutionThread));
    }

    @Override
    public GetVersionUseCase get() {
        // Each call queries the three providers anew. If one throws, the later ones are skipped
        // and no use case is built.
        return provide(module, priorityRepositoryProvider.get(), taskExecutorProvider.get(), postExecutionThreadProvider.get());
    }
}
