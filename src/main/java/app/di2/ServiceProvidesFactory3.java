package app.di2;

import app.prefs.ModeRepository;
import app.task.PostExecutionThread;
import app.task.TaskExecutor;
import app.tasks.SourceTask;

/**
 * Supplies a SourceTask from UseCaseModule. The field named dataProvider carries the
 * ModeRepository.
 */
public final class ServiceProvidesFactory3 implements c7.a_2<SourceTask> {
    private final UseCaseModule module;
    private final c7.a_2<ModeRepository> dataProvider;
    private final c7.a_2<TaskExecutor> taskExecutorProvider;
    private final c7.a_2<PostExecutionThread> postExecutionThreadProvider;

    public ServiceProvidesFactory3(
            UseCaseModule module,
            c7.a_2<ModeRepository> dataProvider,
            c7.a_2<TaskExecutor> taskExecutorProvider,
            c7.a_2<PostExecutionThread> postExecutionThreadProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public static ServiceProvidesFactory3 create(
            UseCaseModule module,
            c7.a_2<ModeRepository> dataProvider,
            c7.a_2<TaskExecutor> taskExecutorProvider,
            c7.a_2<PostExecutionThread> postExecutionThreadProvider) {
        return new ServiceProvidesFactory3(module, dataProvider, taskExecutorProvider, postExecutionThreadProvider);
    }

    public static SourceTask provide(
            UseCaseModule module,
            ModeRepository data,
            TaskExecutor taskExecutor,
            PostExecutionThread postExecutionThread) {
        // Data, executor and thread are passed in that order. If the module method's signature
        // changes, this call and get() must be edited to match.
        return r6.b.d(module.provideSourceTask(data, taskExecutor, postExecutionThread));
    }

    @Override
    public SourceTask get() {
        // Nothing is cached here: each call resolves the three providers left to right and runs
        // the module method again.
        return provide(module, dataProvider.get(), taskExecutorProvider.get(), postExecutionThreadProvider.get());
    }
}
