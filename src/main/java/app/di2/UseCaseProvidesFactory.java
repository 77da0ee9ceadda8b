/*
 * Assembles a WorkflowRoutingTask out of eight other tasks plus an executor, an app.task.Provider
 * and a TaskLocalDataSource, through UseCaseModule2's createDashboardUseCase. The constructor
 * stores eleven providers, get() resolves each of them and passes the values to the static
 * provide, and provide calls the module and throws a NullPointerException if it returns null.
 * Every call to get() resolves all eleven providers again, so each nested task is obtained anew
 * from its own provider; whether that yields new instances depends on those providers.
 */
package app.di2;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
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

public final class UseCaseProvidesFactory implements javax.inject.Provider<WorkflowRoutingTask> {
    /**
     * Module whose createDashboardUseCase builds the result; ServiceProvidesFactory8 uses the same
     * module type.
     */
    private final UseCaseModule2 module;
    private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;
    /**
     * Yields app.task.Provider values; the executor and this handle come before the task arguments
     * in every parameter list.
     */
    private final javax.inject.Provider<Provider> postExecutionThreadProvider;
    /**
     * The eight task providers from here through flagTaskProvider follow one fixed order that the
     * constructor, create, provide and the module call all share.
     */
    private final javax.inject.Provider<ItemTask> itemTaskProvider;
    private final javax.inject.Provider<WorkflowListTask> workflowListTaskProvider;
    private final javax.inject.Provider<PriorityListTask> priorityListTaskProvider;
    private final javax.inject.Provider<WorkflowFormsTask> workflowFormsTaskProvider;
    private final javax.inject.Provider<GuidLookupTask> guidLookupTaskProvider;
    private final javax.inject.Provider<ListTypesTask> listTypesTaskProvider;
    /**
     * ListFetchAction is the one input here typed as an action rather than a task, and it still
     * sits between the list-types and flag tasks.
     */
    private final javax.inject.Provider<ListFetchAction> listFetchActionProvider;
    private final javax.inject.Provider<FlagTask> flagTaskProvider;
    /**
     * The only data-source input, placed last in each list.
     */
    private final javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider;

    /**
     * Keeps the providers without calling any, so none of the nested tasks is built here.
     */
    public UseCaseProvidesFactory(
            UseCaseModule2 module,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider,
            javax.inject.Provider<Provider> postExecutionThreadProvider,
            javax.inject.Provider<ItemTask> itemTaskProvider,
            javax.inject.Provider<WorkflowListTask> workflowListTaskProvider,
            javax.inject.Provider<PriorityListTask> priorityListTaskProvider,
            javax.inject.Provider<WorkflowFormsTask> workflowFormsTaskProvider,
            javax.inject.Provider<GuidLookupTask> guidLookupTaskProvider,
            javax.inject.Provider<ListTypesTask> listTypesTaskProvider,
            javax.inject.Provider<ListFetchAction> listFetchActionProvider,
            javax.inject.Provider<FlagTask> flagTaskProvider,
            javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider) {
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

    /**
     * Same as the constructor, with the arguments in the same order.
     */
    public static UseCaseProvidesFactory create(
            UseCaseModule2 module,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider,
            javax.inject.Provider<Provider> postExecutionThreadProvider,
            javax.inject.Provider<ItemTask> itemTaskProvider,
            javax.inject.Provider<WorkflowListTask> workflowListTaskProvider,
            javax.inject.Provider<PriorityListTask> priorityListTaskProvider,
            javax.inject.Provider<WorkflowFormsTask> workflowFormsTaskProvider,
            javax.inject.Provider<GuidLookupTask> guidLookupTaskProvider,
            javax.inject.Provider<ListTypesTask> listTypesTaskProvider,
            javax.inject.Provider<ListFetchAction> listFetchActionProvider,
            javax.inject.Provider<FlagTask> flagTaskProvider,
            javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider) {
        return new UseCaseProvidesFactory(module, taskExecutorProvider, postExecutionThreadProvider, itemTaskProvider, workflowListTaskProvider, priorityListTaskProvider, workflowFormsTaskProvider, guidLookupTaskProvider, listTypesTaskProvider, listFetchActionProvider, flagTaskProvider, taskLocalDataSourceProvider);
    }

    /**
     * Takes values that are already resolved, so a caller can build the routing task from tasks it
     * holds directly; the values go to the module in exactly the order received.
     */
    public static WorkflowRoutingTask provide(
            UseCaseModule2 module,
            TaskExecutor taskExecutor,
            Provider postExecutionThread,
            ItemTask itemTask,
            WorkflowListTask workflowListTask,
            PriorityListTask priorityListTask,
            WorkflowFormsTask workflowFormsTask,
            GuidLookupTask guidLookupTask,
            ListTypesTask listTypesTask,
            ListFetchAction listFetchAction,
            FlagTask flagTask,
            TaskLocalDataSource taskLocalDataSource) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createDashboardUseCase(taskExecutor, postExecutionThread, itemTask, workflowListTask, priorityListTask, workflowFormsTask, guidLookupTask, listTypesTask, listFetchAction, flagTask, taskLocalDataSource));
    }

    @Override
    public WorkflowRoutingTask get() {
        // Providers are invoked left to right, executor first and data source last; if any throws,
        // the later ones are skipped and no task is produced.
        return provide(module, taskExecutorProvider.get(), postExecutionThreadProvider.get(), itemTaskProvider.get(), workflowListTaskProvider.get(), priorityListTaskProvider.get(), workflowFormsTaskProvider.get(), guidLookupTaskProvider.get(), listTypesTaskProvider.get(), listFetchActionProvider.get(), flagTaskProvider.get(), taskLocalDataSourceProvider.get());
    }
}
