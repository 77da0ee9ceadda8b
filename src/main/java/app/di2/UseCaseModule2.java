/*
 * Gathers the construction of the app's task objects in one place. Each method passes its
 * repositories, a TaskExecutor and an app.task.Provider straight to a single constructor. Most
 * tasks need only one repository plus the executor and provider. The composite tasks
 * WorkflowRoutingTask, RoutingTask and TaskSubmitAction take other tasks built by methods here, so
 * those inner tasks must be created first and handed in. No argument is checked, so a null reaches
 * the constructor unchanged.
 */
package app.di2;

import app.prefs.CacheProvider;
import app.prefs.FormRepository;
import app.prefs.ItemRepository;
import app.prefs.PriorityRepository;
import app.prefs.TaskSettingsWriter;
import app.prefs.TaskLocalDataSource;
import app.prefs.WorkflowRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ChildDomainTask;
import app.tasks.FieldTypeCheckTask;
import app.tasks.FileApprovalTask;
import app.tasks.FileUploadTask;
import app.tasks.FlagTask;
import app.tasks.FormTask;
import app.tasks.GuidLookupTask;
import app.tasks.ItemTask;
import app.tasks.ListAttachmentsTask;
import app.tasks.ListFetchAction;
import app.tasks.ListTypesTask;
import app.tasks.LocationDomainTask;
import app.tasks.ParentDomainTask;
import app.tasks.PriorityListTask;
import app.tasks.PriorityLoadTask;
import app.tasks.RoutingTask;
import app.tasks.TaskSubmitAction;
import app.tasks.ToggleSaveAction;
import app.tasks.VoiceTask;
import app.tasks.WorkflowChainTask;
import app.tasks.WorkflowFormsTask;
import app.tasks.WorkflowListTask;
import app.tasks.WorkflowTask2;
import app.tasks.WorkflowRoutingTask;
import app.tasks.WorkflowTask;
import app.prefs.KeyValueStore;

/**
 * Plain factory methods for task objects. Each call constructs a new instance and this class keeps
 * no state, so any sharing or scoping is decided by the callers. The methods are package-private,
 * so callers must be in app.di2.
 */
public class UseCaseModule2 {

    /**
     * Uses only the local data source. No repository is passed in.
     */
    ToggleSaveAction createSyncTask(TaskLocalDataSource taskLocalDataSource,
                                     TaskExecutor taskExecutor,
                                     Provider provider){
        // The executor and provider are not wrapped or checked. ToggleSaveAction receives exactly
        // the objects the caller passes.
        return new ToggleSaveAction(taskLocalDataSource,taskExecutor,provider);
    }


    /**
     * VoiceTask, WorkflowChainTask and FileUploadTask share one constructor shape: form
     * repository, local data source, executor, then provider.
     */
    VoiceTask createSyncStore(FormRepository formRepository,
                                    TaskLocalDataSource taskLocalDataSource,
                                    TaskExecutor taskExecutor,
                                    Provider provider){
        return new VoiceTask(formRepository,taskLocalDataSource,taskExecutor,provider);
    }

    /**
     * Takes the same argument list as createSyncStore and returns a new WorkflowChainTask. It is
     * independent of any VoiceTask built from the same repository and source.
     */
    WorkflowChainTask createSyncQueue(FormRepository formRepository,
                                      TaskLocalDataSource taskLocalDataSource,
                                          TaskExecutor taskExecutor,
                                          Provider provider){
        return new WorkflowChainTask(formRepository,taskLocalDataSource,taskExecutor,provider);
    }


    /**
     * The third method with this shape. It shares nothing with the other two beyond the
     * repository, source, executor and provider objects the caller passes in.
     */
    FileUploadTask createSyncMonitor(FormRepository formRepository,
                                     TaskLocalDataSource taskLocalDataSource,
                                           TaskExecutor taskExecutor,
                                           Provider provider){
        return new FileUploadTask(formRepository,taskLocalDataSource,taskExecutor,provider);
    }

