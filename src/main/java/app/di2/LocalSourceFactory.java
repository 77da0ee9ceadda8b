package app.di2;

import app.prefs.WorkflowRepository;
import app.task.TaskExecutor;
import app.tasks.WorkflowListTask;
import c7.a_2;

/**
 * This WorkflowListTask factory is backed by LocalModule.createAccountScreen. The third argument
 * comes from listenerProvider, although the matching parameter is named appInfo.
 */
public final class LocalSourceFactory implements a_2 {
    private final LocalModule module;
    private final a_2<WorkflowRepository> paramProvider;
    private final a_2<TaskExecutor> pipeProvider;
    private final a_2<app.task.Provider> listenerProvider;

    public LocalSourceFactory(LocalModule localModule, a_2<WorkflowRepository> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        this.module = localModule;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static LocalSourceFactory create(LocalModule localModule, a_2<WorkflowRepository> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        return new LocalSourceFactory(localModule, provider, provider2, provider3);
    }

    public static WorkflowListTask provide(LocalModule localModule, WorkflowRepository workflowLoaderService, TaskExecutor taskExecutor, app.task.Provider appInfo) {
        return r6.b.d(localModule.createAccountScreen(workflowLoaderService, taskExecutor, appInfo));
    }

    @Override
    public WorkflowListTask get() {
        // The providers are read left to right on every call, and no result is kept.
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
