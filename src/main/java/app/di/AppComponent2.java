package app.di;

import android.content.res.AssetManager;

import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper_Factory;
import com.brilatro.android.view.activity.BaseActivityPresenterInjector;
import com.brilatro.android.view.activity.NowActivity;
import com.brilatro.android.view.activity.NowActivityInjector;

import cache.SessionCache;
import cache.SessionCacheFactory;

import clock.ClockProvider;

import data.CacheProvider;
import app.prefs.FormRepository;
import app.prefs.ItemRepository;
import app.prefs.KeyValueStore;
import app.prefs.ModeRepository;
import app.prefs.NowMruSource;
import app.prefs.Preferences;
import app.prefs.PriorityRepository;
import app.prefs.RemoteFormApi;
import app.prefs.TaskLocalDataSource;
import data.TaskRepository;
import app.prefs.TemplateStore;
import app.prefs.WorkflowDataSource;
import app.prefs.WorkflowRepository;

import executor.Provider;
import app.task.TaskExecutor;

import app.web.AttachmentsHandler;
import handlers.AttachmentsHandlerFactory;
import app.web.AuthenticateHandler;
import handlers.AuthenticateHandlerFactory;
import app.web.DataSourcesHandler;
import handlers.DataSourcesHandlerFactory;
import app.web.ErrorsHandler;
import handlers.ErrorsHandlerFactory;
import app.web.FeaturesConfigHandler;
import handlers.FeaturesConfigHandlerFactory;
import app.web.FormTemplatesHandler;
import handlers.FormTemplatesHandlerFactory;
import app.web.FormsHandler;
import handlers.FormsHandlerFactory;
import app.web.LocalSettingsHandler;
import handlers.LocalSettingsHandlerFactory;
import app.web.LogsHandler;
import handlers.LogsHandlerFactory;
import app.web.MruFormsHandler;
import handlers.MruFormsHandlerFactory;
import app.web.MruTasksHandler;
import handlers.MruTasksHandlerFactory;
import app.web.PrioritiesHandler;
import handlers.PrioritiesHandlerFactory;
import app.web.PutTaskHandler;
import app.web.PutTaskHandlerFactory;
import app.web.RequestedByUsersHandler;
import app.web.RequestedByUsersHandlerFactory;
import app.web.SaveTemplateHandler;
import app.web.SaveTemplateHandlerFactory;
import app.web.TaskDetailHandler;
import handlers.TaskDetailHandlerFactory;
import app.web.TaskUpdateHandler;
import handlers.TaskUpdateHandlerFactory;
import app.web.TasksHandler;
import handlers.TasksHandlerFactory;
import app.web.TelemetryHandler;
import handlers.TelemetryHandlerFactory;
import app.web.WebRequestRouter;
import app.web.WorkTypesHandler;
import handlers.WorkTypesHandlerFactory;
import app.web.WorkflowsHandler;
import handlers.WorkflowsHandlerFactory;

import holders.DialogFactory;
import holders.DialogHolder;
import holders.HandlerRegistry;
import holders.LoggerHolder;
import holders.ProfileHolder;
import holders.ResultHolder;
import holders.ScreenHandler;
import holders.SessionHolder;
import holders.TaskBuilder;
import holders.TitleResolver;
import holders.UserMapper;
import holders.ViewHolder;

import app.di2.AdapterFactory;
import app.di2.CacheRepositoryFactory;
import app.di2.ClientFactory2;
import app.di2.ComposedSessionFactory;
import app.di2.ControllerFactory;
import app.di2.DataModule;
import app.di2.DetailFactory;
import app.di2.ExportRepositoryFactory;
import app.di2.ExporterFactory;
import app.di2.FeatureFactory;
import app.di2.GsonFactory2;
import app.di2.HistoryRepositoryFactory;
import app.di2.LoggerProvider;
import app.di2.PreferenceFactory;
import app.di2.ProviderFactory;
import app.di2.RendererFactory;
import app.di2.RequestFactory2;
import app.di2.ResourceBindingFactory;
import app.di2.ResponderFactory;
import app.di2.SchedulerFactory;
import app.di2.ScreenFactory;
import app.di2.ScreenModule;
import app.di2.SecondaryUseCaseFactory;
import app.di2.ServiceFactory;
import app.di2.SessionItemFactory;
import app.di2.SessionViewModelFactory;
import app.di2.ThemeManagerFactory;
import app.di2.UseCaseModule2;

import app.presenter.LanguagePresenter;
import app.presenter.NowPresenter;
import app.presenter.NowPresenterFactory;

import app.repository.TaskDataManager;

