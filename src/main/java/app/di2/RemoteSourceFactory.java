package app.di2;

import app.prefs.WorkflowRepository;
import app.task.TaskExecutor;
import app.tasks.WorkflowListTask;
import c7.a_2;

/**
 * This WorkflowListTask factory is backed by UseCaseModule2.createTaxRule. DataSourceFactory3 and
 * LocalSourceFactory produce the same type from other modules.
 */
public final class RemoteSourceFactory implements a_2 {
    private final UseCaseModule2 module;
    private final a_2<WorkflowRepository> paramProvider;
    private final a_2<TaskExecutor> pipeProvider;
    private final a_2<app.task.Provider> listenerProvider;

    public RemoteSourceFactory(UseCaseModule2 useCaseModule2, a_2<WorkflowRepository> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        this.module = useCaseModule2;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static RemoteSourceFactory create(UseCaseModule2 useCaseModule2, a_2<WorkflowRepository> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        return new RemoteSourceFactory(useCaseModule2, provider, provider2, provider3);
    }

    public static WorkflowListTask provide(UseCaseModule2 useCaseModule2, WorkflowRepository workflowPluginService, TaskExecutor taskExecutor, app.task.Provider listener) {
        return r6.b.d(useCaseModule2.createTaxRule(workflowPluginService, taskExecutor, listener));
    }

    @Override
    public WorkflowListTask get() {
        // Each call reads the three providers in declared order and asks the module again.
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
