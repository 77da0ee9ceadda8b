package app.di2;

import app.prefs.ModeRepository;
import app.task.PostExecutionThread;
import app.task.TaskExecutor;
import app.tasks.ToggleTask;

/**
 * Supplies a ToggleTask through ServiceFactoryModule.provideToggleTask, from a ModeRepository, the
 * executor and the post-execution thread.
 */
public final class ServiceProvidesFactory5b implements c7.a_2<ToggleTask> {
    private final ServiceFactoryModule module;
    private final c7.a_2<ModeRepository> modeRepositoryProvider;
    private final c7.a_2<TaskExecutor> taskExecutorProvider;
    private final c7.a_2<PostExecutionThread> postExecutionThreadProvider;

    public ServiceProvidesFactory5b(ServiceFactoryModule module, c7.a_2<ModeRepository> modeRepositoryProvider,
            c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<PostExecutionThread> postExecutionThreadProvider) {
        this.module = module;
        this.modeRepositoryProvider = modeRepositoryProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public static ServiceProvidesFactory5b create(ServiceFactoryModule module, c7.a_2<ModeRepository> modeRepositoryProvider,
            c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<PostExecutionThread> postExecutionThreadProvider) {
        return new ServiceProvidesFactory5b(module, modeRepositoryProvider, taskExecutorProvider, postExecutionThreadProvider);
    }

    public static ToggleTask provide(ServiceFactoryModule module, ModeRepository modeRepository, TaskExecutor taskExecutor, PostExecutionThread postExecutionThread) {
        // Shares the r6.b.d step with get(), so building the task directly and through the
        // provider ends the same way.
        return r6.b.d(module.provideToggleTask(modeRepository, taskExecutor, postExecutionThread));
    }

    @Override
    public ToggleTask get() {
        // Each call resolves the three providers again in argument order. This factory keeps no
        // ToggleTask between calls.
        return provide(module, modeRepositoryProvider.get(), taskExecutorProvider.get(), postExecutionThreadProvider.get());
    }
}
