package app.di2;

import app.prefs.ModeRepository;
import app.task.PostExecutionThread;
import app.task.TaskExecutor;
import app.tasks.BooleanQueryAction;

/**
 * Supplies a BooleanQueryAction from ModuleRoutesFactory.provideCacheRoute, fed by a
 * ModeRepository, the executor and the post-execution thread.
 */
public final class ServiceProvidesFactory6 implements c7.a_2<BooleanQueryAction> {
    private final ModuleRoutesFactory module;
    private final c7.a_2<ModeRepository> modeRepositoryProvider;
    private final c7.a_2<TaskExecutor> taskExecutorProvider;
    private final c7.a_2<PostExecutionThread> postExecutionThreadProvider;

    public ServiceProvidesFactory6(ModuleRoutesFactory module, c7.a_2<ModeRepository> modeRepositoryProvider,
            c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<PostExecutionThread> postExecutionThreadProvider) {
        this.module = module;
        this.modeRepositoryProvider = modeRepositoryProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public static ServiceProvidesFactory6 create(ModuleRoutesFactory module, c7.a_2<ModeRepository> modeRepositoryProvider,
            c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<PostExecutionThread> postExecutionThreadProvider) {
        return new ServiceProvidesFactory6(module, modeRepositoryProvider, taskExecutorProvider, postExecutionThreadProvider);
    }

    public static BooleanQueryAction provide(ModuleRoutesFactory module, ModeRepository modeRepository, TaskExecutor taskExecutor, PostExecutionThread postExecutionThread) {
        // The static entry lets callers pass ready instances instead of providers. The result
        // still goes through r6.b.d.
        return r6.b.d(module.provideCacheRoute(modeRepository, taskExecutor, postExecutionThread));
    }

    @Override
    public BooleanQueryAction get() {
        // Re-resolves all three providers on every call, left to right, and asks the module again.
        return provide(module, modeRepositoryProvider.get(), taskExecutorProvider.get(), postExecutionThreadProvider.get());
    }
}
