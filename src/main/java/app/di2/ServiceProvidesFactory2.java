/*
 * Supplies a FileApprovalTask by passing a TaskLocalDataSource, a TaskExecutor and an
 * app.task.Provider to the module's provideTemplateRoute. The module here is a
 * ModuleRoutesFactory, not AppModule; get() resolves the three providers and the static provide
 * checks the module's result for null.
 */
package app.di2;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.FileApprovalTask;

public final class ServiceProvidesFactory2 implements javax.inject.Provider<FileApprovalTask> {
    private final ModuleRoutesFactory module;
    private final javax.inject.Provider<TaskLocalDataSource> dataProvider;
    private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;
    /**
     * The imported Provider is app.task.Provider, a different type from javax.inject.Provider,
     * which is why every javax.inject.Provider in this file is written fully qualified.
     */
    private final javax.inject.Provider<Provider> postExecutionThreadProvider;

    public ServiceProvidesFactory2(
            ModuleRoutesFactory module,
            javax.inject.Provider<TaskLocalDataSource> dataProvider,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider,
            javax.inject.Provider<Provider> postExecutionThreadProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public static ServiceProvidesFactory2 create(
            ModuleRoutesFactory module,
            javax.inject.Provider<TaskLocalDataSource> dataProvider,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider,
            javax.inject.Provider<Provider> postExecutionThreadProvider) {
        return new ServiceProvidesFactory2(module, dataProvider, taskExecutorProvider, postExecutionThreadProvider);
    }

    public static FileApprovalTask provide(
            ModuleRoutesFactory module,
            TaskLocalDataSource data,
            TaskExecutor taskExecutor,
            Provider postExecutionThread) {
        // A null task from the module fails fast with a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTemplateRoute(data, taskExecutor, postExecutionThread));
    }

    @Override
    public FileApprovalTask get() {
        // Resolves the data source, the executor and the post-execution handle in that order on
        // each call.
        return provide(module, dataProvider.get(), taskExecutorProvider.get(), postExecutionThreadProvider.get());
    }
}
