package app.di2;

import app.prefs.TaskLocalDataSource;
import app.task.PostExecutionThread;
import app.task.TaskExecutor;
import app.tasks.FileApprovalTask;

/**
 * Supplies a FileApprovalTask from ModuleRoutesFactory.provideTemplateRoute, fed by a
 * TaskLocalDataSource, the executor and the post-execution thread.
 */
public final class ServiceProvidesFactory2 implements c7.a_2<FileApprovalTask> {
    private final ModuleRoutesFactory module;
    private final c7.a_2<TaskLocalDataSource> dataProvider;
    private final c7.a_2<TaskExecutor> taskExecutorProvider;
    private final c7.a_2<PostExecutionThread> postExecutionThreadProvider;

    public ServiceProvidesFactory2(
            ModuleRoutesFactory module,
            c7.a_2<TaskLocalDataSource> dataProvider,
            c7.a_2<TaskExecutor> taskExecutorProvider,
            c7.a_2<PostExecutionThread> postExecutionThreadProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public static ServiceProvidesFactory2 create(
            ModuleRoutesFactory module,
            c7.a_2<TaskLocalDataSource> dataProvider,
            c7.a_2<TaskExecutor> taskExecutorProvider,
            c7.a_2<PostExecutionThread> postExecutionThreadProvider) {
        return new ServiceProvidesFactory2(module, dataProvider, taskExecutorProvider, postExecutionThreadProvider);
    }

    public static FileApprovalTask provide(
            ModuleRoutesFactory module,
            TaskLocalDataSource data,
            TaskExecutor taskExecutor,
            PostExecutionThread postExecutionThread) {
        // Lets a caller that already holds the three instances build the task without providers.
        // It applies the same r6.b.d step as get().
        return r6.b.d(module.provideTemplateRoute(data, taskExecutor, postExecutionThread));
    }

    @Override
    public FileApprovalTask get() {
        // Each call asks all three providers again. The task gets whatever those providers return
        // at that moment.
        return provide(module, dataProvider.get(), taskExecutorProvider.get(), postExecutionThreadProvider.get());
    }
}
