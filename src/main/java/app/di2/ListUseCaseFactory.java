/*
 * Supplies a WorkflowListTask built by UseCaseModule.createWorkflowListTask from a
 * WorkflowRepository, a TaskExecutor and an app.task.Provider. Every get() resolves the three
 * providers in that order and calls the static provideListUseCase, so any sharing of instances is
 * decided by the providers and the module.
 */
package app.di2;

import javax.inject.Provider;
import app.prefs.WorkflowRepository;
import app.task.TaskExecutor;
import app.tasks.WorkflowListTask;

public final class ListUseCaseFactory implements Provider<WorkflowListTask> {
    /**
     * The module instance is held for the factory's lifetime and reused on every get().
     */
    private final UseCaseModule module;

    private final Provider<WorkflowRepository> primaryProvider;

    private final Provider<TaskExecutor> secondaryProvider;

    /**
     * Fully qualified because the javax.inject import takes the simple name Provider.
     */
    private final Provider<app.task.Provider> tertiaryProvider;

    public ListUseCaseFactory(UseCaseModule module, Provider<WorkflowRepository> primaryProvider, Provider<TaskExecutor> secondaryProvider, Provider<app.task.Provider> tertiaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
    }

    @Override
    public WorkflowListTask get() {
        return provideListUseCase(module, primaryProvider.get(), secondaryProvider.get(), tertiaryProvider.get());
    }

    public static ListUseCaseFactory create(UseCaseModule module, Provider<WorkflowRepository> primaryProvider, Provider<TaskExecutor> secondaryProvider, Provider<app.task.Provider> tertiaryProvider) {
        return new ListUseCaseFactory(module, primaryProvider, secondaryProvider, tertiaryProvider);
    }

    public static WorkflowListTask provideListUseCase(UseCaseModule module, WorkflowRepository primaryArg, TaskExecutor secondaryArg, app.task.Provider tertiaryArg) {
        // Rejects a null module result with NullPointerException, so callers of get() never
        // receive null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createWorkflowListTask(primaryArg, secondaryArg, tertiaryArg));
    }
}
