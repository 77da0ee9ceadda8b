package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.brilatro.android.data.entity.mapper.CustomFieldMapper_Factory;
import com.brilatro.android.data.entity.mapper.DisplayFieldMapper;
import com.brilatro.android.data.entity.mapper.FolderEntityDataMapper;
import com.brilatro.android.data.entity.mapper.FolderEntityDataMapper_Factory;
import com.brilatro.android.data.entity.mapper.FormEntityMapper;
import com.brilatro.android.data.entity.mapper.NowMruEntityMapper_Factory;
import com.brilatro.android.data.entity.mapper.ProfilingDetailsMapper;
import com.brilatro.android.data.entity.mapper.ProfilingDetailsMapper_Factory;
import com.brilatro.android.data.entity.mapper.SessionEntityMapper;
import com.brilatro.android.data.entity.mapper.SessionItemEntityMapper;
import com.brilatro.android.data.entity.mapper.SessionItemFieldMapper;
import com.brilatro.android.data.entity.mapper.SessionItemMapper;
import com.brilatro.android.data.entity.mapper.SessionItemMapper_Factory;
import com.brilatro.android.data.entity.mapper.SessionLevelFieldMapper;
import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper;
import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper_Factory;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper_Factory;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import com.brilatro.android.data.entity.mapper.TitleGenerationFieldMapper;
import com.brilatro.android.data.entity.mapper.WorkTypeProfilingMapper;
import com.brilatro.android.data.entity.mapper.WorkTypeProfilingMapper_Factory;
import com.brilatro.android.data.entity.mapper.WorkflowDataMapper;
import com.brilatro.android.data.entity.mapper.WorkflowDataMapper_Factory;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemFieldEntity;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.AttachmentFileManager;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.JobFileManager;
import com.brilatro.android.data.utils.ProfilingFormatter;
import com.brilatro.android.data.utils.SecurePreferences;
import com.brilatro.android.data.utils.UploadProgress;
import com.brilatro.android.presenter.ReplyWithGoPresenter;