    /**
     * Aggregates eight already-built tasks plus the local data source. Several of them come from
     * other methods here: ItemTask, WorkflowListTask, PriorityListTask, WorkflowFormsTask,
     * ListTypesTask, ListFetchAction and FlagTask.
     */
    WorkflowRoutingTask createDashboardUseCase(TaskExecutor taskExecutor,
                                                             Provider provider,
                                                             ItemTask ItemTask,
                                                             WorkflowListTask workflowListTask,
                                                             PriorityListTask priorityListTask,
                                                             WorkflowFormsTask workflowFormsTask,
                                                             GuidLookupTask guidLookupTask,
                                                             ListTypesTask listTypesTask,
                                                             ListFetchAction listFetchAction,
                                                             FlagTask flagTask,
                                                             TaskLocalDataSource source){
        // The arguments go to the constructor in the same order as the parameters. Keep both lists
        // in step when adding a task.
        return new WorkflowRoutingTask(taskExecutor,provider,ItemTask,workflowListTask,priorityListTask
        ,workflowFormsTask,guidLookupTask,listTypesTask,listFetchAction
        ,flagTask,source );
    }

    /**
     * ListAttachmentsTask takes the ItemRepository without a CacheProvider, and no other method in
     * this class takes it as input.
     */
    ListAttachmentsTask createReportFilter(ItemRepository ItemRepository,
                                                 TaskExecutor taskExecutor,
                                                 Provider provider){
        return new ListAttachmentsTask(ItemRepository,taskExecutor,provider);
    }

    /**
     * ListFetchAction and WorkflowFormsTask also take a CacheProvider, unlike the other
     * ItemRepository tasks here.
     */
    ListFetchAction createCacheLoader(ItemRepository itemRepository,
                                            TaskExecutor taskExecutor,
                                            Provider provider,
                                            CacheProvider cacheProvider){
        // The CacheProvider comes fourth, after the executor and provider. The resulting
        // ListFetchAction is one of the tasks createDashboardUseCase aggregates.
        return new ListFetchAction(itemRepository,taskExecutor,provider,cacheProvider);
    }

    ListTypesTask createFieldValidator(ItemRepository itemRepository,
                                                 TaskExecutor taskExecutor,
                                                 Provider provider){
        // ListTypesTask is another createDashboardUseCase input. It takes the same three arguments
        // as ItemTask.
        return new ListTypesTask(itemRepository,taskExecutor,provider);
    }

    /**
     * The priority tasks take the PriorityRepository. The workflow tasks further down take the
     * WorkflowRepository instead.
     */
    PriorityListTask createOrderValidator(PriorityRepository priorityRepository,
                                                TaskExecutor taskExecutor,
                                                Provider provider){
        // PriorityListTask feeds createDashboardUseCase, while PriorityLoadTask below feeds
        // createBillingUseCase. Both use one PriorityRepository only if the caller passes the same
        // instance to each.
        return new PriorityListTask(priorityRepository,taskExecutor,provider);
    }

    PriorityLoadTask createOrderLoader(PriorityRepository priorityRepository,
                                             TaskExecutor taskExecutor,
                                             Provider provider){
        // The result is what createBillingUseCase expects as its priorityLoadTask argument.
        return new PriorityLoadTask(priorityRepository,taskExecutor,provider);
    }

    ItemTask createInvoiceLoader(ItemRepository itemRepository,
                                               TaskExecutor taskExecutor,
                                               Provider provider){
        // ItemTask is the first task argument of createDashboardUseCase.
        return new ItemTask(itemRepository,taskExecutor,provider);
    }

    WorkflowFormsTask createInvoiceFilter(ItemRepository itemRepository,
                                               TaskExecutor taskExecutor,
                                               Provider provider,
                                               CacheProvider cacheProvider){
        // Same shape as createCacheLoader, with the CacheProvider last. Both results end up inside
        // the WorkflowRoutingTask built by createDashboardUseCase.
        return new WorkflowFormsTask(itemRepository,taskExecutor,provider,cacheProvider);
    }

    /**
     * The only task here that needs both the item repository and the form repository, in addition
     * to the local data source.
     */
    WorkflowTask createPaymentHandler(ItemRepository itemRepository,
                                           FormRepository formRepository,
                                           TaskLocalDataSource taskLocalDataSource,
                                           TaskExecutor taskExecutor,
                                           Provider provider) {
        // The item repository comes before the form repository in this constructor. No other
        // method here takes a WorkflowTask as input.
        return new WorkflowTask(itemRepository,formRepository,taskLocalDataSource,taskExecutor,provider);
    }

