/*
 * Builds a SourceTask from a ModeRepository, a TaskExecutor and an app.task.Provider through
 * UseCaseModule's provideSourceTask; get() fetches the three values and the static provide rejects
 * a null result.
 */
package app.di2;

import app.prefs.ModeRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.SourceTask;

public final class ServiceProvidesFactory3 implements javax.inject.Provider<SourceTask> {
    private final UseCaseModule module;
    /**
     * Named dataProvider but yields a ModeRepository, the first argument to the module.
     */
    private final javax.inject.Provider<ModeRepository> dataProvider;
    private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;
    /**
     * Typed with app.task.Provider, so the injected value is itself a Provider from that package,
     * not a javax.inject one.
     */
    private final javax.inject.Provider<Provider> postExecutionThreadProvider;

    public ServiceProvidesFactory3(
            UseCaseModule module,
            javax.inject.Provider<ModeRepository> dataProvider,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider,
            javax.inject.Provider<Provider> postExecutionThreadProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public static ServiceProvidesFactory3 create(
            UseCaseModule module,
            javax.inject.Provider<ModeRepository> dataProvider,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider,
            javax.inject.Provider<Provider> postExecutionThreadProvider) {
        return new ServiceProvidesFactory3(module, dataProvider, taskExecutorProvider, postExecutionThreadProvider);
    }

    public static SourceTask provide(
            UseCaseModule module,
            ModeRepository data,
            TaskExecutor taskExecutor,
            Provider postExecutionThread) {
        // Throws a NullPointerException here if provideSourceTask returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSourceTask(data, taskExecutor, postExecutionThread));
    }

    @Override
    public SourceTask get() {
        // Each call resolves all three providers again, in field order, and keeps none of the
        // results.
        return provide(module, dataProvider.get(), taskExecutorProvider.get(), postExecutionThreadProvider.get());
    }
}