import app.auth.OpenIdAuthentication;
import app.client.ApiClient;
import app.core.ProfilingListener;
import app.database.Database;
import app.db.AttachmentDao;
import app.db.DatabaseHelper;
import app.db.TaskDao;
import app.di2.AppConfigFactory;
import app.di2.AppModule;
import app.di2.AppServiceFactory;
import app.di2.AuthTokenFactory;
import app.di2.ConfigFactory;
import app.di2.ConfigFactory2;
import app.di2.ConfigFactory3;
import app.di2.ConfigProvider;
import app.di2.ContextFactory;
import app.di2.ContextModuleFactory;
import app.di2.ContextProvidesFactory1;
import app.di2.ContextRepositoryFactory;
import app.di2.ContextServiceFactory;
import app.di2.ContextServiceFactory2;
import app.di2.ContextStoreFactory;
import app.di2.CoreRepositoryFactory;
import app.di2.DataProvidesFactory;
import app.di2.DataSourceProvidesFactory;
import app.di2.DataUtilsFactory;
import app.di2.DisplayFieldMapperFactory;
import app.di2.DocumentRepositoryFactory;
import app.di2.FileUtilsFactory;
import app.di2.FolderMapperFactory;
import app.di2.FormEntityMapperFactory;
import app.di2.FormSyncRepositoryFactory;
import app.di2.GsonBuilderFactory;
import app.di2.GsonFactory;
import app.di2.JobQueueFactory;
import app.di2.LocalStoreFactory;
import app.di2.ManagerFactory;
import app.di2.NetworkUtilityFactory;
import app.di2.ParamFactory;
import app.di2.PresenterProvidesFactory;
import app.di2.ProfileFactory;
import app.di2.ProfilingDetailsServiceFactory;
import app.di2.ReaderFactory;
import app.di2.ReplyWithGoPresenterFactory;
import app.di2.RepositoryProvidesFactory0;
import app.di2.RepositoryProvidesFactory1;
import app.di2.ServiceFactory2;
import app.di2.ServiceProvidesFactory0;
import app.di2.SessionEntityFactory;
import app.di2.SessionEntityMapperFactory;
import app.di2.SessionItemEntityMapperFactory;
import app.di2.SessionItemFieldMapperFactory;
import app.di2.SessionItemRepositoryFactory;
import app.di2.SessionLevelFieldMapperFactory;
import app.di2.SessionManagerFactory;
import app.di2.SessionManagerFactory2;
import app.di2.SessionRepositoryFactory;
import app.di2.SessionStateFactory;
import app.di2.SessionStoreFactory2;
import app.di2.SessionStoreFactory3;
import app.di2.SessionSyncFactory;
import app.di2.SettingsFactory;
import app.di2.SharedPreferencesFactory;
import app.di2.TaskControllerFactory;
import app.di2.TemplateInfoFactory;
import app.di2.TemplateMapperFactory;
import app.di2.TitleGenerationFieldMapperFactory;
import app.di2.UseCaseProvidesFactory2;
import app.di2.UserProfileStoreFactory;
import app.di2.UtilsFactory;
import app.di2.UtilsFactory2;
import app.di2.WorkOrderRepositoryFactory;
import app.di2.WorkflowServiceFactory;
import app.handler.HandlerSource;
import app.handler.HandlerSource_Factory;
import app.model2.ItemField;
import app.prefs.ApprovalDocumentSource;
import app.prefs.ApprovalTaskSource;
import app.prefs.CacheProvider;
import app.prefs.ContextService;
import app.prefs.CoreRepository;
import app.prefs.DelayedAction;
import app.prefs.FolderSource;
import app.prefs.FormRepository;
import app.prefs.FormSource;
import app.prefs.GatewayVersionSource;
import app.prefs.ItemRepository;
import app.prefs.JobRepository;
import app.prefs.KeyValueStore;
import app.prefs.KeyValueStore2;
import app.prefs.LogFolderStore;
import app.prefs.ModeRepository;
import app.prefs.NowMruSource;
import app.prefs.OptionsSource;
import app.prefs.Preferences;
import app.prefs.PrioritySource;
import app.prefs.ProfileSource;
import app.prefs.RemoteFormApi;
import app.prefs.RemoteSource;
import app.prefs.SessionSource;
import app.prefs.SessionStore;
import app.prefs.SettingsDataSource;
import app.prefs.SyncTask;
import app.prefs.TaskFileSource;
import app.prefs.TaskLocalDataSource;
import app.prefs.TemplateStore;
import app.prefs.WorkflowDataSource;
import app.repository.ApprovalRepository;
import app.repository.ApprovalRepositoryFactory;
import app.repository.AttachmentRepository;
import app.repository.AttachmentRepositoryProvider;
import app.repository.DependentProviderFactory;
import app.repository.FolderRepository;
import app.repository.FolderRepositoryFactory;
import app.repository.GatewayVersionStore;
import app.repository.GatewayVersionStoreFactory;
import app.repository.GatewayVersionStoreImpl;
import app.repository.MruSearchRepository;
import app.repository.NowMruMapperFactory;
import app.repository.NowMruRepository;
import app.repository.NowMruRepositoryFactory;
import app.repository.PriorityRepository;
import app.repository.PriorityRepositoryFactory;
import app.repository.ProfilingDataSource;
import app.repository.ReportModelProvider;
import app.repository.SessionItemRepository;
import app.repository.SessionRepository;
import app.repository.TaskCustomAttributeRepository;
import app.repository.TaskCustomAttributeRepositoryProvider;
import app.repository.TaskDataManager;
import app.repository.TemplateInfoRepositoryFactory;
import app.repository.WorkflowRepository;
import app.service.ApiServiceFactory_Factory;
import app.support.JobQueue;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.RefreshAction;
import app.util.AccountProvider;
import app.util.AccountProvider_Factory;
import app.util.ItemHelper_Factory;
import app.util.JobFileManager_Factory;
import app.util.NetworkUtility;
import app.util.PriorityRemoteSource;
import app.util.SecurePreferences_Factory;
import app.util.UploadProgress_Factory;
import executor.ExecutorSupplier;

/**
 * Application-wide provider holder. The private constructor runs initialize, so every field is set
 * before any getter can be reached. Each getter calls get() on its field at call time.
 */
public final class AppComponentImpl implements AppProvider {

    /**
     * Declaration order here has no effect. What matters is the assignment order in initialize.
     */
    private c7.a_2<Context> context;
    private c7.a_2<AssetManager> assetManager;
    private c7.a_2<TaskExecutor> taskExecutor;
    private c7.a_2<HandlerSource> handlerSource;
    private c7.a_2<Provider> handlerProvider;
    private c7.a_2<FileUtils> fileUtils;

