/*
 * Builds use case and task objects, each wrapping a data source or repository together with a
 * TaskExecutor and a Provider, plus a Navigator made from a context service and preferences. Every
 * method creates a new instance on each call and keeps no state, so any sharing of instances comes
 * from how callers scope these methods. createPerformLoginUseCase sits on top of the others: its
 * inputs include tasks of the types built here for version, workflow list, priority list, metadata
 * and sources, so those must exist before a login use case can be made.
 */
package app.di2;

import app.prefs.ContextService;
import app.prefs.FormRepository;
import app.prefs.FormSource;
import app.prefs.GatewayVersionSource;
import app.prefs.LoginService;
import app.prefs.ModeRepository;
import app.prefs.PriorityRepository;
import app.prefs.Preferences;
import app.prefs.SyncTask;
import app.prefs.TaskLocalDataSource;
import app.prefs.WorkflowRepository;
import app.support.Navigator;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.BooleanDomainTask;
import app.tasks.BooleanQueryAction;
import app.tasks.BooleanTask;
import app.tasks.GatewayVersionTask;
import app.tasks.GetServicesUseCase;
import app.tasks.GetSourceUseCase;
import app.tasks.GetVersionUseCase;
import app.tasks.InitializeTask;
import app.tasks.ItemUpdateTask;
import app.tasks.PerformLoginUseCase;
import app.tasks.PriorityListTask;
import app.tasks.RepositoryTask;
import app.tasks.ReportTask;
import app.tasks.SourceTask;
import app.tasks.UseCase;
import app.tasks.WorkflowListTask;

public class UseCaseModule {
    /**
     * Unlike the other task builders, this one also takes Preferences, which is passed last to the
     * task.
     */
    GatewayVersionTask createGatewayVersionTask(GatewayVersionSource source, TaskExecutor executor, Provider provider, Preferences config)
    {
        return new GatewayVersionTask(source,executor,provider,config);
    }
    /**
     * Returns a GetSourceUseCase declared only as UseCase, so callers see the general type.
     */
    UseCase createUseCase(FormSource source, TaskExecutor executor, Provider provider)
    {
        return new GetSourceUseCase(source,executor,provider);
    }
    PriorityListTask createPriorityListTask(PriorityRepository repositoryTask, TaskExecutor executor, Provider provider)
    {
        return new PriorityListTask(repositoryTask,executor,provider);
    }
    WorkflowListTask createWorkflowListTask(WorkflowRepository request, TaskExecutor executor, Provider provider)
    {
        return new WorkflowListTask(request,executor,provider);
    }
    /**
     * All sixteen inputs go to the PerformLoginUseCase constructor in their declared order. These
     * include a GatewayVersionTask, a WorkflowListTask, a PriorityListTask, a BooleanDomainTask
     * and a SourceTask, which are the same types built by other methods of this module. Any change
     * to the parameter order here must match the constructor.
     */
    PerformLoginUseCase createPerformLoginUseCase(LoginService loginUseCase,
                                      TaskExecutor taskExecutor,
                                      Provider provider,
                                      GatewayVersionTask getVersionUseCase,
                                      GetServicesUseCase getServicesUseCase,
                                      WorkflowListTask request,
                                      PriorityListTask priorityTask,
                                      InitializeTask loginFeatureScreenTask,
                                      ReportTask readFeatureScreenTask,
                                      TaskLocalDataSource taskTask,
                                      BooleanTask task,
                                      BooleanQueryAction checkAndSaveTask,
                                      BooleanDomainTask metadataTask, Preferences config, ItemUpdateTask dbTask, SourceTask forms)
    {
        return new PerformLoginUseCase(loginUseCase,taskExecutor,provider,
                getVersionUseCase,getServicesUseCase,request,priorityTask,
                loginFeatureScreenTask,readFeatureScreenTask,
                taskTask,task,checkAndSaveTask,metadataTask,config,dbTask,forms);
    }
    RepositoryTask createRepositoryTask(FormRepository repository, TaskExecutor executor, Provider provider)
    {
        return new RepositoryTask(repository,executor,provider);
    }
    /**
     * The only builder here that takes no executor or Provider.
     */
    Navigator createNavigator(ContextService service, Preferences config)
    {
        return new Navigator(service,config);
    }
    BooleanDomainTask createBooleanDomainTask(SyncTask taskRepository, TaskExecutor executor, Provider provider)
    {
        return new BooleanDomainTask(taskRepository,executor,provider);
    }
    SourceTask provideSourceTask(ModeRepository repository, TaskExecutor executor, Provider provider)
    {
        return new SourceTask(repository,executor,provider);
    }
    /**
     * Takes the same PriorityRepository type as createPriorityListTask but wraps it in a
     * GetVersionUseCase instead.
     */
    GetVersionUseCase provideGetVersionUseCase(PriorityRepository repository, TaskExecutor executor, Provider provider)
    {
        return new GetVersionUseCase(repository,executor,provider);
    }
}
