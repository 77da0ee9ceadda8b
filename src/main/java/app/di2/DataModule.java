/*
 * Holds construction methods for data-layer tasks, the JSON parser, the theme manager and the web
 * request router. Each method only forwards its arguments to a constructor and returns the new
 * object. Factories such as ClientFactory2 and ResponderFactory call createLoaderStore and
 * createAccountStore with dependencies they resolve, then check the result for null. Most task
 * builders take a data source plus a TaskExecutor and an app.task Provider; createTimerStore takes
 * only the last two.
 */
package app.di2;

import android.content.res.AssetManager;

import app.prefs.FormRepository;
import app.prefs.PriorityRepository;
import app.prefs.TaskLocalDataSource;
import app.prefs.WorkflowRepository;
import app.settings.SettingsStore;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.DomainPriorityListTask;
import app.tasks.FormDataTask;
import app.tasks.PagedWorkflowsTask;
import app.tasks.ReportTask2;
import app.tasks.TaskTypeTask;
import app.tasks.UserListTask;
import app.theme.ThemeManager;
import app.user.UserRepository;
import app.user.UserRepositoryImpl;
import app.web.AttachmentsHandler;
import app.web.AuthenticateHandler;
import app.web.DataSourcesHandler;
import app.web.ErrorsHandler;
import app.web.FeaturesConfigHandler;
import app.web.FormTemplatesHandler;
import app.web.FormsHandler;
import app.web.TaskUpdateHandler;
import app.web.LocalSettingsHandler;
import app.web.LogsHandler;
import app.web.MruFormsHandler;
import app.web.MruTasksHandler;
import app.web.PrioritiesHandler;
import app.web.PutTaskHandler;
import app.web.RequestedByUsersHandler;
import app.web.SaveTemplateHandler;
import app.web.TaskDetailHandler;
import app.web.TasksHandler;
import app.web.TelemetryHandler;
import app.web.WebRequestRouter;
import app.web.WorkTypesHandler;
import app.web.WorkflowsHandler;

/**
 * Subclasses NetworkModule, so code holding a DataModule also reaches NetworkModule's inherited
 * non-private members.
 */
public class DataModule extends NetworkModule {

    /**
     * Wires the priority repository, executor and handler into a new DomainPriorityListTask in the
     * same order as its parameters; ClientFactory2 is the caller shown here.
     */
    public DomainPriorityListTask createLoaderStore(PriorityRepository source,
        TaskExecutor scheduler, Provider hadler) {
        return new DomainPriorityListTask(source, scheduler,hadler);
    }

    /**
     * Same shape as createLoaderStore but for workflows; ResponderFactory calls it with the
     * WorkflowRepository it resolves.
     */
    public PagedWorkflowsTask createAccountStore(WorkflowRepository source,
        TaskExecutor scheduler, Provider hadler) {
        return new PagedWorkflowsTask(source, scheduler,hadler);
    }
    /**
     * Returns a new Gson with default settings on every call, so no parser instance is shared
     * through this method.
     */
    public com.google.gson.Gson createJsonParser() {
        return new com.google.gson.Gson();
    }
    /**
     * Package-private, unlike the public builders around it, so only code in app.di2 can call it
     * directly.
     */
    TaskTypeTask createSettingsStore(TaskLocalDataSource source,
                                               TaskExecutor scheduler, Provider hadler){
        return new TaskTypeTask(source,scheduler,hadler);
    }

    /**
     * The ThemeManager receives an already built WebRequestRouter, so a router must exist before a
     * theme manager can be created.
     */
    public ThemeManager createThemeManager(AssetManager assetManager,WebRequestRouter
                                                  resourceManager, SettingsStore settingsStore){
        return new ThemeManager(assetManager,resourceManager,settingsStore);
    }
    /**
     * Takes one handler per request category and passes all twenty-one to the router constructor.
     */
    public WebRequestRouter createResourceManager(WorkTypesHandler taskTypeHandler, AuthenticateHandler authenticateHandler,
                                                  WorkflowsHandler accountsHandler, PrioritiesHandler loadersHandler,
                                                  AttachmentsHandler downloadsHandler, ErrorsHandler errorsHandler,
                                                  FormsHandler formsHandler, TasksHandler messageHandler,
                                                  FeaturesConfigHandler settingsHandler, PutTaskHandler newMessageHandler,
                                                  TaskDetailHandler detailHandler, RequestedByUsersHandler requestedByFeedsHandler,
                                                  DataSourcesHandler feedNamesHandler, MruTasksHandler mruHandler,
                                                  TelemetryHandler logsHandler, TaskUpdateHandler itemUpdateHandler,
                                                  LogsHandler logHandler, LocalSettingsHandler prefsHandler,
                                                  FormTemplatesHandler metaInfosHandler, SaveTemplateHandler saveInfoHandler,
                                                  MruFormsHandler mruInfoHandler) {
        // Arguments are positional and follow the parameter list one for one. Adding a handler
        // therefore means changing this call, the parameter list and the router constructor
        // together.
        return new WebRequestRouter(taskTypeHandler,authenticateHandler,accountsHandler,
                loadersHandler,downloadsHandler,errorsHandler,formsHandler,messageHandler,
                settingsHandler,newMessageHandler,detailHandler,requestedByFeedsHandler,feedNamesHandler,
                mruHandler,logsHandler,itemUpdateHandler,logHandler,prefsHandler,metaInfosHandler,
                saveInfoHandler,mruInfoHandler);
    }
    /**
     * Unlike the other task builders, it takes no data source, only the executor and handler.
     */
    public ReportTask2 createTimerStore(TaskExecutor scheduler, Provider hadler){
        return new ReportTask2(scheduler,hadler);
    }
    /**
     * Builds the form data task from the form repository plus the executor and handler.
     */
    public FormDataTask createBundleStore(FormRepository source,
                                                   TaskExecutor scheduler, Provider hadler){
        return new FormDataTask(source, scheduler,hadler);
    }
    /**
     * Returns a UserRepositoryImpl behind the UserRepository interface, wrapping the given
     * UserListTask.
     */
    public UserRepository createCacheAdapter(UserListTask useCase){
        return new UserRepositoryImpl(useCase);
    }


}
