package app.di2;

import c7.a_2;
import app.prefs.WorkflowRepository;
import app.task.TaskExecutor;
import app.tasks.WorkflowListTask;

/**
 * Supplies a WorkflowListTask through UseCaseModule.createWorkflowListTask from a
 * WorkflowRepository, an executor and a task provider.
 */
public final class ListUseCaseFactory implements a_2<WorkflowListTask> {
    private final UseCaseModule module;

    private final a_2<WorkflowRepository> primaryProvider;

    private final a_2<TaskExecutor> secondaryProvider;

    private final a_2<app.task.Provider> tertiaryProvider;

    public ListUseCaseFactory(UseCaseModule module, a_2<WorkflowRepository> primaryProvider, a_2<TaskExecutor> secondaryProvider, a_2<app.task.Provider> tertiaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
    }

    @Override
    public WorkflowListTask get() {
        // All three providers are queried on every call, left to right. Each call asks the module
        // for a new task.
        return provideListUseCase(module, primaryProvider.get(), secondaryProvider.get(), tertiaryProvider.get());
    }

    public static ListUseCaseFactory create(UseCaseModule module, a_2<WorkflowRepository> primaryProvider, a_2<TaskExecutor> secondaryProvider, a_2<app.task.Provider> tertiaryProvider) {
        return new ListUseCaseFactory(module, primaryProvider, secondaryProvider, tertiaryProvider);
    }

    /**
     * Argument order must match createWorkflowListTask. The result passes through r6.b.d.
     */
    public static WorkflowListTask provideListUseCase(UseCaseModule module, WorkflowRepository primaryArg, TaskExecutor secondaryArg, app.task.Provider tertiaryArg) {
        return r6.b.d(module.createWorkflowListTask(primaryArg, secondaryArg, tertiaryArg));
    }
}
