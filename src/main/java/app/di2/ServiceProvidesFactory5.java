package app.di2;

import app.prefs.ModeRepository;
import app.task.PostExecutionThread;
import app.task.TaskExecutor;
import app.tasks.LoadListAction;

/**
 * Supplies a LoadListAction built by ServiceFactoryModule from a ModeRepository, a TaskExecutor
 * and a PostExecutionThread. The factory keeps no result of its own.
 */
public final class ServiceProvidesFactory5 implements c7.a_2<LoadListAction> {
    private final ServiceFactoryModule module;
    private final c7.a_2<ModeRepository> modeRepositoryProvider;
    private final c7.a_2<TaskExecutor> taskExecutorProvider;
    private final c7.a_2<PostExecutionThread> postExecutionThreadProvider;

    public ServiceProvidesFactory5(ServiceFactoryModule serviceModule,
            c7.a_2<ModeRepository> modeRepositoryProvider,
            c7.a_2<TaskExecutor> taskExecutorProvider,
            c7.a_2<PostExecutionThread> postExecutionThreadProvider) {
        this.module = serviceModule;
        this.modeRepositoryProvider = modeRepositoryProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public static ServiceProvidesFactory5 create(ServiceFactoryModule serviceModule,
            c7.a_2<ModeRepository> modeRepositoryProvider,
            c7.a_2<TaskExecutor> taskExecutorProvider,
            c7.a_2<PostExecutionThread> postExecutionThreadProvider) {
        return new ServiceProvidesFactory5(serviceModule, modeRepositoryProvider, taskExecutorProvider, postExecutionThreadProvider);
    }

    public static LoadListAction provide(ServiceFactoryModule serviceModule,
            ModeRepository modeRepository,
            TaskExecutor taskExecutor,
            PostExecutionThread postExecutionThread) {
        // The module's result passes through r6.b.d before it is returned, so the static path and
        // get() end the same way.
        return r6.b.d(serviceModule.provideLoadListAction(modeRepository, taskExecutor, postExecutionThread));
    }

    @Override
    public LoadListAction get() {
        // All three providers are queried on every call, left to right. If one throws, the later
        // ones are never asked and the module is not called.
        return provide(module, modeRepositoryProvider.get(), taskExecutorProvider.get(), postExecutionThreadProvider.get());
    }
}