    private c7.a_2<DatabaseHelper> databaseHelper;
    private c7.a_2<ApiClient> apiClient;
    private c7.a_2<TaskDao> taskDao;
    private c7.a_2<AttachmentDao> attachmentDao;
    private c7.a_2<SharedPreferences> sharedPreferences;
    private c7.a_2<SecurePreferences> securePreferences;
    private c7.a_2<Database> database;
    private c7.a_2<GatewayVersionStoreImpl> gatewayVersionStoreImpl;
    private c7.a_2<FolderRepository> folderRepository;
    private c7.a_2<AttachmentRepository> attachmentRepository;
    private c7.a_2<WorkflowRepository> workflowRepository;
    private c7.a_2<PriorityRepository> priorityRepository;
    private c7.a_2<Preferences> preferences;
    private c7.a_2<ProfilingDataSource> profilingDataSource;
    private c7.a_2<ApprovalRepository> approvalRepository;
    private c7.a_2<TaskCustomAttributeRepository> taskCustomAttributeRepository;
    private c7.a_2<NowMruRepository> nowMruRepository;
    private c7.a_2<TemplateInfoEntityMapper> templateInfoEntityMapper;
    private c7.a_2<TaskDataManager> taskDataManager;

    private c7.a_2<DelayedAction> delayedAction;
    private c7.a_2<LogFolderStore> logFolderStore;
    private c7.a_2<ContextService> contextService;
    private c7.a_2<TaskLocalDataSource> taskLocalDataSource;
    private c7.a_2<AccountProvider> accountProvider;
    private c7.a_2<SessionSource> sessionSource;
    private c7.a_2<SettingsDataSource> settingsDataSource;
    private c7.a_2<GatewayVersionStore> gatewayVersionStore;
    private c7.a_2<ApiServiceFactory> apiServiceFactory;
    private c7.a_2<GatewayVersionSource> gatewayVersionSource;
    private c7.a_2<RemoteSource> remoteSource;
    private c7.a_2<FormSource> formSource;
    private c7.a_2<FolderEntityDataMapper> folderEntityDataMapper;
    private c7.a_2<FolderSource> folderSource;
    private c7.a_2<WorkflowDataMapper> workflowDataMapper;
    private c7.a_2<UploadProgress> uploadProgress;
    private c7.a_2<com.google.gson.b> gson;
    private c7.a_2<WorkflowDataSource> workflowDataSource;
    private c7.a_2<PriorityRemoteSource> priorityRemoteSource;
    private c7.a_2<PrioritySource> prioritySource;
    private c7.a_2<TaskEntityDataMapper> taskEntityDataMapper;
    private c7.a_2<TaskCustomAttributeEntityMapper> taskCustomAttributeEntityMapper;
    private c7.a_2<FormRepository> formRepository;
    private c7.a_2<MruSearchRepository> mruSearchRepository;
    private c7.a_2<CacheProvider> cacheProvider;
    private c7.a_2<ProfilingListener> profilingListener;
    private c7.a_2<ProfilingFormatter> profilingFormatter;
    private c7.a_2<OptionsSource> optionsSource;
    private c7.a_2<DisplayFieldMapper> displayFieldMapper;
    private c7.a_2<ProfilingDetailsMapper> profilingDetailsMapper;
    private c7.a_2<ItemRepository> itemRepository;
    private c7.a_2<TaskFileSource> taskFileSource;
    private c7.a_2<CoreRepository> coreRepository;
    private c7.a_2<AttachmentFileManager> attachmentFileManager;
    private c7.a_2<ApprovalTaskSource> approvalTaskSource;
    private c7.a_2<ApprovalDocumentSource> approvalDocumentSource;
    private c7.a_2<JobQueue> jobQueue;

    private c7.a_2<SessionItemRepository> sessionItemRepository;
    private c7.a_2<SessionEntityMapper> sessionEntityMapper;
    private c7.a_2<SessionRepository> sessionRepository;
    private c7.a_2<ModeRepository> modeRepository;
    private c7.a_2<SessionItemFieldMapper> sessionItemFieldMapper;
    private c7.a_2<SessionItemMapper<ItemField, SessionItemFieldEntity>> sessionItemMapperForward;
    private c7.a_2<SessionItemMapper<SessionItemFieldEntity, ItemField>> sessionItemMapperReverse;
    private c7.a_2<SessionLevelFieldMapper> sessionLevelFieldMapper;
    private c7.a_2<TitleGenerationFieldMapper> titleGenerationFieldMapper;
    private c7.a_2<SessionItemEntityMapper> sessionItemEntityMapper;
    private c7.a_2<SessionStore> sessionStore;