import app.tasks.ChildDomainTask;
import app.tasks.ClientInfoTask;
import app.tasks.ConfigListTask;
import app.tasks.ConfigTaskProvider;
import app.tasks.DataValueListTask;
import app.tasks.DataValueListTaskProvider;
import app.tasks.DomainPriorityListTask;
import tasks.ExportTask;
import app.tasks.FieldTypeCheckTask;
import app.tasks.FormDataTask;
import app.tasks.FormLoadTask;
import app.tasks.FormLoadTaskProvider;
import tasks.FormReportTask;
import app.tasks.FormSubmitTask;
import app.tasks.FormSubmitTask2;
import app.tasks.FormSubmitTaskProvider;
import app.tasks.FormTask;
import app.tasks.FormWorkflowProvider;
import app.tasks.GuidLookupTask;
import tasks.GuidLookupTaskProvider;
import tasks.HistoryTask;
import app.tasks.LoadAttachmentsTask;
import app.tasks.LoadAttachmentsTaskProvider;
import tasks.LocalDataTask;
import tasks.LocalDataTaskProvider;
import app.tasks.LocationDomainTask;
import app.tasks.ModeTask;
import app.tasks.NowMruTask;
import app.tasks.PagedWorkflowsTask;
import app.tasks.ParentDomainTask;
import app.tasks.PriorityLoadTask;
import app.tasks.ProcessTaskFactory;
import app.tasks.ReportProviderFactory;
import app.tasks.ReportTask;
import app.tasks.ReportTask2;
import app.tasks.ReportTaskProvider2;
import app.tasks.RoutingTask;
import app.tasks.SaveTemplateTask;
import app.tasks.SaveTemplateTaskProvider;
import app.tasks.StringArrayTask;
import app.tasks.TaskFactory2;
import app.tasks.TaskSaveTask;
import app.tasks.TaskSourceProvider;
import app.tasks.TaskSourceReportAction;
import app.tasks.TaskSubmitAction;
import app.tasks.TaskTypeReportTask;
import app.tasks.TaskTypeTask;
import app.tasks.TemplateInfoTask;
import app.tasks.TemplateListTask;
import app.tasks.TemplateNameCheckTask;
import app.tasks.TemplateNameCheckTaskFactory;
import app.tasks.TemplateSaveAction;
import app.tasks.TemplateSaveProvider;
import app.tasks.TemplateSaveTaskProvider;
import app.tasks.TemplateTaskFactory;
import app.tasks.UserInfoTask;
import app.tasks.UserListTask;
import app.tasks.WorkTypeListTask;
import app.tasks.WorkTypeTaskFactory;
import app.tasks.WorkflowChainTask;
import app.tasks.WorkflowLoadTask;
import app.tasks.WorkflowLoadTaskFactory;
import app.tasks.WorkflowPageTask;
import app.tasks.WorkflowPageTaskProvider;
import app.tasks.WorkflowTask;
import app.tasks.WorkflowTask2;

import ui.InputHandler;
import ui.InputHandlerFactory;
import ui.ThemeManager;

import users.UserRepository;

/**
 * Component that wires the graph for NowActivity. It is built once through Builder and used
 * through inject. Every provider field is assigned in initialize, which the constructor runs, so
 * none is null once an instance exists.
 */
