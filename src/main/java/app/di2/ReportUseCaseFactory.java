package app.di2;

import c7.a_2;
import app.task.TaskExecutor;
import app.tasks.DefaultTask;

/**
 * Two-dependency variant: ProviderHolder.createDefaultTask takes only the executor and the task
 * provider.
 */
public final class ReportUseCaseFactory implements a_2<DefaultTask> {
    private final ProviderHolder module;
    private final a_2<TaskExecutor> primaryProvider;
    private final a_2<app.task.Provider> secondaryProvider;

    public ReportUseCaseFactory(ProviderHolder module, a_2<TaskExecutor> primaryProvider, a_2<app.task.Provider> secondaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    @Override
    public DefaultTask get() {
        // Both providers are read again on every call. This class keeps no built instance.
        return provideReportUseCase(module, primaryProvider.get(), secondaryProvider.get());
    }

    public static ReportUseCaseFactory create(ProviderHolder module, a_2<TaskExecutor> primaryProvider, a_2<app.task.Provider> secondaryProvider) {
        return new ReportUseCaseFactory(module, primaryProvider, secondaryProvider);
    }

    /**
     * Argument order must match createDefaultTask: executor first, then provider.
     */
    public static DefaultTask provideReportUseCase(ProviderHolder module, TaskExecutor primaryArg, app.task.Provider secondaryArg) {
        return r6.b.d(module.createDefaultTask(primaryArg, secondaryArg));
    }
}