    private c7.a_2<SyncTask> syncTask;
    private c7.a_2<ProfileSource> profileSource;
    private c7.a_2<com.google.gson.b> gsonBuilder;
    private c7.a_2<FormEntityMapper> formEntityMapper;
    private c7.a_2<WorkTypeProfilingMapper> workTypeProfilingMapper;
    private c7.a_2<NowMruSource> nowMruSource;
    private c7.a_2<RemoteFormApi> remoteFormApi;
    private c7.a_2<KeyValueStore2> keyValueStore2;
    private c7.a_2<OpenIdAuthentication> openIdAuthentication;
    private c7.a_2<NetworkUtility> networkUtility;
    private c7.a_2<ReplyWithGoPresenter> replyWithGoPresenter;
    private c7.a_2<TemplateStore> templateStore;
    private c7.a_2<KeyValueStore> keyValueStore;
    private c7.a_2<JobFileManager> jobFileManager;
    private c7.a_2<JobRepository> jobRepository;

    /**
     * The only way to build the component, since the constructor is private. appModule has no
     * default and goes through r6.b.a before construction.
     */
    public static final class Builder {
        private AppModule appModule;

        public Builder appModule(AppModule appModule) {
            this.appModule = r6.b.b(appModule);
            return this;
        }

        public AppProvider build() {
            r6.b.a(appModule, AppModule.class);
            return new AppComponentImpl(appModule);
        }