public final class AppComponent2 implements ActivityInjector {
    /**
     * Kept as a field because the four create methods below read it on every injection, long after
     * initialize has returned.
     */
    private final AppProvider appModule;
    private c7.a_2<AssetManager> assetManager;
    private c7.a_2<com.google.gson.b> gsonProvider;
    private c7.a_2<TaskExecutor> taskExecutorProvider;
    private c7.a_2<Provider> handlerProvider;
    private c7.a_2<RemoteFormApi> remoteFormApi;
    private c7.a_2<PriorityRepository> priorityRepository;
    private c7.a_2<PriorityLoadTask> priorityLoadProvider;
    private c7.a_2<WorkflowRepository> workflowRepository;
    private c7.a_2<WorkflowTask2> workflowTask2Provider;
    private c7.a_2<RoutingTask> routingTaskProvider;
    private c7.a_2<WorkTypeListTask> workTypeListProvider;
    private c7.a_2<LoggerHolder> loggerHolder;
    private c7.a_2<Preferences> preferences;
    private c7.a_2<SessionCache> sessionCache;
    private c7.a_2<NowMruSource> nowMruSource;
    private c7.a_2<FormSubmitTask2> formSubmitTask2Provider;
    private c7.a_2<NowMruTask> nowMruTaskProvider;
    private c7.a_2<FormLoadTask> formLoadProvider;
    private c7.a_2<FormsHandler> formsHandler;
    private c7.a_2<WorkTypesHandler> workTypesHandler;
    private c7.a_2<AuthenticateHandler> authenticateHandler;
    private c7.a_2<PagedWorkflowsTask> pagedWorkflowsProvider;
    private c7.a_2<WorkflowPageTask> workflowPageProvider;
    private c7.a_2<ResultHolder> resultHolder;
    private c7.a_2<WorkflowsHandler> workflowsHandler;
    /**
     * The name does not follow the type: this holds the DomainPriorityListTask provider that
     * prioritiesHandler is built from.
     */
    private c7.a_2<DomainPriorityListTask> activityBindings;
    private c7.a_2<DialogFactory> dialogProvider;
    private c7.a_2<PrioritiesHandler> prioritiesHandler;
    private c7.a_2<AttachmentsHandler> attachmentsHandler;
    private c7.a_2<ErrorsHandler> errorsHandler;
    private c7.a_2<FormRepository> formRepository;
    private c7.a_2<TaskLocalDataSource> taskLocalDataSource;
    private c7.a_2<ItemRepository> itemRepository;
    private c7.a_2<GuidLookupTask> guidLookupProvider;
    private c7.a_2<TaskSaveTask> taskSaveProvider;
    private c7.a_2<UserListTask> userListProvider;
    private c7.a_2<UserRepository> userRepositoryProvider;
    private c7.a_2<UserMapper> userMapperProvider;
    private c7.a_2<TaskBuilder> taskBuilderProvider;
    private c7.a_2<TaskDataManager> taskDataManager;
    private c7.a_2<TasksHandler> tasksHandler;
    private c7.a_2<FeaturesConfigHandler> featuresConfigHandler;
    private c7.a_2<FormTask> formTaskProvider;
    private c7.a_2<FormDataTask> formDataProvider;
    private c7.a_2<TaskRepository> taskRepository;
    private c7.a_2<CacheProvider> cacheProvider;
    private c7.a_2<FieldTypeCheckTask> fieldTypeCheckProvider;
    private c7.a_2<KeyValueStore> keyValueStore;
    private c7.a_2<ParentDomainTask> parentProvider;
    private c7.a_2<ChildDomainTask> childProvider;
    private c7.a_2<LocationDomainTask> locationProvider;
    private c7.a_2<TaskSubmitAction> taskSubmitProvider;
    private c7.a_2<WorkflowTask> workflowTaskProvider;
    private c7.a_2<ExportTask> exportTaskProvider;
    private c7.a_2<WorkflowDataSource> workflowDataSource;
    private c7.a_2<LoadAttachmentsTask> loadAttachmentsProvider;
    private c7.a_2<PutTaskHandler> putTaskHandler;
    private c7.a_2<TaskDetailHandler> taskDetailHandler;
    private c7.a_2<RequestedByUsersHandler> requestedByUsersHandler;
    private c7.a_2<DataValueListTask> dataValueListProvider;
    private c7.a_2<ScreenHandler> screenHandler;
    private c7.a_2<DataSourcesHandler> dataSourcesHandler;
    private c7.a_2<MruTasksHandler> mruTasksHandler;
    private c7.a_2<TelemetryHandler> telemetryHandler;
    private c7.a_2<TaskUpdateHandler> taskUpdateHandler;
    private c7.a_2<LogsHandler> logsHandler;
    private c7.a_2<LocalSettingsHandler> localSettingsHandler;
    private c7.a_2<TemplateListTask> templateListProvider;
    private c7.a_2<TemplateInfoTask> templateInfoProvider;
    private c7.a_2<TemplateStore> templateStore;
    private c7.a_2<TemplateSaveAction> templateSaveAction;
    private c7.a_2<FormTemplatesHandler> formTemplatesHandler;
    private c7.a_2<TemplateNameCheckTask> templateNameCheckProvider;
    private c7.a_2<SaveTemplateTask> saveTemplateProvider;
    private c7.a_2<SaveTemplateHandler> saveTemplateHandler;
    private c7.a_2<MruFormsHandler> mruFormsHandler;
    private c7.a_2<WebRequestRouter> webRequestRouter;
    private c7.a_2<ThemeManager> themeManager;
    private c7.a_2<InputHandler> inputProvider;
    private c7.a_2<WorkflowChainTask> workflowChainProvider;
    private c7.a_2<TaskTypeTask> taskTypeProvider;
    private c7.a_2<ClientInfoTask> clientInfoProvider;
    private c7.a_2<UserInfoTask> userInfoProvider;
    private c7.a_2<HistoryTask> historyTaskProvider;
    private c7.a_2<WorkflowLoadTask> workflowLoadProvider;
    private c7.a_2<FormReportTask> formReportProvider;
    private c7.a_2<FormSubmitTask> formSubmitProvider;
    private c7.a_2<ModeRepository> modeRepositoryProvider;
    private c7.a_2<ModeTask> modeTaskProvider;
    private c7.a_2<TaskTypeReportTask> taskTypeReportProvider;
    private c7.a_2<TaskSourceReportAction> reportActionProvider;
    private c7.a_2<ReportTask2> reportTask2Provider;
    private c7.a_2<LocalDataTask> localDataTaskProvider;
    private c7.a_2<NowPresenter> nowPresenter;

    /**
     * The constructor is private, so every instance comes through Builder.build.
     */
    public static Builder builder() {
        return new Builder();
    }

