/*
 * Builds a WorkflowListTask through LocalModule.createAccountScreen from a WorkflowRepository, a
 * TaskExecutor and an app.task.Provider. DataSourceFactory3 and RemoteSourceFactory yield the same
 * task type through a different module and method. Which factory is wired in therefore decides how
 * the task is made.
 */
package app.di2;

import app.prefs.WorkflowRepository;
import app.task.TaskExecutor;
import app.tasks.WorkflowListTask;
import javax.inject.Provider;

public final class LocalSourceFactory implements Provider {
    private final LocalModule module;
    private final Provider<WorkflowRepository> paramProvider;
    private final Provider<TaskExecutor> pipeProvider;
    private final Provider<app.task.Provider> listenerProvider;

    public LocalSourceFactory(LocalModule localModule, Provider<WorkflowRepository> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        this.module = localModule;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static LocalSourceFactory create(LocalModule localModule, Provider<WorkflowRepository> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        return new LocalSourceFactory(localModule, provider, provider2, provider3);
    }

    public static WorkflowListTask provide(LocalModule localModule, WorkflowRepository workflowLoaderService, TaskExecutor taskExecutor, app.task.Provider appInfo) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(localModule.createAccountScreen(workflowLoaderService, taskExecutor, appInfo));
    }

    @Override
    public WorkflowListTask get() {
        // Each call resolves all three providers again before calling the module, and nothing is
        // kept between calls.
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