        private Builder() {}
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order is dependency order. Each factory receives the current value of the fields
     * passed to it, so moving a line below a factory that takes its field would pass null. For
     * example, preferences is assigned before profilingDataSource, sessionSource,
     * settingsDataSource and apiServiceFactory, which all take it.
     */
    private void initialize(AppModule appModule) {
        // context comes first because assetManager, fileUtils, databaseHelper, sharedPreferences
        // and many later factories take it.
        context = r6.a_2.a(ContextFactory.create(appModule));
        assetManager = r6.a_2.a(ContextModuleFactory.create(appModule, context));
        // ExecutorSupplier.getInstance() is passed directly rather than through a field of this
        // class.
        taskExecutor = r6.a_2.a(AuthTokenFactory.create(appModule, ExecutorSupplier.getInstance()));
        handlerSource = r6.a_2.a(HandlerSource_Factory.create());
        // handlerSource must already be assigned here. handlerProvider is later read by
        // getHandlerProvider and getRefreshAction.
        handlerProvider = r6.a_2.a(ReaderFactory.create(appModule, handlerSource));
        // fileUtils holds the factory result as is, without r6.a_2.a. database, taskDataManager,
        // delayedAction and others take it in that form.
        fileUtils = UtilsFactory.create(appModule, context);

        // databaseHelper must precede apiClient, taskDao and attachmentDao, which all take it.
        databaseHelper = r6.a_2.a(ContextProvidesFactory1.create(appModule, context));
        apiClient = r6.a_2.a(ConfigFactory2.create(appModule, databaseHelper));
        taskDao = r6.a_2.a(LocalStoreFactory.create(appModule, databaseHelper));
        attachmentDao = r6.a_2.a(DataProvidesFactory.create(appModule, databaseHelper));
        sharedPreferences = r6.a_2.a(SharedPreferencesFactory.createSharedPreferencesFactory(appModule, context));
        // One object is stored in securePreferences and also kept in a local cast to
        // SecurePreferences_Factory, so database receives the concrete factory type. The cast
        // throws ClassCastException if create returns any other class.
        SecurePreferences_Factory securePreferencesFactory =
                (SecurePreferences_Factory) (securePreferences = SecurePreferences_Factory.create(sharedPreferences, context));

        // database takes apiClient, taskDao, attachmentDao, fileUtils and the secure preferences
        // factory, so it must follow all of them.
        database = r6.a_2.a(
                RepositoryProvidesFactory0.create(
                        appModule,
                        apiClient,
                        taskDao,
                        attachmentDao,
                        fileUtils,
                        securePreferencesFactory
                )
        );

        // These five take no arguments. They only need to precede taskDataManager, which takes all
        // of them, and gatewayVersionStore, which takes gatewayVersionStoreImpl.
        gatewayVersionStoreImpl = r6.a_2.a(GatewayVersionStoreFactory.getInstance());
        folderRepository = r6.a_2.a(FolderRepositoryFactory.create());
        attachmentRepository = r6.a_2.a(AttachmentRepositoryProvider.getInstance());
        workflowRepository = r6.a_2.a(ReportModelProvider.create());
        priorityRepository = r6.a_2.a(PriorityRepositoryFactory.create());

        // preferences is the most widely shared dependency below. It needs sharedPreferences and
        // context, both already set.
        preferences = r6.a_2.a(SettingsFactory.create(appModule, sharedPreferences, context));
        profilingDataSource = r6.a_2.a(DependentProviderFactory.create(preferences));

        approvalRepository = r6.a_2.a(ApprovalRepositoryFactory.getInstance());
        taskCustomAttributeRepository = r6.a_2.a(TaskCustomAttributeRepositoryProvider.getInstance());
        // nowMruRepository is stored without r6.a_2.a. NowMruMapperFactory.create() is called here
        // and again in the taskDataManager arguments instead of being kept in a field.
        nowMruRepository = NowMruRepositoryFactory.create(NowMruMapperFactory.create());
        templateInfoEntityMapper = r6.a_2.a(TemplateMapperFactory.create(appModule));

        // taskDataManager gathers most storage dependencies, so everything assigned above it must
        // stay above it. delayedAction, folderSource, workflowDataSource, prioritySource,
        // formRepository and many later providers take it.
        taskDataManager = r6.a_2.a(
                PresenterProvidesFactory.create(
                        appModule,
                        context,
                        apiClient,
                        database,
                        gatewayVersionStoreImpl,
                        folderRepository,
                        attachmentRepository,
                        workflowRepository,
                        priorityRepository,
                        profilingDataSource,
                        approvalRepository,
                        taskCustomAttributeRepository,
                        NowMruMapperFactory.create(),
                        nowMruRepository,
                        NowMruEntityMapper_Factory.create(),
                        TemplateInfoRepositoryFactory.create(),
                        templateInfoEntityMapper,
                        fileUtils
                )
        );

        delayedAction = r6.a_2.a(
                UserProfileStoreFactory.create(
                        appModule,
                        fileUtils,
                        taskDataManager,
                        preferences
                )
        );

        logFolderStore = r6.a_2.a(ContextRepositoryFactory.create(appModule, context, fileUtils));
        contextService = r6.a_2.a(ContextServiceFactory2.create(appModule, context));
        taskLocalDataSource = r6.a_2.a(AppConfigFactory.create(appModule, context));
        // accountProvider must precede sessionSource, which takes it along with preferences.
        accountProvider = r6.a_2.a(AccountProvider_Factory.create(context));

        sessionSource = r6.a_2.a(DocumentRepositoryFactory.create(appModule, context, accountProvider, preferences));
        settingsDataSource = r6.a_2.a(ConfigFactory.create(appModule, preferences));

        // Built from the same gatewayVersionStoreImpl field that taskDataManager receives.
        gatewayVersionStore = r6.a_2.a(ParamFactory.create(appModule, gatewayVersionStoreImpl));

        // apiServiceFactory needs preferences and context. The remote-facing providers below take
        // it, starting with gatewayVersionSource and remoteSource, so it must stay ahead of them.
        apiServiceFactory = r6.a_2.a(ApiServiceFactory_Factory.create(preferences, context));

        gatewayVersionSource = r6.a_2.a(
                SessionRepositoryFactory.create(appModule, apiServiceFactory, taskDataManager, preferences)
        );

        remoteSource = r6.a_2.a(SessionStoreFactory2.create(appModule, context, apiServiceFactory, preferences));

        formSource = r6.a_2.a(ProfileFactory.create(appModule, preferences));

        folderEntityDataMapper = r6.a_2.a(FolderEntityDataMapper_Factory.create());
        // folderEntityDataMapper is assigned just before folderSource because folderSource takes
        // it.
        folderSource = r6.a_2.a(FolderMapperFactory.create(appModule, taskDataManager, folderEntityDataMapper, preferences));

        workflowDataMapper = r6.a_2.a(WorkflowDataMapper_Factory.create());

        // uploadProgress must precede gson, which is built from it. prioritySource, sessionStore
        // and remoteFormApi take it directly.
        uploadProgress = r6.a_2.a(UploadProgress_Factory.create(preferences));
        // gson and gsonBuilder below share a type but come from different factories.
        // workflowDataSource, prioritySource, approvalTaskSource and modeRepository take gson;
        // only formEntityMapper takes gsonBuilder.
        gson = r6.a_2.a(GsonFactory.create(appModule, uploadProgress));

        workflowDataSource = r6.a_2.a(
                WorkflowServiceFactory.create(appModule, taskDataManager, workflowDataMapper, apiServiceFactory, preferences, gson)
        );

        // priorityRemoteSource must precede prioritySource, which takes it.
        priorityRemoteSource = r6.a_2.a(ManagerFactory.create(appModule, context, preferences));

        prioritySource = r6.a_2.a(
                WorkOrderRepositoryFactory.create(appModule, taskDataManager, apiServiceFactory, priorityRemoteSource, preferences, uploadProgress, gson)
        );

        // Both mappers must precede formRepository, which takes them.
        taskEntityDataMapper = r6.a_2.a(TaskEntityDataMapper_Factory.create());
        taskCustomAttributeEntityMapper = r6.a_2.a(TaskCustomAttributeEntityMapper_Factory.create());

        formRepository = r6.a_2.a(
                TaskControllerFactory.create(
                        appModule, context, fileUtils, taskDataManager,
                        taskEntityDataMapper, preferences,
                        taskCustomAttributeEntityMapper
                )
        );

        // mruSearchRepository must precede cacheProvider. cacheProvider in turn goes to
        // profilingListener, optionsSource and syncTask.
        mruSearchRepository = r6.a_2.a(DataSourceProvidesFactory.create(appModule));
        cacheProvider = r6.a_2.a(RepositoryProvidesFactory1.create(appModule, mruSearchRepository, preferences));

        // profilingListener must precede optionsSource, which takes it.
        profilingListener = r6.a_2.a(
                UseCaseProvidesFactory2.create(
                        appModule,
                        apiServiceFactory,
                        taskDataManager,
                        preferences,
                        cacheProvider,
                        taskLocalDataSource,
                        context
                )
        );

        // profilingFormatter must precede optionsSource, itemRepository and sessionStore, which
        // all take it.
        profilingFormatter = r6.a_2.a(UtilsFactory2.create(appModule));

        optionsSource = r6.a_2.a(
                AppServiceFactory.createAppServiceFactory(
                        appModule,
                        context,
                        apiServiceFactory,
                        preferences,
                        settingsDataSource,
                        profilingListener,
                        profilingFormatter,
                        cacheProvider
                )
        );

        // displayFieldMapper goes into both profilingDetailsMapper and sessionItemEntityMapper.
        displayFieldMapper = r6.a_2.a(DisplayFieldMapperFactory.create(appModule));
        profilingDetailsMapper = r6.a_2.a(
                ProfilingDetailsMapper_Factory.create(displayFieldMapper, CustomFieldMapper_Factory.create())
        );

        itemRepository = r6.a_2.a(
                ProfilingDetailsServiceFactory.create(
                        appModule,
                        taskDataManager,
                        preferences,
                        profilingDetailsMapper,
                        profilingFormatter,
                        ItemHelper_Factory.create()
                )
        );

        taskFileSource = r6.a_2.a(
                SessionStoreFactory3.create(appModule, context, taskDataManager, fileUtils, preferences)
        );

        coreRepository = r6.a_2.a(CoreRepositoryFactory.create(appModule, taskDataManager, taskLocalDataSource));
        // attachmentFileManager must precede approvalTaskSource and approvalDocumentSource, which
        // both take it.
        attachmentFileManager = r6.a_2.a(FileUtilsFactory.create(appModule, fileUtils));
        approvalTaskSource = r6.a_2.a(
                SessionManagerFactory2.create(appModule, taskDataManager, preferences, apiServiceFactory, attachmentFileManager, gson)
        );
        approvalDocumentSource = r6.a_2.a(
                SessionStateFactory.create(appModule, taskDataManager, preferences, apiServiceFactory, attachmentFileManager)
        );

        jobQueue = r6.a_2.a(JobQueueFactory.create(appModule));

        // sessionItemRepository is shared by sessionRepository and sessionStore.
        sessionItemRepository = r6.a_2.a(SessionItemRepositoryFactory.create(appModule));

        // sessionEntityMapper goes into sessionRepository and also directly into modeRepository.
        sessionEntityMapper = r6.a_2.a(SessionEntityMapperFactory.create(appModule));
        sessionRepository = r6.a_2.a(SessionEntityFactory.create(appModule, sessionItemRepository, sessionEntityMapper));

        modeRepository = r6.a_2.a(
                SessionManagerFactory.create(appModule, sessionRepository, preferences, apiServiceFactory, sessionEntityMapper, taskLocalDataSource, gson)
        );

        // sessionItemFieldMapper must precede both item mappers below.
        sessionItemFieldMapper = r6.a_2.a(SessionItemFieldMapperFactory.create(appModule));

        // Item Mappers
        sessionItemMapperForward = SessionItemMapper_Factory.create(sessionItemFieldMapper);
        // This call matches the one above, with the same factory and the same
        // sessionItemFieldMapper. Only the declared type arguments differ. Neither mapper goes
        // through r6.a_2.a.
        sessionItemMapperReverse = SessionItemMapper_Factory.create(sessionItemFieldMapper);

        sessionLevelFieldMapper = r6.a_2.a(SessionLevelFieldMapperFactory.createSessionLevelFieldMapperFactory(appModule));
        titleGenerationFieldMapper = r6.a_2.a(TitleGenerationFieldMapperFactory.create(appModule));

        // sessionItemEntityMapper takes both direction mappers plus displayFieldMapper,
        // sessionLevelFieldMapper and titleGenerationFieldMapper, so it must follow all five.
        sessionItemEntityMapper = r6.a_2.a(
                SessionItemEntityMapperFactory.create(
                        appModule,
                        displayFieldMapper,
                        sessionItemMapperForward,
                        sessionItemMapperReverse,
                        sessionLevelFieldMapper,
                        titleGenerationFieldMapper
                )
        );

        // sessionStore must follow sessionItemEntityMapper, uploadProgress and profilingFormatter.
        sessionStore = r6.a_2.a(
                SessionSyncFactory.create(
                        appModule,
                        sessionItemRepository,
                        preferences,
                        apiServiceFactory,
                        sessionItemEntityMapper,
                        profilingFormatter,
                        uploadProgress
                )
        );

        syncTask = r6.a_2.a(
                ConfigProvider.create(
                        appModule,
                        taskDataManager,
                        preferences,
                        apiServiceFactory,
                        cacheProvider,
                        taskLocalDataSource,
                        context
                )
        );

        // profileSource needs sessionSource and taskLocalDataSource, both set much earlier.
        profileSource = r6.a_2.a(
                ContextStoreFactory.create(
                        appModule,
                        preferences,
                        context,
                        sessionSource,
                        taskLocalDataSource
                )
        );

        // gsonBuilder must precede formEntityMapper and does not depend on gson.
        gsonBuilder = r6.a_2.a(GsonBuilderFactory.create(appModule));

        formEntityMapper = r6.a_2.a(FormEntityMapperFactory.create(appModule, gsonBuilder));
        workTypeProfilingMapper = r6.a_2.a(WorkTypeProfilingMapper_Factory.create());

        // nowMruSource must precede remoteFormApi, which takes it.
        nowMruSource = r6.a_2.a(
                FormSyncRepositoryFactory.create(
                        appModule,
                        taskDataManager, formEntityMapper,
                        NowMruEntityMapper_Factory.create(), workTypeProfilingMapper
                )
        );

        remoteFormApi = r6.a_2.a(
                ServiceProvidesFactory0.create(
                        appModule,
                        apiServiceFactory,
                        nowMruSource,
                        uploadProgress
                )
        );

        keyValueStore2 = r6.a_2.a(ConfigFactory3.create(appModule, preferences));
        openIdAuthentication = r6.a_2.a(ContextServiceFactory.create(appModule, context, preferences));
        networkUtility = r6.a_2.a(NetworkUtilityFactory.create(appModule, context));
        replyWithGoPresenter = r6.a_2.a(ReplyWithGoPresenterFactory.create(appModule, context, preferences));
        // Reuses the templateInfoEntityMapper field that taskDataManager also receives.
        templateStore = r6.a_2.a(
                TemplateInfoFactory.create(
                        appModule,
                        taskDataManager,
                        templateInfoEntityMapper
                )
        );

        keyValueStore = r6.a_2.a(DataUtilsFactory.create(appModule, fileUtils));
        // jobFileManager must precede jobRepository. Both it and keyValueStore are built from
        // fileUtils.
        jobFileManager = r6.a_2.a(JobFileManager_Factory.create(fileUtils));

        jobRepository = r6.a_2.a(
                ServiceFactory2.create(appModule, taskDataManager, apiServiceFactory, jobFileManager)
        );
    }