    // Builds the provider graph; each provider only refers to providers created before it.
    private void initialize(
            final DataModule dataModuleParam,
            final UseCaseModule2 useCaseModuleParam,
            final ScreenModule screenModuleParam,
            final AppProvider appModuleParam) {
        // Providers for application-wide objects, such as this one, call appModuleParam again on
        // each get() and keep no instance of their own.
        this.assetManager = new AssetProvider(appModuleParam);
        this.gsonProvider = r6.a_2.a(GsonFactory2.create(dataModuleParam));
        this.taskExecutorProvider = new ThreadProvider(appModuleParam);
        this.handlerProvider = new HttpProvider(appModuleParam);
        this.remoteFormApi = new AccountProvider(appModuleParam);
        // priorityRepository is assigned inside this argument list. activityBindings reads it
        // further down, so this call must stay ahead of that one.
        this.priorityLoadProvider = r6.a_2.a(AdapterFactory.create(
            useCaseModuleParam,
            this.priorityRepository = new TokenProvider(appModuleParam),
            this.taskExecutorProvider,
            this.handlerProvider));
        // workflowRepository is assigned here in the same way, and pagedWorkflowsProvider reads it
        // further down.
        this.workflowTask2Provider = r6.a_2.a(FeatureFactory.create(
            useCaseModuleParam,
            this.workflowRepository = new ResourceProvider(appModuleParam),
            this.taskExecutorProvider,
            this.handlerProvider));
        // Java reads each field when the call runs. A provider assigned only after this line would
        // be passed here as null.
        this.routingTaskProvider = r6.a_2.a(SchedulerFactory.create(
            useCaseModuleParam,
            this.taskExecutorProvider,
            this.handlerProvider,
            this.priorityLoadProvider,
            this.workflowTask2Provider));
        // Arguments are positional, so their order has to follow the factory's parameter list.
        // Here the remote API comes after the executor and handler.
        this.workTypeListProvider = WorkTypeTaskFactory.create(
            this.taskExecutorProvider,
            this.handlerProvider,
            this.remoteFormApi,
            this.routingTaskProvider);
        this.loggerHolder = r6.a_2.a(SessionHolder.create());
        this.preferences = new RepositoryProvider(appModuleParam);
        // sessionCache is read only by formsHandler. formsHandler receives it alongside the three
        // NowMruSource-based providers built next.
        this.sessionCache = SessionCacheFactory.create(
            this.taskExecutorProvider, this.handlerProvider, this.remoteFormApi);
        this.nowMruSource = new PreferenceProvider(appModuleParam);
        // The next three providers take the same three inputs and differ only in their factory.
        // All three feed formsHandler.
        this.formSubmitTask2Provider = FormSubmitTaskProvider.create(
            this.nowMruSource, this.taskExecutorProvider, this.handlerProvider);
        this.nowMruTaskProvider = FormWorkflowProvider.create(
            this.nowMruSource, this.taskExecutorProvider, this.handlerProvider);
        this.formLoadProvider = FormLoadTaskProvider.create(
            this.nowMruSource, this.taskExecutorProvider, this.handlerProvider);
        // formsHandler is itself a dependency of workTypesHandler and taskDetailHandler. It has to
        // be assigned before either of them.
        this.formsHandler = r6.a_2.a(FormsHandlerFactory.create(
            this.gsonProvider,
            this.sessionCache,
            this.formSubmitTask2Provider,
            this.nowMruTaskProvider,
            this.formLoadProvider,
            this.preferences));
        this.workTypesHandler = r6.a_2.a(WorkTypesHandlerFactory.create(
            this.gsonProvider,
            this.workTypeListProvider,
            this.loggerHolder,
            this.preferences,
            this.formsHandler));
        this.authenticateHandler = r6.a_2.a(AuthenticateHandlerFactory.create(
            this.gsonProvider, this.preferences));
        // Depends on workflowRepository, which is set inside the workflowTask2Provider call above
        // rather than on a line of its own.
        this.pagedWorkflowsProvider = r6.a_2.a(ResponderFactory.create(
            dataModuleParam,
            this.workflowRepository,
            this.taskExecutorProvider,
            this.handlerProvider));
        // workflowPageProvider is shared by workflowsHandler and tasksHandler, together with
        // pagedWorkflowsProvider.
        this.workflowPageProvider = WorkflowPageTaskProvider.create(
            this.taskExecutorProvider,
            this.handlerProvider,
            this.remoteFormApi,
            this.preferences);
        // resultHolder is shared by workflowsHandler, taskBuilderProvider and tasksHandler, so it
        // must precede all three.
        this.resultHolder = r6.a_2.a(ProfileHolder.create());
        this.workflowsHandler = r6.a_2.a(WorkflowsHandlerFactory.create(
            this.gsonProvider,
            this.pagedWorkflowsProvider,
            this.workflowPageProvider,
            this.resultHolder,
            this.preferences));
        // Depends on priorityRepository, which was assigned inside the priorityLoadProvider call
        // near the top.
        this.activityBindings = r6.a_2.a(ClientFactory2.create(
            dataModuleParam,
            this.priorityRepository,
            this.taskExecutorProvider,
            this.handlerProvider));
        // dialogProvider feeds both prioritiesHandler and taskBuilderProvider.
        this.dialogProvider = r6.a_2.a(DialogHolder.create());
        this.prioritiesHandler = r6.a_2.a(PrioritiesHandlerFactory.create(
            this.gsonProvider, this.activityBindings, this.dialogProvider));
        this.attachmentsHandler = r6.a_2.a(AttachmentsHandlerFactory.create(this.gsonProvider));
        this.errorsHandler = r6.a_2.a(ErrorsHandlerFactory.create(this.gsonProvider));
        // formRepository, taskLocalDataSource and itemRepository come straight from
        // appModuleParam. Many task providers below read them, so they are set before any of
        // those.
        this.formRepository = new DatabaseProvider(appModuleParam);
        this.taskLocalDataSource = new ApiKeyProvider(appModuleParam);
        this.itemRepository = new StorageProvider(appModuleParam);
        // guidLookupProvider is needed by taskSaveProvider just below and again by nowPresenter at
        // the end.
        this.guidLookupProvider = GuidLookupTaskProvider.create(
            this.itemRepository, this.taskExecutorProvider, this.handlerProvider);
        this.taskSaveProvider = ProcessTaskFactory.create(
            this.taskExecutorProvider,
            this.handlerProvider,
            this.formRepository,
            this.taskLocalDataSource,
            this.guidLookupProvider,
            this.preferences);
        // userListProvider has a single consumer, userRepositoryProvider, on the next statement.
        this.userListProvider = TemplateSaveTaskProvider.create(
            this.taskExecutorProvider, this.handlerProvider, this.remoteFormApi);
        this.userRepositoryProvider = r6.a_2.a(LoggerProvider.create(
            dataModuleParam, this.userListProvider));
        this.userMapperProvider = r6.a_2.a(ViewHolder.create());
        // Needs dialogProvider, resultHolder and userMapperProvider, all assigned above.
        this.taskBuilderProvider = r6.a_2.a(TitleResolver.create(
            this.dialogProvider, this.resultHolder, this.userMapperProvider, this.preferences));
        this.taskDataManager = new SettingsProvider(appModuleParam);
        // tasksHandler takes nine inputs, including the same workflow paging providers as
        // workflowsHandler. Their order must follow the factory's parameters.
        this.tasksHandler = r6.a_2.a(TasksHandlerFactory.create(
            this.gsonProvider,
            this.taskSaveProvider,
            this.userRepositoryProvider,
            this.taskBuilderProvider,
            this.taskDataManager,
            this.pagedWorkflowsProvider,
            this.workflowPageProvider,
            this.resultHolder,
            this.preferences));
        this.featuresConfigHandler = r6.a_2.a(FeaturesConfigHandlerFactory.create(
            this.gsonProvider, this.preferences));
        this.formTaskProvider = r6.a_2.a(ServiceFactory.create(
            useCaseModuleParam, this.formRepository, this.taskExecutorProvider, this.handlerProvider));
        this.formDataProvider = r6.a_2.a(DetailFactory.create(
            dataModuleParam, this.formRepository, this.taskExecutorProvider, this.handlerProvider));
        this.taskRepository = new SessionProvider(appModuleParam);
        this.cacheProvider = new UserProvider(appModuleParam);
        // Built from screenModuleParam, not useCaseModuleParam. Its one consumer here is
        // taskSubmitProvider.
        this.fieldTypeCheckProvider = r6.a_2.a(ResourceBindingFactory.create(
            screenModuleParam,
            this.cacheProvider,
            this.taskExecutorProvider,
            this.handlerProvider));
        this.keyValueStore = new ClientProvider(appModuleParam);
        // The parent, child and location tasks all read itemRepository. All three must exist
        // before taskSubmitProvider, which takes them as its last three arguments.
        this.parentProvider = r6.a_2.a(RendererFactory.create(
            useCaseModuleParam,
            this.itemRepository,
            this.taskExecutorProvider,
            this.handlerProvider));
        this.childProvider = r6.a_2.a(PreferenceFactory.create(
            useCaseModuleParam,
            this.itemRepository,
            this.taskExecutorProvider,
            this.handlerProvider));
        this.locationProvider = r6.a_2.a(SessionItemFactory.create(
            useCaseModuleParam,
            this.itemRepository,
            this.taskExecutorProvider,
            this.handlerProvider));
        // Eleven dependencies. Every one of them must be assigned above this line or it is passed
        // as null.
        this.taskSubmitProvider = r6.a_2.a(SessionViewModelFactory.create(
            useCaseModuleParam,
            this.formRepository,
            this.taskLocalDataSource,
            this.taskRepository,
            this.taskExecutorProvider,
            this.handlerProvider,
            this.fieldTypeCheckProvider,
            this.keyValueStore,
            this.parentProvider,
            this.childProvider,
            this.locationProvider));
        // workflowTaskProvider is reused by putTaskHandler, taskDetailHandler, formSubmitProvider
        // and nowPresenter.
        this.workflowTaskProvider = r6.a_2.a(ControllerFactory.create(
            useCaseModuleParam,
            this.itemRepository,
            this.formRepository,
            this.taskLocalDataSource,
            this.taskExecutorProvider,
            this.handlerProvider));
        this.exportTaskProvider = r6.a_2.a(ExportRepositoryFactory.create(
            useCaseModuleParam,
            this.formRepository,
            this.taskLocalDataSource,
            this.taskExecutorProvider,
            this.handlerProvider));
        // workflowDataSource is assigned inside this call. workflowLoadProvider reads it much
        // later, so this assignment must stay first.
        this.loadAttachmentsProvider = LoadAttachmentsTaskProvider.create(
            this.workflowDataSource = new DataSourceProvider(appModuleParam),
            this.taskExecutorProvider,
            this.handlerProvider);
        // gsonProvider comes last in this argument list, unlike the handlers above where it comes
        // first. Keep the factory's order when editing.
        this.putTaskHandler = r6.a_2.a(PutTaskHandlerFactory.create(
            this.formTaskProvider,
            this.formDataProvider,
            this.workflowTask2Provider,
            this.priorityLoadProvider,
            this.taskSubmitProvider,
            this.workflowTaskProvider,
            this.exportTaskProvider,
            this.taskBuilderProvider,
            this.loadAttachmentsProvider,
            this.gsonProvider));
        this.taskDetailHandler = r6.a_2.a(TaskDetailHandlerFactory.create(
            this.gsonProvider,
            this.workflowTaskProvider,
            this.taskBuilderProvider,
            this.formsHandler));
        this.requestedByUsersHandler = r6.a_2.a(RequestedByUsersHandlerFactory.create(
            this.gsonProvider, this.preferences, this.userRepositoryProvider, this.userMapperProvider));
        this.dataValueListProvider = DataValueListTaskProvider.create(
            this.taskExecutorProvider, this.handlerProvider, this.remoteFormApi);
        this.screenHandler = r6.a_2.a(HandlerRegistry.create());
        this.dataSourcesHandler = r6.a_2.a(DataSourcesHandlerFactory.create(
            this.gsonProvider, this.dataValueListProvider, this.screenHandler));
        this.mruTasksHandler = r6.a_2.a(MruTasksHandlerFactory.create(this.gsonProvider));
        this.telemetryHandler = r6.a_2.a(TelemetryHandlerFactory.create(this.gsonProvider));
        this.taskUpdateHandler = r6.a_2.a(TaskUpdateHandlerFactory.create(this.gsonProvider));
        this.logsHandler = r6.a_2.a(LogsHandlerFactory.create(this.gsonProvider));
        this.localSettingsHandler = r6.a_2.a(LocalSettingsHandlerFactory.create(
            this.gsonProvider, this.preferences));
        this.templateListProvider = TemplateTaskFactory.create(
            this.taskExecutorProvider, this.handlerProvider, this.remoteFormApi);
        this.templateInfoProvider = ConfigTaskProvider.create(
            this.taskExecutorProvider, this.handlerProvider, this.remoteFormApi, this.taskLocalDataSource);
        this.templateStore = new LocaleProvider(appModuleParam);
        this.templateSaveAction = TemplateSaveProvider.create(
            this.templateStore, this.taskExecutorProvider, this.handlerProvider);
        this.formTemplatesHandler = r6.a_2.a(FormTemplatesHandlerFactory.create(
            this.gsonProvider,
            this.templateListProvider,
            this.templateInfoProvider,
            this.templateStore,
            this.templateSaveAction));
        this.templateNameCheckProvider = TemplateNameCheckTaskFactory.create(
            this.taskExecutorProvider, this.handlerProvider, this.remoteFormApi);
        this.saveTemplateProvider = SaveTemplateTaskProvider.create(
            this.taskExecutorProvider,
            this.handlerProvider,
            this.remoteFormApi,
            this.taskLocalDataSource);
        // The template mapper comes inline from TemplateInfoEntityMapper_Factory and is not kept
        // in a field.
        this.saveTemplateHandler = SaveTemplateHandlerFactory.create(
            this.gsonProvider,
            this.templateNameCheckProvider,
            this.saveTemplateProvider,
            this.preferences,
            this.templateSaveAction,
            TemplateInfoEntityMapper_Factory.create());
        this.mruFormsHandler = r6.a_2.a(MruFormsHandlerFactory.create(this.gsonProvider));
        // Takes every handler built above. A new handler must be assigned before this call and
        // inserted at the position the factory expects.
        this.webRequestRouter = r6.a_2.a(ComposedSessionFactory.create(
            dataModuleParam,
            this.workTypesHandler,
            this.authenticateHandler,
            this.workflowsHandler,
            this.prioritiesHandler,
            this.attachmentsHandler,
            this.errorsHandler,
            this.formsHandler,
            this.tasksHandler,
            this.featuresConfigHandler,
            this.putTaskHandler,
            this.taskDetailHandler,
            this.requestedByUsersHandler,
            this.dataSourcesHandler,
            this.mruTasksHandler,
            this.telemetryHandler,
            this.taskUpdateHandler,
            this.logsHandler,
            this.localSettingsHandler,
            this.formTemplatesHandler,
            this.saveTemplateHandler,
            this.mruFormsHandler));
        // Follows the router because it depends on it. The clock provider is created inline here
        // and not stored.
        this.themeManager = r6.a_2.a(ThemeManagerFactory.create(
            dataModuleParam,
            this.assetManager,
            this.webRequestRouter,
            ClockProvider.create()));
        // inputProvider depends only on gsonProvider. It is read at injection time, not by any
        // other provider.
        this.inputProvider = r6.a_2.a(InputHandlerFactory.create(this.gsonProvider));
        this.workflowChainProvider = r6.a_2.a(CacheRepositoryFactory.create(
            useCaseModuleParam,
            this.formRepository,
            this.taskLocalDataSource,
            this.taskExecutorProvider,
            this.handlerProvider));
        this.taskTypeProvider = r6.a_2.a(RequestFactory2.create(
            dataModuleParam,
            this.taskLocalDataSource,
            this.taskExecutorProvider,
            this.handlerProvider));
        this.clientInfoProvider = r6.a_2.a(ScreenFactory.create(
            screenModuleParam, this.taskExecutorProvider, this.handlerProvider));
        this.userInfoProvider = r6.a_2.a(ExporterFactory.create(
            screenModuleParam, this.taskExecutorProvider, this.handlerProvider));
        this.historyTaskProvider = r6.a_2.a(HistoryRepositoryFactory.create(
            useCaseModuleParam,
            this.formRepository,
            this.taskLocalDataSource,
            this.taskExecutorProvider,
            this.handlerProvider));
        this.workflowLoadProvider = WorkflowLoadTaskFactory.create(
            this.workflowDataSource, this.taskExecutorProvider, this.handlerProvider);
        this.formReportProvider = ReportProviderFactory.create(
            this.formRepository, this.taskExecutorProvider, this.handlerProvider);
        // Draws together the history, form, data, attachment, workflow-load, workflow and report
        // providers. All of them must be assigned first.
        this.formSubmitProvider = TaskFactory2.create(
            this.formRepository,
            this.taskLocalDataSource,
            this.taskExecutorProvider,
            this.handlerProvider,
            this.historyTaskProvider,
            this.formTaskProvider,
            this.formDataProvider,
            this.loadAttachmentsProvider,
            this.workflowLoadProvider,
            this.workflowTaskProvider,
            this.formReportProvider);
        // modeRepositoryProvider is assigned inline here, and this is the only call in the graph
        // that reads it.
        this.modeTaskProvider = r6.a_2.a(SecondaryUseCaseFactory.create(
            screenModuleParam,
            this.modeRepositoryProvider = new ConfigProvider(appModuleParam),
            this.taskExecutorProvider,
            this.handlerProvider));
        // The next three task providers take the same executor, handler and local data source.
        // They differ only in factory.
        this.taskTypeReportProvider = ReportTaskProvider2.create(
            this.taskExecutorProvider, this.handlerProvider, this.taskLocalDataSource);
        this.reportActionProvider = TaskSourceProvider.create(
            this.taskExecutorProvider, this.handlerProvider, this.taskLocalDataSource);
        this.reportTask2Provider = r6.a_2.a(ProviderFactory.create(
            dataModuleParam, this.taskExecutorProvider, this.handlerProvider));
        this.localDataTaskProvider = LocalDataTaskProvider.create(
            this.taskExecutorProvider, this.handlerProvider, this.taskLocalDataSource);
        // Built last because it draws on providers from nearly every part of the graph. It makes
        // its own ClockProvider.create() call rather than sharing the one given to themeManager.
        this.nowPresenter = r6.a_2.a(NowPresenterFactory.create(
            this.gsonProvider,
            this.loadAttachmentsProvider,
            this.workflowChainProvider,
            this.taskTypeProvider,
            this.workflowTaskProvider,
            ClockProvider.create(),
            this.clientInfoProvider,
            this.userInfoProvider,
            this.formSubmitProvider,
            this.taskSubmitProvider,
            this.modeTaskProvider,
            this.taskTypeReportProvider,
            this.preferences,
            this.reportActionProvider,
            this.reportTask2Provider,
            this.guidLookupProvider,
            this.workflowLoadProvider,
            this.localDataTaskProvider,
            this.taskLocalDataSource));
    }

