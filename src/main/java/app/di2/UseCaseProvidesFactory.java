package app.di2;

import app.prefs.TaskLocalDataSource;
import app.task.PostExecutionThread;
import app.task.TaskExecutor;
import app.tasks.FlagTask;
import app.tasks.GuidLookupTask;
import app.tasks.ItemTask;
import app.tasks.ListFetchAction;
import app.tasks.ListTypesTask;
import app.tasks.PriorityListTask;
import app.tasks.WorkflowFormsTask;
import app.tasks.WorkflowListTask;
import app.tasks.WorkflowRoutingTask;

/**
 * Supplies a WorkflowRoutingTask that UseCaseModule2.createDashboardUseCase assembles. Its inputs
 * are the executor, the post-execution thread, eight task-level dependencies and a
 * TaskLocalDataSource.
 */
public final class UseCaseProvidesFactory implements c7.a_2<WorkflowRoutingTask> {
    private final UseCaseModule2 module;
    private final c7.a_2<TaskExecutor> taskExecutorProvider;
    private final c7.a_2<PostExecutionThread> postExecutionThreadProvider;
    private final c7.a_2<ItemTask> itemTaskProvider;
    private final c7.a_2<WorkflowListTask> workflowListTaskProvider;
    private final c7.a_2<PriorityListTask> priorityListTaskProvider;
    private final c7.a_2<WorkflowFormsTask> workflowFormsTaskProvider;
    private final c7.a_2<GuidLookupTask> guidLookupTaskProvider;
    private final c7.a_2<ListTypesTask> listTypesTaskProvider;
    private final c7.a_2<ListFetchAction> listFetchActionProvider;
    private final c7.a_2<FlagTask> flagTaskProvider;
    /**
     * Fields follow the same order as the constructor, create, provide and the module call. get()
     * forwards them by position, so all five must stay in step when a dependency is added or
     * removed.
     */
    private final c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider;

    public UseCaseProvidesFactory(
            UseCaseModule2 module,
            c7.a_2<TaskExecutor> taskExecutorProvider,
            c7.a_2<PostExecutionThread> postExecutionThreadProvider,
            c7.a_2<ItemTask> itemTaskProvider,
            c7.a_2<WorkflowListTask> workflowListTaskProvider,
            c7.a_2<PriorityListTask> priorityListTaskProvider,
            c7.a_2<WorkflowFormsTask> workflowFormsTaskProvider,
            c7.a_2<GuidLookupTask> guidLookupTaskProvider,
            c7.a_2<ListTypesTask> listTypesTaskProvider,
            c7.a_2<ListFetchAction> listFetchActionProvider,
            c7.a_2<FlagTask> flagTaskProvider,
            c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider) {
        this.module = module;
        this.taskExecutorProvider = taskExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.itemTaskProvider = itemTaskProvider;
        this.workflowListTaskProvider = workflowListTaskProvider;
        this.priorityListTaskProvider = priorityListTaskProvider;
        this.workflowFormsTaskProvider = workflowFormsTaskProvider;
        this.guidLookupTaskProvider = guidLookupTaskProvider;
        this.listTypesTaskProvider = listTypesTaskProvider;
        this.listFetchActionProvider = listFetchActionProvider;
        this.flagTaskProvider = flagTaskProvider;
        this.taskLocalDataSourceProvider = taskLocalDataSourceProvider;
    }

    public static UseCaseProvidesFactory create(
            UseCaseModule2 module,
            c7.a_2<TaskExecutor> taskExecutorProvider,
            c7.a_2<PostExecutionThread> postExecutionThreadProvider,
            c7.a_2<ItemTask> itemTaskProvider,
            c7.a_2<WorkflowListTask> workflowListTaskProvider,
            c7.a_2<PriorityListTask> priorityListTaskProvider,
            c7.a_2<WorkflowFormsTask> workflowFormsTaskProvider,
            c7.a_2<GuidLookupTask> guidLookupTaskProvider,
            c7.a_2<ListTypesTask> listTypesTaskProvider,
            c7.a_2<ListFetchAction> listFetchActionProvider,
            c7.a_2<FlagTask> flagTaskProvider,
            c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider) {
        // Takes exactly the constructor's parameter list and only forwards it, giving callers a
        // static entry point.
        return new UseCaseProvidesFactory(module, taskExecutorProvider, postExecutionThreadProvider, itemTaskProvider, workflowListTaskProvider, priorityListTaskProvider, workflowFormsTaskProvider, guidLookupTaskProvider, listTypesTaskProvider, listFetchActionProvider, flagTaskProvider, taskLocalDataSourceProvider);
    }

    public static WorkflowRoutingTask provide(
            UseCaseModule2 module,
            TaskExecutor taskExecutor,
            PostExecutionThread postExecutionThread,
            ItemTask itemTask,
            WorkflowListTask workflowListTask,
            PriorityListTask priorityListTask,
            WorkflowFormsTask workflowFormsTask,
            GuidLookupTask guidLookupTask,
            ListTypesTask listTypesTask,
            ListFetchAction listFetchAction,
            FlagTask flagTask,
            TaskLocalDataSource taskLocalDataSource) {
        // Eleven arguments go to the module positionally. Every type is distinct, so a swap fails
        // to compile, but a reordered module signature still needs this call and get() updated.
        return r6.b.d(module.createDashboardUseCase(taskExecutor, postExecutionThread, itemTask, workflowListTask, priorityListTask, workflowFormsTask, guidLookupTask, listTypesTask, listFetchAction, flagTask, taskLocalDataSource));
    }

    @Override
    public WorkflowRoutingTask get() {
        // All eleven providers are resolved left to right before the module runs. If any one
        // throws, the module is never called and the later providers are never touched.
        return provide(module, taskExecutorProvider.get(), postExecutionThreadProvider.get(), itemTaskProvider.get(), workflowListTaskProvider.get(), priorityListTaskProvider.get(), workflowFormsTaskProvider.get(), guidLookupTaskProvider.get(), listTypesTaskProvider.get(), listFetchActionProvider.get(), flagTaskProvider.get(), taskLocalDataSourceProvider.get());
    }
}
