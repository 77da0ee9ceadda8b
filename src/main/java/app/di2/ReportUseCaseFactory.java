/*
 * Supplies a DefaultTask from ProviderHolder.createDefaultTask, which needs only a TaskExecutor
 * and an app.task.Provider. get() resolves both on each call, executor first, and delegates to the
 * static provideReportUseCase.
 */
package app.di2;

import javax.inject.Provider;
import app.task.TaskExecutor;
import app.tasks.DefaultTask;

public final class ReportUseCaseFactory implements Provider<DefaultTask> {
    private final ProviderHolder module;
    private final Provider<TaskExecutor> primaryProvider;
    /**
     * Wraps app.task.Provider inside a javax.inject.Provider; these are two different types.
     */
    private final Provider<app.task.Provider> secondaryProvider;

    public ReportUseCaseFactory(ProviderHolder module, Provider<TaskExecutor> primaryProvider, Provider<app.task.Provider> secondaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    @Override
    public DefaultTask get() {
        // Nothing is cached between calls.
        return provideReportUseCase(module, primaryProvider.get(), secondaryProvider.get());
    }

    public static ReportUseCaseFactory create(ProviderHolder module, Provider<TaskExecutor> primaryProvider, Provider<app.task.Provider> secondaryProvider) {
        return new ReportUseCaseFactory(module, primaryProvider, secondaryProvider);
    }

    public static DefaultTask provideReportUseCase(ProviderHolder module, TaskExecutor primaryArg, app.task.Provider secondaryArg) {
        // Throws NullPointerException if createDefaultTask returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createDefaultTask(primaryArg, secondaryArg));
    }
}
