package app.di2;

import app.prefs.ModeRepository;
import app.task.PostExecutionThread;
import app.task.TaskExecutor;
import app.tasks.BooleanTask;

/**
 * Supplies a BooleanTask through ModuleRoutesFactory.provideHistoryRoute, from a ModeRepository,
 * the executor and the post-execution thread.
 */
public final class ServiceProvidesFactory9 implements c7.a_2<BooleanTask> {
    private final ModuleRoutesFactory module;
    private final c7.a_2<ModeRepository> modeRepositoryProvider;
    private final c7.a_2<TaskExecutor> taskExecutorProvider;
    private final c7.a_2<PostExecutionThread> postExecutionThreadProvider;

    public ServiceProvidesFactory9(ModuleRoutesFactory module, c7.a_2<ModeRepository> modeRepositoryProvider,
            c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<PostExecutionThread> postExecutionThreadProvider) {
        this.module = module;
        this.modeRepositoryProvider = modeRepositoryProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public static ServiceProvidesFactory9 create(ModuleRoutesFactory module, c7.a_2<ModeRepository> modeRepositoryProvider,
            c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<PostExecutionThread> postExecutionThreadProvider) {
        return new ServiceProvidesFactory9(module, modeRepositoryProvider, taskExecutorProvider, postExecutionThreadProvider);
    }

    public static BooleanTask provide(ModuleRoutesFactory module, ModeRepository modeRepository, TaskExecutor taskExecutor, PostExecutionThread postExecutionThread) {
        // The static path applies the same r6.b.d step as get(), so direct and provider-built
        // tasks are handled alike.
        return r6.b.d(module.provideHistoryRoute(modeRepository, taskExecutor, postExecutionThread));
    }

    @Override
    public BooleanTask get() {
        // Each call resolves the three providers again in argument order. No BooleanTask is held
        // between calls.
        return provide(module, modeRepositoryProvider.get(), taskExecutorProvider.get(), postExecutionThreadProvider.get());
    }
}