    /**
     * Each getter only reads its field when called, so it depends on initialize having already
     * run.
     */
    @Override
    public NowMruSource getNowMruSource() { return nowMruSource.get(); }

    @Override
    public ContextService getContextService() { return contextService.get(); }

    @Override
    public SyncTask getSyncTask() { return syncTask.get(); }

    @Override
    public DelayedAction getDelayedAction() { return delayedAction.get(); }

    @Override
    public RemoteSource getRemoteSource() { return remoteSource.get(); }

    @Override
    public RemoteFormApi getRemoteFormApi() { return remoteFormApi.get(); }

    @Override
    public KeyValueStore2 getKeyValueStore2() { return keyValueStore2.get(); }

    @Override
    public SharedPreferences getSharedPreferences() { return sharedPreferences.get(); }

    @Override
    public SessionSource getSessionSource() { return sessionSource.get(); }

    @Override
    public CoreRepository getCoreRepository() { return coreRepository.get(); }

    @Override
    public FolderSource getFolderSource() { return folderSource.get(); }

    @Override
    public LogFolderStore getLogFolderStore() { return logFolderStore.get(); }

    @Override
    public TemplateStore getTemplateStore() { return templateStore.get(); }

    @Override
    public AssetManager getAssetManager() { return assetManager.get(); }

