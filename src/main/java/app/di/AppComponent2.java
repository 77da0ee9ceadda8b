/*
 * Wires the object graph behind NowActivity. The builder collects an AppProvider and three default
 * modules, the constructor stores the AppProvider, and initialize builds a chain of
 * javax.inject.Provider objects in which each later provider is made from earlier ones. Providers
 * wrapped in Dagger's DoubleCheck create their object on the first get() and return that same
 * object afterwards, so those objects are shared within one component instance; the nested
 * adapters instead ask the AppProvider again on every get(). Every request handler feeds one
 * WebRequestRouter, which ThemeManager receives, and inject pulls ThemeManager, ThemeSettings and
 * NowPresenter from the graph while building a fresh LanguagePresenter each time.
 */
package app.di;

import android.content.res.AssetManager;

import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper_Factory;
import com.brilatro.android.view.activity.BaseActivityPresenterInjector;
import com.brilatro.android.view.activity.NowActivity;
import com.brilatro.android.view.activity.NowActivityInjector;

import cache.SessionCache;
import cache.SessionCacheFactory;

import clock.ClockProvider;

import app.prefs.CacheProvider;
import app.prefs.FormRepository;
import app.prefs.ItemRepository;
import app.prefs.KeyValueStore;
import app.prefs.ModeRepository;
import app.prefs.NowMruSource;
import app.prefs.Preferences;
import app.prefs.PriorityRepository;
import app.prefs.RemoteFormApi;
import app.prefs.TaskLocalDataSource;
import app.prefs.TaskSettingsWriter;
import app.prefs.TemplateStore;
import app.prefs.WorkflowDataSource;
import app.prefs.WorkflowRepository;

import app.task.Provider;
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
import mapper.TaskBuilder;
import holders.TitleResolver;
import mapper.UserMapper;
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
import app.tasks.FileUploadTask;
import app.tasks.FieldTypeCheckTask;
import app.tasks.FormDataTask;
import app.tasks.FormLoadTask;
import app.tasks.FormLoadTaskProvider;
import app.tasks.GetFilteredItemsUseCase;
import app.tasks.FormSubmitTask;
import app.tasks.FormSubmitTask2;
import app.tasks.FormSubmitTaskProvider;
import app.tasks.FormTask;
import app.tasks.FormWorkflowProvider;
import app.tasks.GuidLookupTask;
import app.tasks.GuidLookupTaskFactory;
import app.tasks.VoiceTask;
import app.tasks.LoadAttachmentsTask;
import app.tasks.LoadAttachmentsTaskProvider;
import app.tasks.UploadLogTask;
import app.tasks.LocalDataTaskProvider;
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

import app.theme.ThemeSettings;
import ui.InputHandlerFactory;
import app.theme.ThemeManager;

import app.user.UserRepository;

/**
 * The only ActivityInjector shown; its one public operation, inject, is reached through the
 * interface returned by Builder.build(), since the constructor is private.
 */