    /**
     * The LanguagePresenter and its three tasks are constructed new on every call. The theme
     * manager, input handler and NowPresenter come from the graph providers. The base presenter is
     * injected before the NowActivity-specific members.
     */
    private NowActivity injectActivityMembers(NowActivity instance) {
        LanguagePresenter presenter = createAccountModule();
        BaseActivityPresenterInjector.injectPresenter(instance, presenter);
        NowActivityInjector.injectThemeManager(instance, themeManager.get());
        NowActivityInjector.injectInputHandler(instance, inputProvider.get());
        NowActivityInjector.injectNowPresenter(instance, nowPresenter.get());
        return instance;
    }

    /**
     * Despite the name, this returns a new StringArrayTask on every call, built from four objects
     * read from appModule at that moment.
     */
    private StringArrayTask createSettingsModule() {
        return new StringArrayTask(r6.b.c(appModule.stringArraySource()),
                r6.b.c(appModule.taskLocalDataSource()),
                r6.b.c(appModule.taskExecutor()),
                r6.b.c(appModule.provider()));
    }

    /**
     * Despite the name, this returns a new ConfigListTask on every call, built from the executor,
     * handler and config source in appModule.
     */
    private ConfigListTask createApiModule() {
        return new ConfigListTask(r6.b.c(appModule.taskExecutor()),
                r6.b.c(appModule.provider()),
                r6.b.c(appModule.configSource()));
    }