    @Override
    public ModeRepository getModeRepository() { return modeRepository.get(); }

    @Override
    public TaskExecutor getTaskExecutor() { return taskExecutor.get(); }

    @Override
    public GatewayVersionSource getGatewayVersionSource() { return gatewayVersionSource.get(); }

    @Override
    public OptionsSource getOptionsSource() { return optionsSource.get(); }

    @Override
    public PrioritySource getPrioritySource() { return prioritySource.get(); }

    @Override
    public WorkflowDataSource getWorkflowDataSource() { return workflowDataSource.get(); }

    @Override
    public JobQueue getJobQueue() { return jobQueue.get(); }

    @Override
    public Context getContext() { return context.get(); }

    @Override
    public ApprovalTaskSource getApprovalTaskSource() { return approvalTaskSource.get(); }

    @Override
    public FormSource getFormSource() { return formSource.get(); }

    @Override
    public TaskDataManager getTaskDataManager() { return taskDataManager.get(); }

    @Override
    public TaskLocalDataSource getTaskLocalDataSource() { return taskLocalDataSource.get(); }

    @Override
    public ApiServiceFactory getApiServiceFactory() { return apiServiceFactory.get(); }

    @Override
    public SettingsDataSource getSettingsDataSource() { return settingsDataSource.get(); }