public final class AppComponent2 implements ActivityInjector {
    /**
     * Kept because the create* helpers run at injection time and call the AppProvider directly;
     * the other three modules are used only during initialize and are not stored.
     */
    private final AppProvider appModule;
    /**
     * Each provider field is assigned once during initialize. Most are read only by later
     * initialize steps; themeManager, inputProvider and nowPresenter are also read by
     * injectActivityMembers.
     */
    private javax.inject.Provider<AssetManager> assetManager;
    private javax.inject.Provider<com.google.gson.Gson> gsonProvider;
    private javax.inject.Provider<TaskExecutor> taskExecutorProvider;
    private javax.inject.Provider<Provider> handlerProvider;
    private javax.inject.Provider<RemoteFormApi> remoteFormApi;
    private javax.inject.Provider<PriorityRepository> priorityRepository;
    private javax.inject.Provider<PriorityLoadTask> priorityLoadProvider;
    private javax.inject.Provider<WorkflowRepository> workflowRepository;
    private javax.inject.Provider<WorkflowTask2> workflowTask2Provider;
    private javax.inject.Provider<RoutingTask> routingTaskProvider;
    private javax.inject.Provider<WorkTypeListTask> workTypeListProvider;
    private javax.inject.Provider<LoggerHolder> loggerHolder;
    private javax.inject.Provider<Preferences> preferences;
    private javax.inject.Provider<SessionCache> sessionCache;
    private javax.inject.Provider<NowMruSource> nowMruSource;
    private javax.inject.Provider<FormSubmitTask2> formSubmitTask2Provider;
    private javax.inject.Provider<NowMruTask> nowMruTaskProvider;
    private javax.inject.Provider<FormLoadTask> formLoadProvider;
    private javax.inject.Provider<FormsHandler> formsHandler;
    private javax.inject.Provider<WorkTypesHandler> workTypesHandler;
    private javax.inject.Provider<AuthenticateHandler> authenticateHandler;
    private javax.inject.Provider<PagedWorkflowsTask> pagedWorkflowsProvider;
    private javax.inject.Provider<WorkflowPageTask> workflowPageProvider;
    private javax.inject.Provider<ResultHolder> resultHolder;
    private javax.inject.Provider<WorkflowsHandler> workflowsHandler;
    /**
     * Despite its name this field supplies DomainPriorityListTask; it is built at 383 and consumed
     * by prioritiesHandler.
     */
    private javax.inject.Provider<DomainPriorityListTask> activityBindings;
    private javax.inject.Provider<DialogFactory> dialogProvider;
    private javax.inject.Provider<PrioritiesHandler> prioritiesHandler;
    private javax.inject.Provider<AttachmentsHandler> attachmentsHandler;
    private javax.inject.Provider<ErrorsHandler> errorsHandler;
    private javax.inject.Provider<FormRepository> formRepository;
    private javax.inject.Provider<TaskLocalDataSource> taskLocalDataSource;
    private javax.inject.Provider<ItemRepository> itemRepository;
    private javax.inject.Provider<GuidLookupTask> guidLookupProvider;
    private javax.inject.Provider<TaskSaveTask> taskSaveProvider;
    private javax.inject.Provider<UserListTask> userListProvider;
    private javax.inject.Provider<UserRepository> userRepositoryProvider;
    private javax.inject.Provider<UserMapper> userMapperProvider;
    private javax.inject.Provider<TaskBuilder> taskBuilderProvider;
    private javax.inject.Provider<TaskDataManager> taskDataManager;
    private javax.inject.Provider<TasksHandler> tasksHandler;
    private javax.inject.Provider<FeaturesConfigHandler> featuresConfigHandler;
    private javax.inject.Provider<FormTask> formTaskProvider;
    private javax.inject.Provider<FormDataTask> formDataProvider;
    /**
     * Holds a TaskSettingsWriter obtained from AppProvider.storage() through SessionProvider;
     * taskSubmitProvider is its only consumer.
     */
    private javax.inject.Provider<TaskSettingsWriter> taskRepository;
    private javax.inject.Provider<CacheProvider> cacheProvider;
    private javax.inject.Provider<FieldTypeCheckTask> fieldTypeCheckProvider;
    private javax.inject.Provider<KeyValueStore> keyValueStore;
    private javax.inject.Provider<ParentDomainTask> parentProvider;
    private javax.inject.Provider<ChildDomainTask> childProvider;
    private javax.inject.Provider<LocationDomainTask> locationProvider;
    private javax.inject.Provider<TaskSubmitAction> taskSubmitProvider;
    private javax.inject.Provider<WorkflowTask> workflowTaskProvider;
    private javax.inject.Provider<FileUploadTask> exportTaskProvider;
    private javax.inject.Provider<WorkflowDataSource> workflowDataSource;
    private javax.inject.Provider<LoadAttachmentsTask> loadAttachmentsProvider;
    private javax.inject.Provider<PutTaskHandler> putTaskHandler;
    private javax.inject.Provider<TaskDetailHandler> taskDetailHandler;
    private javax.inject.Provider<RequestedByUsersHandler> requestedByUsersHandler;
    private javax.inject.Provider<DataValueListTask> dataValueListProvider;
    private javax.inject.Provider<ScreenHandler> screenHandler;
    private javax.inject.Provider<DataSourcesHandler> dataSourcesHandler;
    private javax.inject.Provider<MruTasksHandler> mruTasksHandler;
    private javax.inject.Provider<TelemetryHandler> telemetryHandler;
    private javax.inject.Provider<TaskUpdateHandler> taskUpdateHandler;
    private javax.inject.Provider<LogsHandler> logsHandler;
    private javax.inject.Provider<LocalSettingsHandler> localSettingsHandler;
    private javax.inject.Provider<TemplateListTask> templateListProvider;
    private javax.inject.Provider<TemplateInfoTask> templateInfoProvider;
    private javax.inject.Provider<TemplateStore> templateStore;
    private javax.inject.Provider<TemplateSaveAction> templateSaveAction;
    private javax.inject.Provider<FormTemplatesHandler> formTemplatesHandler;
    private javax.inject.Provider<TemplateNameCheckTask> templateNameCheckProvider;
    private javax.inject.Provider<SaveTemplateTask> saveTemplateProvider;
    private javax.inject.Provider<SaveTemplateHandler> saveTemplateHandler;
    private javax.inject.Provider<MruFormsHandler> mruFormsHandler;
    private javax.inject.Provider<WebRequestRouter> webRequestRouter;
    private javax.inject.Provider<ThemeManager> themeManager;
    /**
     * Supplies ThemeSettings, which injectActivityMembers passes to injectInputHandler.
     */
    private javax.inject.Provider<ThemeSettings> inputProvider;
    private javax.inject.Provider<WorkflowChainTask> workflowChainProvider;
    private javax.inject.Provider<TaskTypeTask> taskTypeProvider;
    private javax.inject.Provider<ClientInfoTask> clientInfoProvider;
    private javax.inject.Provider<UserInfoTask> userInfoProvider;
    private javax.inject.Provider<VoiceTask> historyTaskProvider;
    private javax.inject.Provider<WorkflowLoadTask> workflowLoadProvider;
    private javax.inject.Provider<GetFilteredItemsUseCase> formReportProvider;
    private javax.inject.Provider<FormSubmitTask> formSubmitProvider;
    private javax.inject.Provider<ModeRepository> modeRepositoryProvider;
    private javax.inject.Provider<ModeTask> modeTaskProvider;
    private javax.inject.Provider<TaskTypeReportTask> taskTypeReportProvider;
    private javax.inject.Provider<TaskSourceReportAction> reportActionProvider;
    private javax.inject.Provider<ReportTask2> reportTask2Provider;
    private javax.inject.Provider<UploadLogTask> localDataTaskProvider;
    private javax.inject.Provider<NowPresenter> nowPresenter;