    /**
     * Despite the name, this returns a new ReportTask on every call, built from the report source,
     * executor and handler in appModule.
     */
    private ReportTask createDataModule() {
        return new ReportTask(r6.b.c(appModule.reportSource()),
                r6.b.c(appModule.taskExecutor()),
                r6.b.c(appModule.provider()));
    }

    /**
     * Despite the name, this builds the LanguagePresenter. Its three tasks and its preferences are
     * fresh calls into appModule, not graph providers.
     */
    private LanguagePresenter createAccountModule() {
        return new LanguagePresenter(createApiModule(), createSettingsModule(), createDataModule(), r6.b.c(appModule.preferences()));
    }

    /**
     * NowActivity is the only type this component can inject. The activity is filled in place and
     * nothing is returned.
     */
    @Override
    public void inject(NowActivity activity) {
        injectActivityMembers(activity);
    }

    /**
     * appModule is stored before initialize runs. initialize works from the parameter, but the
     * create methods read the field later.
     */
    private AppComponent2(
            final DataModule dataModuleParam,
            final UseCaseModule2 useCaseModuleParam,
            final ScreenModule screenModuleParam,
            final AppProvider appModuleParam) {
        this.appModule = appModuleParam;
        initialize(dataModuleParam, useCaseModuleParam, screenModuleParam, appModuleParam);
    }