    @Override
    public FormRepository getFormRepository() { return formRepository.get(); }

    @Override
    public KeyValueStore getKeyValueStore() { return keyValueStore.get(); }

    @Override
    public ApprovalDocumentSource getApprovalDocumentSource() { return approvalDocumentSource.get(); }

    @Override
    public NetworkUtility getNetworkUtility() { return networkUtility.get(); }

    @Override
    public JobRepository getJobRepository() { return jobRepository.get(); }

    // Built anew on every call
    @Override
    public RefreshAction getRefreshAction() {
        // All three inputs are fetched from their fields on each call. handlerProvider is the same
        // field getHandlerProvider reads.
        return new RefreshAction(logFolderStore.get(), taskExecutor.get(), handlerProvider.get());
    }

    @Override
    public SessionStore getSessionStore() { return sessionStore.get(); }

    @Override
    public OpenIdAuthentication getOpenIdAuthentication() { return openIdAuthentication.get(); }

    @Override
    public ReplyWithGoPresenter getReplyWithGoPresenter() { return replyWithGoPresenter.get(); }

    @Override
    public Provider getHandlerProvider() { return handlerProvider.get(); }

    @Override
    public TaskFileSource getTaskFileSource() { return taskFileSource.get(); }

    @Override
    public ItemRepository getItemRepository() { return itemRepository.get(); }

    @Override
    public Preferences getPreferences() { return preferences.get(); }

    @Override
    public ProfileSource getProfileSource() {
        return this.profileSource.get();
    }

    @Override
    public CacheProvider getCacheProvider() { return cacheProvider.get(); }

    /**
     * initialize runs inside the constructor, so no half-wired instance is ever returned.
     */
    private AppComponentImpl(AppModule appModule) {
        initialize(appModule);
    }
}