    /**
     * Entry point for callers; appModule must be set on the returned Builder before build() or
     * construction fails.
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
        // Not cached here: every get() calls AppProvider.assetManager() again, and only
        // themeManager consumes it.
        this.assetManager = new AssetProvider(appModuleParam);
        // One Gson per component, created on first use and handed to almost every handler and to
        // NowPresenter, so they all serialize with the same configured instance.
        this.gsonProvider = dagger.internal.DoubleCheck.provider(GsonFactory2.create(dataModuleParam));
        // taskExecutorProvider and handlerProvider are passed as a pair to nearly every task
        // factory below, so they must be assigned before any of them.
        this.taskExecutorProvider = new ThreadProvider(appModuleParam);
        this.handlerProvider = new HttpProvider(appModuleParam);
        // Provides RemoteFormApi; despite the adapter's class name it reads
        // AppProvider.remoteFormApi().
        this.remoteFormApi = new AccountProvider(appModuleParam);
        // The inner assignment stores the TokenProvider in priorityRepository and passes that same
        // object to AdapterFactory in one step; activityBindings reuses the field at 383, so this
        // statement must stay ahead of it.
        this.priorityLoadProvider = dagger.internal.DoubleCheck.provider(AdapterFactory.create(
            useCaseModuleParam,
            this.priorityRepository = new TokenProvider(appModuleParam),
            this.taskExecutorProvider,
            this.handlerProvider));
        // Same pattern as above: workflowRepository is assigned inside the argument list and
        // reused by pagedWorkflowsProvider at 366.
        this.workflowTask2Provider = dagger.internal.DoubleCheck.provider(FeatureFactory.create(
            useCaseModuleParam,
            this.workflowRepository = new ResourceProvider(appModuleParam),
            this.taskExecutorProvider,
            this.handlerProvider));
        // Takes the two cached providers just built, so routingTaskProvider sees the same
        // PriorityLoadTask and WorkflowTask2 objects that putTaskHandler later receives.
        this.routingTaskProvider = dagger.internal.DoubleCheck.provider(SchedulerFactory.create(
            useCaseModuleParam,
            this.taskExecutorProvider,
            this.handlerProvider,
            this.priorityLoadProvider,
            this.workflowTask2Provider));
        // Not wrapped in DoubleCheck, so this component keeps no instance of its own; every get()
        // goes to whatever WorkTypeTaskFactory.create returned.
        this.workTypeListProvider = WorkTypeTaskFactory.create(
            this.taskExecutorProvider,
            this.handlerProvider,
            this.remoteFormApi,
            this.routingTaskProvider);
        // Cached per component; the value comes from SessionHolder.create() and is typed as
        // LoggerHolder.
        this.loggerHolder = dagger.internal.DoubleCheck.provider(SessionHolder.create());
        this.preferences = new RepositoryProvider(appModuleParam);
        // Uncached SessionCache built from the executor pair and RemoteFormApi; formsHandler is
        // its only consumer.
        this.sessionCache = SessionCacheFactory.create(
            this.taskExecutorProvider, this.handlerProvider, this.remoteFormApi);
        // The same NowMruSource adapter backs the three form tasks that follow, each asking
        // AppProvider.nowMruSource() on its own get() calls.
        this.nowMruSource = new PreferenceProvider(appModuleParam);
        this.formSubmitTask2Provider = FormSubmitTaskProvider.create(
            this.nowMruSource, this.taskExecutorProvider, this.handlerProvider);
        this.nowMruTaskProvider = FormWorkflowProvider.create(
            this.nowMruSource, this.taskExecutorProvider, this.handlerProvider);
        this.formLoadProvider = FormLoadTaskProvider.create(
            this.nowMruSource, this.taskExecutorProvider, this.handlerProvider);
        // Cached, so the single FormsHandler is shared by workTypesHandler, taskDetailHandler and
        // the router; it must exist before those three are built.
        this.formsHandler = dagger.internal.DoubleCheck.provider(FormsHandlerFactory.create(
            this.gsonProvider,
            this.sessionCache,
            this.formSubmitTask2Provider,
            this.nowMruTaskProvider,
            this.formLoadProvider,
            this.preferences));
        // Receives formsHandler as a dependency besides being routed on its own.
        this.workTypesHandler = dagger.internal.DoubleCheck.provider(WorkTypesHandlerFactory.create(
            this.gsonProvider,
            this.workTypeListProvider,
            this.loggerHolder,
            this.preferences,
            this.formsHandler));
        // Needs only Gson and Preferences; Preferences is an uncached adapter that re-reads
        // AppProvider.preferences() on each get().
        this.authenticateHandler = dagger.internal.DoubleCheck.provider(AuthenticateHandlerFactory.create(
            this.gsonProvider, this.preferences));
        // Built from dataModuleParam with workflowRepository set at 324; both workflowsHandler and
        // tasksHandler receive this same cached provider.
        this.pagedWorkflowsProvider = dagger.internal.DoubleCheck.provider(ResponderFactory.create(
            dataModuleParam,
            this.workflowRepository,
            this.taskExecutorProvider,
            this.handlerProvider));
        // Uncached, and shared in the same way: workflowsHandler and tasksHandler both draw from
        // it.
        this.workflowPageProvider = WorkflowPageTaskProvider.create(
            this.taskExecutorProvider,
            this.handlerProvider,
            this.remoteFormApi,
            this.preferences);
        // ResultHolder comes from ProfileHolder.create() and is cached, so workflowsHandler,
        // tasksHandler and taskBuilderProvider all see one object.
        this.resultHolder = dagger.internal.DoubleCheck.provider(ProfileHolder.create());
        this.workflowsHandler = dagger.internal.DoubleCheck.provider(WorkflowsHandlerFactory.create(
            this.gsonProvider,
            this.pagedWorkflowsProvider,
            this.workflowPageProvider,
            this.resultHolder,
            this.preferences));
        // Relies on priorityRepository having been assigned inside the statement at 319; moving
        // this above it would pass null to ClientFactory2.
        this.activityBindings = dagger.internal.DoubleCheck.provider(ClientFactory2.create(
            dataModuleParam,
            this.priorityRepository,
            this.taskExecutorProvider,
            this.handlerProvider));
        // One cached DialogFactory per component, shared by prioritiesHandler and
        // taskBuilderProvider.
        this.dialogProvider = dagger.internal.DoubleCheck.provider(DialogHolder.create());
        this.prioritiesHandler = dagger.internal.DoubleCheck.provider(PrioritiesHandlerFactory.create(
            this.gsonProvider, this.activityBindings, this.dialogProvider));
        // Attachment and error handlers need only Gson.
        this.attachmentsHandler = dagger.internal.DoubleCheck.provider(AttachmentsHandlerFactory.create(this.gsonProvider));
        this.errorsHandler = dagger.internal.DoubleCheck.provider(ErrorsHandlerFactory.create(this.gsonProvider));
        // The next three lines create plain adapters for FormRepository, TaskLocalDataSource and
        // ItemRepository that many task factories below share.
        this.formRepository = new DatabaseProvider(appModuleParam);
        this.taskLocalDataSource = new ApiKeyProvider(appModuleParam);
        this.itemRepository = new StorageProvider(appModuleParam);
        // Uncached GuidLookupTask built over ItemRepository; both taskSaveProvider and
        // nowPresenter take it.
        this.guidLookupProvider = GuidLookupTaskFactory.create(
            this.itemRepository, this.taskExecutorProvider, this.handlerProvider);
        // Combines forms, local task data, GUID lookup and Preferences into TaskSaveTask for
        // tasksHandler.
        this.taskSaveProvider = ProcessTaskFactory.create(
            this.taskExecutorProvider,
            this.handlerProvider,
            this.formRepository,
            this.taskLocalDataSource,
            this.guidLookupProvider,
            this.preferences);
        // Supplies UserListTask even though its factory is TemplateSaveTaskProvider;
        // userRepositoryProvider wraps it next.
        this.userListProvider = TemplateSaveTaskProvider.create(
            this.taskExecutorProvider, this.handlerProvider, this.remoteFormApi);
        // UserRepository is cached, so tasksHandler and requestedByUsersHandler share one
        // instance.
        this.userRepositoryProvider = dagger.internal.DoubleCheck.provider(LoggerProvider.create(
            dataModuleParam, this.userListProvider));
        this.userMapperProvider = dagger.internal.DoubleCheck.provider(ViewHolder.create());
        // TaskBuilder from TitleResolver.create combines the shared dialog factory, result holder,
        // user mapper and Preferences; it is cached and reused by three handlers.
        this.taskBuilderProvider = dagger.internal.DoubleCheck.provider(TitleResolver.create(
            this.dialogProvider, this.resultHolder, this.userMapperProvider, this.preferences));
        // TaskDataManager is read from AppProvider.taskDataManager() on each get(); only
        // tasksHandler takes it.
        this.taskDataManager = new SettingsProvider(appModuleParam);
        // Pulls together nine providers, several of them shared with workflowsHandler, so their
        // relative order above matters.
        this.tasksHandler = dagger.internal.DoubleCheck.provider(TasksHandlerFactory.create(
            this.gsonProvider,
            this.taskSaveProvider,
            this.userRepositoryProvider,
            this.taskBuilderProvider,
            this.taskDataManager,
            this.pagedWorkflowsProvider,
            this.workflowPageProvider,
            this.resultHolder,
            this.preferences));
        this.featuresConfigHandler = dagger.internal.DoubleCheck.provider(FeaturesConfigHandlerFactory.create(
            this.gsonProvider, this.preferences));
        // FormTask and FormDataTask both read FormRepository and are cached; putTaskHandler,
        // formSubmitProvider and others reuse them.
        this.formTaskProvider = dagger.internal.DoubleCheck.provider(ServiceFactory.create(
            useCaseModuleParam, this.formRepository, this.taskExecutorProvider, this.handlerProvider));
        this.formDataProvider = dagger.internal.DoubleCheck.provider(DetailFactory.create(
            dataModuleParam, this.formRepository, this.taskExecutorProvider, this.handlerProvider));
        // Maps AppProvider.storage() to TaskSettingsWriter.
        this.taskRepository = new SessionProvider(appModuleParam);
        this.cacheProvider = new UserProvider(appModuleParam);
        // Uses screenModuleParam and the CacheProvider adapter; the resulting FieldTypeCheckTask
        // is cached and passed into taskSubmitProvider.
        this.fieldTypeCheckProvider = dagger.internal.DoubleCheck.provider(ResourceBindingFactory.create(
            screenModuleParam,
            this.cacheProvider,
            this.taskExecutorProvider,
            this.handlerProvider));
        this.keyValueStore = new ClientProvider(appModuleParam);
        // The next three cached tasks are all built from ItemRepository and feed only
        // taskSubmitProvider.
        this.parentProvider = dagger.internal.DoubleCheck.provider(RendererFactory.create(
            useCaseModuleParam,
            this.itemRepository,
            this.taskExecutorProvider,
            this.handlerProvider));
        this.childProvider = dagger.internal.DoubleCheck.provider(PreferenceFactory.create(
            useCaseModuleParam,
            this.itemRepository,
            this.taskExecutorProvider,
            this.handlerProvider));
        this.locationProvider = dagger.internal.DoubleCheck.provider(SessionItemFactory.create(
            useCaseModuleParam,
            this.itemRepository,
            this.taskExecutorProvider,
            this.handlerProvider));
        // Has the widest dependency list in the use-case layer; fieldTypeCheckProvider,
        // keyValueStore and the three domain tasks above must all be assigned first.
        this.taskSubmitProvider = dagger.internal.DoubleCheck.provider(SessionViewModelFactory.create(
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
        // WorkflowTask is cached and shared by putTaskHandler, taskDetailHandler,
        // formSubmitProvider and nowPresenter.
        this.workflowTaskProvider = dagger.internal.DoubleCheck.provider(ControllerFactory.create(
            useCaseModuleParam,
            this.itemRepository,
            this.formRepository,
            this.taskLocalDataSource,
            this.taskExecutorProvider,
            this.handlerProvider));
        // Supplies FileUploadTask, used only by putTaskHandler.
        this.exportTaskProvider = dagger.internal.DoubleCheck.provider(ExportRepositoryFactory.create(
            useCaseModuleParam,
            this.formRepository,
            this.taskLocalDataSource,
            this.taskExecutorProvider,
            this.handlerProvider));
        // workflowDataSource is assigned inside this argument list and reused at 588 by
        // workflowLoadProvider, so this line must stay ahead of that one.
        this.loadAttachmentsProvider = LoadAttachmentsTaskProvider.create(
            this.workflowDataSource = new DataSourceProvider(appModuleParam),
            this.taskExecutorProvider,
            this.handlerProvider);
        // Receives ten dependencies, including the cached tasks built earlier, so PutTaskHandler
        // works on the same task objects the rest of the graph uses.
        this.putTaskHandler = dagger.internal.DoubleCheck.provider(PutTaskHandlerFactory.create(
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
        // Shares formsHandler, workflowTaskProvider and taskBuilderProvider with other handlers.
        this.taskDetailHandler = dagger.internal.DoubleCheck.provider(TaskDetailHandlerFactory.create(
            this.gsonProvider,
            this.workflowTaskProvider,
            this.taskBuilderProvider,
            this.formsHandler));
        // Reuses the cached UserRepository and UserMapper.
        this.requestedByUsersHandler = dagger.internal.DoubleCheck.provider(RequestedByUsersHandlerFactory.create(
            this.gsonProvider, this.preferences, this.userRepositoryProvider, this.userMapperProvider));
        // Uncached DataValueListTask over RemoteFormApi, consumed only by dataSourcesHandler.
        this.dataValueListProvider = DataValueListTaskProvider.create(
            this.taskExecutorProvider, this.handlerProvider, this.remoteFormApi);
        // ScreenHandler is cached and comes from HandlerRegistry.create().
        this.screenHandler = dagger.internal.DoubleCheck.provider(HandlerRegistry.create());
        this.dataSourcesHandler = dagger.internal.DoubleCheck.provider(DataSourcesHandlerFactory.create(
            this.gsonProvider, this.dataValueListProvider, this.screenHandler));
        // Each of these four handlers is built from Gson alone and cached.
        this.mruTasksHandler = dagger.internal.DoubleCheck.provider(MruTasksHandlerFactory.create(this.gsonProvider));
        this.telemetryHandler = dagger.internal.DoubleCheck.provider(TelemetryHandlerFactory.create(this.gsonProvider));
        this.taskUpdateHandler = dagger.internal.DoubleCheck.provider(TaskUpdateHandlerFactory.create(this.gsonProvider));
        this.logsHandler = dagger.internal.DoubleCheck.provider(LogsHandlerFactory.create(this.gsonProvider));
        // Gets Gson and Preferences only.
        this.localSettingsHandler = dagger.internal.DoubleCheck.provider(LocalSettingsHandlerFactory.create(
            this.gsonProvider, this.preferences));
        // Template listing and info tasks are uncached; the info task also reads
        // TaskLocalDataSource.
        this.templateListProvider = TemplateTaskFactory.create(
            this.taskExecutorProvider, this.handlerProvider, this.remoteFormApi);
        this.templateInfoProvider = ConfigTaskProvider.create(
            this.taskExecutorProvider, this.handlerProvider, this.remoteFormApi, this.taskLocalDataSource);
        // TemplateStore is fetched through LocaleProvider and shared with templateSaveAction and
        // formTemplatesHandler.
        this.templateStore = new LocaleProvider(appModuleParam);
        this.templateSaveAction = TemplateSaveProvider.create(
            this.templateStore, this.taskExecutorProvider, this.handlerProvider);
        // Cached handler combining template list, template info, the store and the save action.
        this.formTemplatesHandler = dagger.internal.DoubleCheck.provider(FormTemplatesHandlerFactory.create(
            this.gsonProvider,
            this.templateListProvider,
            this.templateInfoProvider,
            this.templateStore,
            this.templateSaveAction));
        // Name check and save tasks are uncached and feed only saveTemplateHandler.
        this.templateNameCheckProvider = TemplateNameCheckTaskFactory.create(
            this.taskExecutorProvider, this.handlerProvider, this.remoteFormApi);
        this.saveTemplateProvider = SaveTemplateTaskProvider.create(
            this.taskExecutorProvider,
            this.handlerProvider,
            this.remoteFormApi,
            this.taskLocalDataSource);
        // Left unwrapped, unlike the other handlers; it also gets a mapper factory created inline
        // instead of a stored field.
        this.saveTemplateHandler = SaveTemplateHandlerFactory.create(
            this.gsonProvider,
            this.templateNameCheckProvider,
            this.saveTemplateProvider,
            this.preferences,
            this.templateSaveAction,
            TemplateInfoEntityMapper_Factory.create());
        // Last handler needed by the router; it must exist before the router line below.
        this.mruFormsHandler = dagger.internal.DoubleCheck.provider(MruFormsHandlerFactory.create(this.gsonProvider));
        // Collects all 21 handler providers in one cached WebRequestRouter, so every handler field
        // above must already be set when this runs.
        this.webRequestRouter = dagger.internal.DoubleCheck.provider(ComposedSessionFactory.create(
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
        // ThemeManager gets the asset adapter, the router and a freshly created clock provider,
        // and is cached for injection.
        this.themeManager = dagger.internal.DoubleCheck.provider(ThemeManagerFactory.create(
            dataModuleParam,
            this.assetManager,
            this.webRequestRouter,
            ClockProvider.create()));
        // ThemeSettings is built from the shared Gson and cached.
        this.inputProvider = dagger.internal.DoubleCheck.provider(InputHandlerFactory.create(this.gsonProvider));
        // These tasks over FormRepository and TaskLocalDataSource are cached and feed nowPresenter
        // or formSubmitProvider.
        this.workflowChainProvider = dagger.internal.DoubleCheck.provider(CacheRepositoryFactory.create(
            useCaseModuleParam,
            this.formRepository,
            this.taskLocalDataSource,
            this.taskExecutorProvider,
            this.handlerProvider));
        this.taskTypeProvider = dagger.internal.DoubleCheck.provider(RequestFactory2.create(
            dataModuleParam,
            this.taskLocalDataSource,
            this.taskExecutorProvider,
            this.handlerProvider));
        // Client and user info tasks depend only on screenModuleParam and the executor pair.
        this.clientInfoProvider = dagger.internal.DoubleCheck.provider(ScreenFactory.create(
            screenModuleParam, this.taskExecutorProvider, this.handlerProvider));
        this.userInfoProvider = dagger.internal.DoubleCheck.provider(ExporterFactory.create(
            screenModuleParam, this.taskExecutorProvider, this.handlerProvider));
        // Supplies VoiceTask despite the field name and is consumed only by formSubmitProvider.
        this.historyTaskProvider = dagger.internal.DoubleCheck.provider(HistoryRepositoryFactory.create(
            useCaseModuleParam,
            this.formRepository,
            this.taskLocalDataSource,
            this.taskExecutorProvider,
            this.handlerProvider));
        // Relies on workflowDataSource assigned at 477.
        this.workflowLoadProvider = WorkflowLoadTaskFactory.create(
            this.workflowDataSource, this.taskExecutorProvider, this.handlerProvider);
        this.formReportProvider = ReportProviderFactory.create(
            this.formRepository, this.taskExecutorProvider, this.handlerProvider);
        // Uncached FormSubmitTask built from eleven providers; every one of them must already be
        // assigned, including workflowLoadProvider and formReportProvider just above.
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
        // modeRepositoryProvider is assigned inside the argument list; it is referenced nowhere
        // else, so its only use is this cached ModeTask.
        this.modeTaskProvider = dagger.internal.DoubleCheck.provider(SecondaryUseCaseFactory.create(
            screenModuleParam,
            this.modeRepositoryProvider = new ConfigProvider(appModuleParam),
            this.taskExecutorProvider,
            this.handlerProvider));
        // Three uncached tasks over TaskLocalDataSource, each consumed only by nowPresenter.
        this.taskTypeReportProvider = ReportTaskProvider2.create(
            this.taskExecutorProvider, this.handlerProvider, this.taskLocalDataSource);
        this.reportActionProvider = TaskSourceProvider.create(
            this.taskExecutorProvider, this.handlerProvider, this.taskLocalDataSource);
        this.reportTask2Provider = dagger.internal.DoubleCheck.provider(ProviderFactory.create(
            dataModuleParam, this.taskExecutorProvider, this.handlerProvider));
        // Supplies UploadLogTask for nowPresenter.
        this.localDataTaskProvider = LocalDataTaskProvider.create(
            this.taskExecutorProvider, this.handlerProvider, this.taskLocalDataSource);
        // Last step: NowPresenter takes nineteen dependencies and its own clock provider, so it
        // must come after every provider it names. It is cached and reused by every inject call on
        // this component.
        this.nowPresenter = dagger.internal.DoubleCheck.provider(NowPresenterFactory.create(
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
     * Fills an activity: a new LanguagePresenter first, then the three cached objects from the
     * graph. It returns the same instance it received.
     */
    private NowActivity injectActivityMembers(NowActivity instance) {
        // Built fresh on every call, unlike the DoubleCheck-backed objects below, which are shared
        // across inject calls on the same component.
        LanguagePresenter presenter = createAccountModule();
        BaseActivityPresenterInjector.injectPresenter(instance, presenter);
        // The first get() creates ThemeManager; later injections on this component receive that
        // same object.
        NowActivityInjector.injectThemeManager(instance, themeManager.get());
        NowActivityInjector.injectInputHandler(instance, inputProvider.get());
        NowActivityInjector.injectNowPresenter(instance, nowPresenter.get());
        return instance;
    }

