/*
 * Builds a WorkflowListTask through FeatureModule.createAccountUseCase from a WorkflowRepository,
 * a TaskExecutor and an app.task.Provider listener. The constructor only stores the module and the
 * three providers, and nothing is resolved until get runs. get pulls one value from each provider
 * and hands them to the static provide. Nothing is cached, so every get repeats the lookups and
 * the module call.
 */
package app.di2;

import app.prefs.WorkflowRepository;
import app.task.TaskExecutor;
import app.tasks.WorkflowListTask;
import javax.inject.Provider;

public final class DataSourceFactory3 implements Provider {
    private final FeatureModule module;
    private final Provider<WorkflowRepository> paramProvider;
    private final Provider<TaskExecutor> pipeProvider;
    /**
     * app.task.Provider is a different type from javax.inject.Provider; it is the listener handed
     * to the task.
     */
    private final Provider<app.task.Provider> listenerProvider;

    public DataSourceFactory3(FeatureModule featureModule, Provider<WorkflowRepository> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        this.module = featureModule;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static DataSourceFactory3 create(FeatureModule featureModule, Provider<WorkflowRepository> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        return new DataSourceFactory3(featureModule, provider, provider2, provider3);
    }

    public static WorkflowListTask provide(FeatureModule featureModule, WorkflowRepository workflowLoaderService, TaskExecutor taskExecutor, app.task.Provider listener) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(featureModule.createAccountUseCase(workflowLoaderService, taskExecutor, listener));
    }

    @Override
    public WorkflowListTask get() {
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
