/*
 * Builds a WorkflowListTask through UseCaseModule2.createTaxRule, supplying a WorkflowRepository,
 * a TaskExecutor and an app.task.Provider listener. The static provide is the single build path:
 * get feeds it freshly resolved values. Callers that already hold the three dependencies can call
 * provide directly and still get the null check.
 */
package app.di2;

import app.prefs.WorkflowRepository;
import app.task.TaskExecutor;
import app.tasks.WorkflowListTask;
import javax.inject.Provider;

public final class RemoteSourceFactory implements Provider {
    /**
     * DataSourceFactory3 and LocalSourceFactory return the same task type, but this factory builds
     * it through UseCaseModule2.
     */
    private final UseCaseModule2 module;
    private final Provider<WorkflowRepository> paramProvider;
    private final Provider<TaskExecutor> pipeProvider;
    private final Provider<app.task.Provider> listenerProvider;

    public RemoteSourceFactory(UseCaseModule2 useCaseModule2, Provider<WorkflowRepository> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        this.module = useCaseModule2;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static RemoteSourceFactory create(UseCaseModule2 useCaseModule2, Provider<WorkflowRepository> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        return new RemoteSourceFactory(useCaseModule2, provider, provider2, provider3);
    }

    public static WorkflowListTask provide(UseCaseModule2 useCaseModule2, WorkflowRepository workflowPluginService, TaskExecutor taskExecutor, app.task.Provider listener) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(useCaseModule2.createTaxRule(workflowPluginService, taskExecutor, listener));
    }

    @Override
    public WorkflowListTask get() {
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