    /**
     * Builds a new StringArrayTask by calling the AppProvider directly for each argument rather
     * than going through the adapter fields; a null from any of these calls throws
     * NullPointerException.
     */
    private StringArrayTask createSettingsModule() {
        return new StringArrayTask(dagger.internal.Preconditions.checkNotNullFromComponent(appModule.settingsDataSource()),
                dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskLocalDataSource()),
                dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskExecutor()),
                dagger.internal.Preconditions.checkNotNullFromComponent(appModule.provider()));
    }

    /**
     * Builds a new ConfigListTask from the executor, provider and profile source, all read
     * directly from the AppProvider.
     */
    private ConfigListTask createApiModule() {
        return new ConfigListTask(dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskExecutor()),
                dagger.internal.Preconditions.checkNotNullFromComponent(appModule.provider()),
                dagger.internal.Preconditions.checkNotNullFromComponent(appModule.profileSource()));
    }

    /**
     * Builds a new ReportTask from the session source, executor and provider.
     */
    private ReportTask createDataModule() {
        return new ReportTask(dagger.internal.Preconditions.checkNotNullFromComponent(appModule.sessionSource()),
                dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskExecutor()),
                dagger.internal.Preconditions.checkNotNullFromComponent(appModule.provider()));
    }

    /**
     * Java evaluates the arguments left to right, so the ConfigListTask is built before the
     * StringArrayTask and ReportTask, and Preferences is fetched last.
     */
    private LanguagePresenter createAccountModule() {
        return new LanguagePresenter(createApiModule(), createSettingsModule(), createDataModule(), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.preferences()));
    }

    /**
     * Delegates to injectActivityMembers and discards the returned instance, since the activity is
     * filled in place.
     */
    @Override
    public void inject(NowActivity activity) {
        injectActivityMembers(activity);
    }

    /**
     * Private so instances come only from Builder.build().
     */
    private AppComponent2(
            final DataModule dataModuleParam,
            final UseCaseModule2 useCaseModuleParam,
            final ScreenModule screenModuleParam,
            final AppProvider appModuleParam) {
        // The field is stored for the injection-time helpers; initialize receives the parameter
        // itself.
        this.appModule = appModuleParam;
        initialize(dataModuleParam, useCaseModuleParam, screenModuleParam, appModuleParam);
    }

    /**
     * Only appModule can be supplied. The other three module fields stay null until build replaces
     * them with default instances.
     */
    public static final class Builder {
        private ScreenModule screenModule;
        private AppProvider appModule;
        private UseCaseModule2 useCaseModule;
        private DataModule dataModule;

        private Builder() {
        }

        /**
         * A null argument throws NullPointerException at once; calling this again replaces the
         * earlier value.
         */
        public Builder appModule(AppProvider appModule) {
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Each call creates a new component with its own set of cached providers, so two built
         * components share nothing beyond what their AppProvider returns.
         */
        public ActivityInjector build() {
            // These checks fill in defaults; with no setters for these three fields, they are
            // always new default instances.
            if (screenModule == null) {
                this.screenModule = new ScreenModule();
            }
            if (dataModule == null) {
                this.dataModule = new DataModule();
            }
            if (useCaseModule == null) {
                this.useCaseModule = new UseCaseModule2();
            }
            // Throws IllegalStateException if appModule was never set, before any providers are
            // built.
            dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppProvider.class);
            return new AppComponent2(dataModule, useCaseModule, screenModule, appModule);
        }
    }

    /**
     * Adapts AppProvider.templateStore() to a Provider; like the adapters below, it holds only the
     * module and caches nothing.
     */
    private static final class LocaleProvider implements javax.inject.Provider<TemplateStore> {
        private final AppProvider appModule;

        LocaleProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public TemplateStore get() {
            // checkNotNullFromComponent throws NullPointerException if the module returns null, so
            // a missing binding fails at the first get() rather than later inside a consumer.
            return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.templateStore());
        }
    }

    /**
     * Adapts AppProvider.modeRepository(); used once for ModeTask.
     */
    private static final class ConfigProvider implements javax.inject.Provider<ModeRepository> {
        private final AppProvider appModule;

        ConfigProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public ModeRepository get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.modeRepository());
        }
    }

    /**
     * Adapts AppProvider.workflowDataSource() for attachment loading and workflow loading.
     */
    private static final class DataSourceProvider implements javax.inject.Provider<WorkflowDataSource> {
        private final AppProvider appModule;

        DataSourceProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public WorkflowDataSource get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.workflowDataSource());
        }
    }

    /**
     * Adapts AppProvider.keyValueStore(); only taskSubmitProvider uses it.
     */
    private static final class ClientProvider implements javax.inject.Provider<KeyValueStore> {
        private final AppProvider appModule;

        ClientProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public KeyValueStore get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.keyValueStore());
        }
    }

    /**
     * Adapts AppProvider.cacheProvider() for the field type check task.
     */
    private static final class UserProvider implements javax.inject.Provider<CacheProvider> {
        private final AppProvider appModule;

        UserProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public CacheProvider get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.cacheProvider());
        }
    }

    /**
     * Maps AppProvider.storage() onto the TaskSettingsWriter type.
     */
    private static final class SessionProvider implements javax.inject.Provider<TaskSettingsWriter> {
        private final AppProvider appModule;

        SessionProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public TaskSettingsWriter get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.storage());
        }
    }

    /**
     * Adapts AppProvider.taskDataManager() for tasksHandler.
     */
    private static final class SettingsProvider implements javax.inject.Provider<TaskDataManager> {
        private final AppProvider appModule;

        SettingsProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public TaskDataManager get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskDataManager());
        }
    }

    /**
     * Adapts AppProvider.itemRepository(), shared by GUID lookup and the domain tasks.
     */
    private static final class StorageProvider implements javax.inject.Provider<ItemRepository> {
        private final AppProvider appModule;

        StorageProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public ItemRepository get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.itemRepository());
        }
    }

    /**
     * Adapts AppProvider.taskLocalDataSource(), one of the most widely passed providers in
     * initialize.
     */
    private static final class ApiKeyProvider implements javax.inject.Provider<TaskLocalDataSource> {
        private final AppProvider appModule;

        ApiKeyProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public TaskLocalDataSource get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskLocalDataSource());
        }
    }

    /**
     * Adapts AppProvider.formRepository() for the form-related tasks.
     */
    private static final class DatabaseProvider implements javax.inject.Provider<FormRepository> {
        private final AppProvider appModule;

        DatabaseProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public FormRepository get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.formRepository());
        }
    }

    /**
     * Adapts AppProvider.nowMruSource() for the three form tasks built together.
     */
    private static final class PreferenceProvider implements javax.inject.Provider<NowMruSource> {
        private final AppProvider appModule;

        PreferenceProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public NowMruSource get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.nowMruSource());
        }
    }

    /**
     * Adapts AppProvider.preferences(); createAccountModule calls that method directly instead of
     * using this adapter.
     */
    private static final class RepositoryProvider implements javax.inject.Provider<Preferences> {
        private final AppProvider appModule;

        RepositoryProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public Preferences get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.preferences());
        }
    }

    /**
     * Adapts AppProvider.workflowRepository() for WorkflowTask2 and paged workflows.
     */
    private static final class ResourceProvider implements javax.inject.Provider<WorkflowRepository> {
        private final AppProvider appModule;

        ResourceProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public WorkflowRepository get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.workflowRepository());
        }
    }

    /**
     * Adapts AppProvider.priorityRepository() for PriorityLoadTask and DomainPriorityListTask.
     */
    private static final class TokenProvider implements javax.inject.Provider<PriorityRepository> {
        private final AppProvider appModule;

        TokenProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public PriorityRepository get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.priorityRepository());
        }
    }

    /**
     * Adapts AppProvider.remoteFormApi() for the remote list, template and session tasks.
     */
    private static final class AccountProvider implements javax.inject.Provider<RemoteFormApi> {
        private final AppProvider appModule;

        AccountProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public RemoteFormApi get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.remoteFormApi());
        }
    }

    /**
     * Adapts AppProvider.provider(), paired with ThreadProvider in nearly every task factory.
     */
    private static final class HttpProvider implements javax.inject.Provider<Provider> {
        private final AppProvider appModule;

        HttpProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public Provider get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.provider());
        }
    }

    /**
     * Adapts AppProvider.taskExecutor() for the task factories.
     */
    private static final class ThreadProvider implements javax.inject.Provider<TaskExecutor> {
        private final AppProvider appModule;

        ThreadProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public TaskExecutor get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskExecutor());
        }
    }

    /**
     * Adapts AppProvider.assetManager() for ThemeManager.
     */
    private static final class AssetProvider implements javax.inject.Provider<AssetManager> {
        private final AppProvider appModule;

        AssetProvider(AppProvider appModule) {
            this.appModule = appModule;
        }

        @Override
        public AssetManager get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.assetManager());
        }
    }
}