    /**
     * Collects modules for the component. Only appModule can be supplied from outside.
     */
    public static final class Builder {
        private ScreenModule screenModule;
        private AppProvider appModule;
        private UseCaseModule2 useCaseModule;
        private DataModule dataModule;

        private Builder() {
        }

        /**
         * Returns this same Builder so the call can be chained into build.
         */
        public Builder appModule(AppProvider appModule) {
            this.appModule = r6.b.b(appModule);
            return this;
        }

        /**
         * No setter exists for screenModule, dataModule or useCaseModule. These three are
         * therefore always the fresh defaults created here.
         */
        public ActivityInjector build() {
            if (screenModule == null) {
                this.screenModule = new ScreenModule();
            }
            if (dataModule == null) {
                this.dataModule = new DataModule();
            }
            if (useCaseModule == null) {
                this.useCaseModule = new UseCaseModule2();
            }
            // Unlike the three modules above, appModule gets no default. It is handed to r6.b.a
            // with AppProvider.class before the component is constructed.
            r6.b.a(appModule, AppProvider.class);
            return new AppComponent2(dataModule, useCaseModule, screenModule, appModule);
        }
    }

    /**
     * Supplies templateStore, which templateSaveAction and formTemplatesHandler read. Like every
     * provider class below, it calls appModule again on each get() and stores no result.
     */
    private static final class LocaleProvider implements c7.a_2<TemplateStore> {
        private final AppProvider appModule;

        LocaleProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public TemplateStore get() {
            return r6.b.c(appModule.templateStore());
        }
    }

    /**
     * Supplies modeRepositoryProvider, which only modeTaskProvider uses.
     */
    private static final class ConfigProvider implements c7.a_2<ModeRepository> {
        private final AppProvider appModule;

        ConfigProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public ModeRepository get() {
            return r6.b.c(appModule.modeRepository());
        }
    }

    /**
     * Supplies workflowDataSource for the attachment-loading and workflow-loading providers.
     */
    private static final class DataSourceProvider implements c7.a_2<WorkflowDataSource> {
        private final AppProvider appModule;

        DataSourceProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public WorkflowDataSource get() {
            return r6.b.c(appModule.workflowDataSource());
        }
    }

    /**
     * Supplies keyValueStore, which only taskSubmitProvider reads.
     */
    private static final class ClientProvider implements c7.a_2<KeyValueStore> {
        private final AppProvider appModule;

        ClientProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public KeyValueStore get() {
            return r6.b.c(appModule.keyValueStore());
        }
    }

    /**
     * Supplies cacheProvider, which feeds fieldTypeCheckProvider.
     */
    private static final class UserProvider implements c7.a_2<CacheProvider> {
        private final AppProvider appModule;

        UserProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public CacheProvider get() {
            return r6.b.c(appModule.cacheProvider());
        }
    }

    /**
     * Supplies taskRepository, which only taskSubmitProvider reads.
     */
    private static final class SessionProvider implements c7.a_2<TaskRepository> {
        private final AppProvider appModule;

        SessionProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public TaskRepository get() {
            return r6.b.c(appModule.taskRepository());
        }
    }

    /**
     * Supplies taskDataManager for tasksHandler.
     */
    private static final class SettingsProvider implements c7.a_2<TaskDataManager> {
        private final AppProvider appModule;

        SettingsProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public TaskDataManager get() {
            return r6.b.c(appModule.taskDataManager());
        }
    }

    /**
     * Supplies itemRepository for the GUID lookup and the parent, child and location tasks.
     */
    private static final class StorageProvider implements c7.a_2<ItemRepository> {
        private final AppProvider appModule;

        StorageProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public ItemRepository get() {
            return r6.b.c(appModule.itemRepository());
        }
    }

    /**
     * Supplies taskLocalDataSource, one of the most widely shared inputs in initialize.
     */
    private static final class ApiKeyProvider implements c7.a_2<TaskLocalDataSource> {
        private final AppProvider appModule;

        ApiKeyProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public TaskLocalDataSource get() {
            return r6.b.c(appModule.taskLocalDataSource());
        }
    }

    /**
     * Supplies formRepository for the form, save, submit, export and history task providers.
     */
    private static final class DatabaseProvider implements c7.a_2<FormRepository> {
        private final AppProvider appModule;

        DatabaseProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public FormRepository get() {
            return r6.b.c(appModule.formRepository());
        }
    }

    /**
     * Supplies nowMruSource for the three providers that feed formsHandler.
     */
    private static final class PreferenceProvider implements c7.a_2<NowMruSource> {
        private final AppProvider appModule;

        PreferenceProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public NowMruSource get() {
            return r6.b.c(appModule.nowMruSource());
        }
    }

    /**
     * Supplies preferences, which most handlers and nowPresenter read.
     */
    private static final class RepositoryProvider implements c7.a_2<Preferences> {
        private final AppProvider appModule;

        RepositoryProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public Preferences get() {
            return r6.b.c(appModule.preferences());
        }
    }

    /**
     * Supplies workflowRepository for workflowTask2Provider and pagedWorkflowsProvider.
     */
    private static final class ResourceProvider implements c7.a_2<WorkflowRepository> {
        private final AppProvider appModule;

        ResourceProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public WorkflowRepository get() {
            return r6.b.c(appModule.workflowRepository());
        }
    }

    /**
     * Supplies priorityRepository for priorityLoadProvider and activityBindings.
     */
    private static final class TokenProvider implements c7.a_2<PriorityRepository> {
        private final AppProvider appModule;

        TokenProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public PriorityRepository get() {
            return r6.b.c(appModule.priorityRepository());
        }
    }

    /**
     * Supplies remoteFormApi for the list, template and session-cache providers.
     */
    private static final class AccountProvider implements c7.a_2<RemoteFormApi> {
        private final AppProvider appModule;

        AccountProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public RemoteFormApi get() {
            return r6.b.c(appModule.remoteFormApi());
        }
    }

    /**
     * Supplies handlerProvider, which almost every task provider takes after the executor.
     */
    private static final class HttpProvider implements c7.a_2<Provider> {
        private final AppProvider appModule;

        HttpProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public Provider get() {
            return r6.b.c(appModule.provider());
        }
    }

    /**
     * Supplies taskExecutorProvider, which almost every task provider takes.
     */
    private static final class ThreadProvider implements c7.a_2<TaskExecutor> {
        private final AppProvider appModule;

        ThreadProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public TaskExecutor get() {
            return r6.b.c(appModule.taskExecutor());
        }
    }

    /**
     * Supplies assetManager, which only themeManager reads.
     */
    private static final class AssetProvider implements c7.a_2<AssetManager> {
        private final AppProvider appModule;

        AssetProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public AssetManager get() {
            return r6.b.c(appModule.assetManager());
        }
    }
}