    WorkflowTask2 createTaxCalculator(WorkflowRepository workflowRepository,
                                                                   TaskExecutor taskExecutor,
                                                                   Provider provider){
        // WorkflowTask2 is what createBillingUseCase receives as its workflowLoadTask argument.
        return new WorkflowTask2(workflowRepository,taskExecutor,provider);
    }

    WorkflowListTask createTaxRule(WorkflowRepository workflowRepository,
                                                  TaskExecutor taskExecutor,
                                                  Provider provider){
        // WorkflowListTask feeds createDashboardUseCase. It shares the WorkflowRepository with
        // WorkflowTask2 only when the caller hands both the same instance.
        return new WorkflowListTask(workflowRepository,taskExecutor,provider);
    }

    /**
     * The three domain tasks built here are inputs to createWorkflowRunner.
     */
    ChildDomainTask createAlertSender(ItemRepository itemRepository,
                                           TaskExecutor taskExecutor,
                                           Provider provider){
        // The result is passed to createWorkflowRunner as its childDomainTask argument.
        return new ChildDomainTask(itemRepository,taskExecutor,provider);
    }

    LocationDomainTask createAlertStore(ItemRepository itemRepository,
                                                TaskExecutor taskExecutor,
                                                Provider provider){
        // Like the other two domain tasks, LocationDomainTask takes only the item repository, the
        // executor and the provider.
        return new LocationDomainTask(itemRepository,taskExecutor,provider);
    }

    ParentDomainTask createAlertQueue(ItemRepository itemRepository,
                                                    TaskExecutor taskExecutor,
                                                    Provider provider){
        // The result is passed to createWorkflowRunner as its parentDomainTask argument.
        return new ParentDomainTask(itemRepository,taskExecutor,provider);
    }

    /**
     * Unlike the dashboard task, RoutingTask combines just two inner tasks, one priority and one
     * workflow, and receives no data source.
     */
    RoutingTask createBillingUseCase(TaskExecutor taskExecutor,
                                                Provider provider,
                                                PriorityLoadTask priorityLoadTask,
                                                WorkflowTask2 workflowLoadTask){
        // RoutingTask takes the workflow task before the priority task
        return new RoutingTask(taskExecutor,provider,workflowLoadTask,priorityLoadTask);
    }

    FileApprovalTask createSubmitTask(FormRepository formRepository,
                                        TaskLocalDataSource taskLocalDataSource,
                                            TaskExecutor taskExecutor,
                                            Provider provider){
        // Every constructor in this class receives the executor immediately followed by the
        // provider, except FileApprovalTask, where the local data source sits between them.
        return new FileApprovalTask(taskExecutor,taskLocalDataSource,provider);
    }

    FlagTask createRefreshTask(ItemRepository itemRepository,
                                          TaskExecutor taskExecutor,
                                          Provider provider) {
        // FlagTask is the last task argument createDashboardUseCase receives, just before the
        // local data source.
        return new FlagTask(itemRepository,taskExecutor,provider);
    }

    /**
     * The widest constructor here. Ten arguments are passed through in parameter order, including
     * a KeyValueStore and the parent, child and location domain tasks.
     */
    TaskSubmitAction createWorkflowRunner(FormRepository formRepository,
                                               TaskLocalDataSource taskLocalDataSource,
                                               TaskSettingsWriter taskCoordinator,
                                               TaskExecutor taskExecutor,
                                               Provider provider,
                                               FieldTypeCheckTask fieldTypeCheckTask,
                                               KeyValueStore keyValueStore,
                                               ParentDomainTask parentDomainTask,
                                               ChildDomainTask childDomainTask,
                                               LocationDomainTask locationDomainTask){
        // No method in this class builds FieldTypeCheckTask or KeyValueStore, so callers supply
        // them. The TaskSettingsWriter goes in third, before the executor-provider pair.
        return new TaskSubmitAction(formRepository,taskLocalDataSource,taskCoordinator,taskExecutor,provider,fieldTypeCheckTask,
                keyValueStore,parentDomainTask,childDomainTask,locationDomainTask);
    }

    /**
     * FormTask needs only the form repository, not the local data source.
     */
    FormTask createFormPreview(FormRepository formRepository,
                                       TaskExecutor taskExecutor,
                                       Provider provider){
        // No composite task in this class takes FormTask as an input.
        return new FormTask(formRepository,taskExecutor,provider);
    }
}
