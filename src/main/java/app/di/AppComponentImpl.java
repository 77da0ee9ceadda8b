/*
 * Builds the application-wide object graph from one AppModule and hands it out through the
 * AppProvider accessors. The builder insists on the module, and the private constructor runs
 * initialize once. initialize turns each factory into a javax.inject.Provider field, passing
 * earlier fields into later factories, so dependencies flow from the context and preferences up
 * through the data helpers and mappers to the repositories, sources and presenters. Most fields
 * are wrapped in DoubleCheck, so their object is built on the first get() and reused for the life
 * of this component. Accessors call get() on one field, except refreshAction, which assembles a
 * new object from three cached ones.
 */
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
import app.api.ApiClient;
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
import app.di2.DatabaseFactory;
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
import app.prefs.TaskSettingsWriter;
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
import app.prefs.ProfileSource;
import app.prefs.RemoteFormApi;
import app.prefs.LoginService;
import app.prefs.SessionSource;
import app.prefs.SessionStore;
import app.prefs.SettingsDataSource;
import app.prefs.SyncTask;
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
import app.repository.ReportModelFactory;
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
import app.support.LoginLogger;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.RefreshAction;
import app.util.AccountProvider;
import app.util.AccountProvider_Factory;
import app.util.ItemHelper_Factory;
import app.util.JobFileManager_Factory;
import app.util.NetworkUtility;
import app.remote.PriorityRemoteSource;
import app.util.SecurePreferencesFactory;
import app.util.UploadProgress_Factory;
import executor.ExecutorSupplier;

/**
 * Feature components such as SearchScreenComponent reach this graph only through the AppProvider
 * methods. Nothing is constructed until an accessor is called, because initialize only stores
 * providers.
 */
public final class AppComponentImpl implements AppProvider {

    /**
     * Root of the graph. Most factories in initialize take this provider, so it is the first field
     * assigned.
     */
    private javax.inject.Provider<Context> context;
    private javax.inject.Provider<AssetManager> assetManager;
    private javax.inject.Provider<TaskExecutor> taskExecutor;
    private javax.inject.Provider<HandlerSource> handlerSource;
    private javax.inject.Provider<Provider> handlerProvider;
    /**
     * Not wrapped in DoubleCheck. Each get() goes straight to UtilsFactory, so whether callers
     * share a FileUtils depends on that factory, not on this component.
     */
    private javax.inject.Provider<FileUtils> fileUtils;

    private javax.inject.Provider<DatabaseHelper> databaseHelper;
    private javax.inject.Provider<ApiClient> apiClient;
    private javax.inject.Provider<TaskDao> taskDao;
    private javax.inject.Provider<AttachmentDao> attachmentDao;
    private javax.inject.Provider<SharedPreferences> sharedPreferences;
    /**
     * Assigned as a side effect of the cast expression in initialize, and not cached here.
     */
    private javax.inject.Provider<SecurePreferences> securePreferences;
    private javax.inject.Provider<Database> database;
    private javax.inject.Provider<GatewayVersionStoreImpl> gatewayVersionStoreImpl;
    private javax.inject.Provider<FolderRepository> folderRepository;
    private javax.inject.Provider<AttachmentRepository> attachmentRepository;
    private javax.inject.Provider<WorkflowRepository> workflowRepository;
    private javax.inject.Provider<PriorityRepository> priorityRepository;
    private javax.inject.Provider<Preferences> preferences;
    private javax.inject.Provider<ProfilingDataSource> profilingDataSource;
    private javax.inject.Provider<ApprovalRepository> approvalRepository;
    private javax.inject.Provider<TaskCustomAttributeRepository> taskCustomAttributeRepository;
    private javax.inject.Provider<NowMruRepository> nowMruRepository;
    private javax.inject.Provider<TemplateInfoEntityMapper> templateInfoEntityMapper;
    private javax.inject.Provider<TaskDataManager> taskDataManager;

    private javax.inject.Provider<DelayedAction> delayedAction;
    private javax.inject.Provider<LogFolderStore> logFolderStore;
    private javax.inject.Provider<ContextService> contextService;
    private javax.inject.Provider<TaskLocalDataSource> taskLocalDataSource;
    private javax.inject.Provider<AccountProvider> accountProvider;
    private javax.inject.Provider<SessionSource> sessionSource;
    private javax.inject.Provider<SettingsDataSource> settingsDataSource;
    private javax.inject.Provider<GatewayVersionStore> gatewayVersionStore;
    private javax.inject.Provider<ApiServiceFactory> apiServiceFactory;
    private javax.inject.Provider<GatewayVersionSource> gatewayVersionSource;
    /**
     * Returned by dataSource(). The field name and the accessor name differ, so follow this
     * mapping when tracing a LoginService back to its factory.
     */
    private javax.inject.Provider<LoginService> remoteSource;
    private javax.inject.Provider<FormSource> formSource;
    private javax.inject.Provider<FolderEntityDataMapper> folderEntityDataMapper;
    private javax.inject.Provider<FolderSource> folderSource;
    private javax.inject.Provider<WorkflowDataMapper> workflowDataMapper;
    private javax.inject.Provider<UploadProgress> uploadProgress;
    /**
     * One of two Gson providers. This one is built around uploadProgress and goes to the workflow,
     * priority, approval-task and mode sources. formEntityMapper uses gsonBuilder instead.
     */
    private javax.inject.Provider<com.google.gson.Gson> gson;
    /**
     * Typed with the app.prefs WorkflowRepository, which is a different type from the
     * app.repository WorkflowRepository held in workflowRepository. Hence the full qualification.
     * workflowRepository() returns this field.
     */
    private javax.inject.Provider<app.prefs.WorkflowRepository> workflowDataSource;
    private javax.inject.Provider<PriorityRemoteSource> priorityRemoteSource;
    private javax.inject.Provider<app.prefs.PriorityRepository> prioritySource;
    private javax.inject.Provider<TaskEntityDataMapper> taskEntityDataMapper;
    private javax.inject.Provider<TaskCustomAttributeEntityMapper> taskCustomAttributeEntityMapper;
    private javax.inject.Provider<FormRepository> formRepository;
    private javax.inject.Provider<MruSearchRepository> mruSearchRepository;
    private javax.inject.Provider<CacheProvider> cacheProvider;
    private javax.inject.Provider<app.support.WorkTypeMapper> workTypeMapper;
    private javax.inject.Provider<ProfilingListener> profilingListener;
    private javax.inject.Provider<ProfilingFormatter> profilingFormatter;
    private javax.inject.Provider<OptionsSource> optionsSource;
    private javax.inject.Provider<DisplayFieldMapper> displayFieldMapper;
    private javax.inject.Provider<ProfilingDetailsMapper> profilingDetailsMapper;
    private javax.inject.Provider<ItemRepository> itemRepository;
    /**
     * Holds a WorkflowDataSource built by SessionStoreFactory3 and is returned by
     * workflowDataSource(). It is not the workflowDataSource field.
     */
    private javax.inject.Provider<WorkflowDataSource> taskFileSource;
    /**
     * Returned by storage() and typed TaskSettingsWriter, even though it is named coreRepository.
     */
    private javax.inject.Provider<TaskSettingsWriter> coreRepository;
    private javax.inject.Provider<AttachmentFileManager> attachmentFileManager;
    private javax.inject.Provider<ApprovalTaskSource> approvalTaskSource;
    private javax.inject.Provider<ApprovalDocumentSource> approvalDocumentSource;
    /**
     * Despite its name, this holds a LoginLogger from JobQueueFactory and is returned by
     * supportService().
     */
    private javax.inject.Provider<LoginLogger> jobQueue;

    private javax.inject.Provider<SessionItemRepository> sessionItemRepository;
    private javax.inject.Provider<SessionEntityMapper> sessionEntityMapper;
    private javax.inject.Provider<SessionRepository> sessionRepository;
    private javax.inject.Provider<ModeRepository> modeRepository;
    private javax.inject.Provider<SessionItemFieldMapper> sessionItemFieldMapper;
    /**
     * Two providers of the same mapper class with mirrored type arguments: ItemField to entity
     * here, entity to ItemField in the next field. Both are passed together to
     * sessionItemEntityMapper.
     */
    private javax.inject.Provider<SessionItemMapper<ItemField, SessionItemFieldEntity>> sessionItemMapperForward;
    private javax.inject.Provider<SessionItemMapper<SessionItemFieldEntity, ItemField>> sessionItemMapperReverse;
    private javax.inject.Provider<SessionLevelFieldMapper> sessionLevelFieldMapper;
    private javax.inject.Provider<TitleGenerationFieldMapper> titleGenerationFieldMapper;
    private javax.inject.Provider<SessionItemEntityMapper> sessionItemEntityMapper;
    private javax.inject.Provider<SessionStore> sessionStore;

    private javax.inject.Provider<SyncTask> syncTask;
    private javax.inject.Provider<ProfileSource> profileSource;
    /**
     * A second Gson, separate from gson and built without uploadProgress. Only formEntityMapper
     * consumes it.
     */
    private javax.inject.Provider<com.google.gson.Gson> gsonBuilder;
    private javax.inject.Provider<FormEntityMapper> formEntityMapper;
    private javax.inject.Provider<WorkTypeProfilingMapper> workTypeProfilingMapper;
    private javax.inject.Provider<NowMruSource> nowMruSource;
    private javax.inject.Provider<RemoteFormApi> remoteFormApi;
    private javax.inject.Provider<KeyValueStore2> keyValueStore2;
    private javax.inject.Provider<OpenIdAuthentication> openIdAuthentication;
    private javax.inject.Provider<NetworkUtility> networkUtility;
    private javax.inject.Provider<ReplyWithGoPresenter> replyWithGoPresenter;
    private javax.inject.Provider<TemplateStore> templateStore;
    private javax.inject.Provider<KeyValueStore> keyValueStore;
    private javax.inject.Provider<JobFileManager> jobFileManager;
    private javax.inject.Provider<JobRepository> jobRepository;

    /**
     * The only way to create the component, since its constructor is private.
     */
    public static final class Builder {
        private AppModule appModule;

        /**
         * Rejects null immediately with a NullPointerException from checkNotNull, instead of
         * failing later inside a factory.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException if appModule was never set. Every
         * call creates a new component with its own cached singletons.
         */
        public AppProvider build() {
            dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new AppComponentImpl(appModule);
        }

        /**
         * Private so that instances come only from builder().
         */
        private Builder() {}
    }

    /**
     * Each call returns an empty builder, and appModule must be set before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters. Each factory captures the Provider objects passed to it at this moment, so a
     * field must be assigned before any line that passes it on. Moving a line above its inputs
     * would hand null to that factory.
     */
    private void initialize(AppModule appModule) {
        // Caching the context means the module's context method runs at most once, however many of
        // the factories below ask for it.
        context = dagger.internal.DoubleCheck.provider(ContextFactory.create(appModule));
        // The asset manager is derived from the cached context provider, so it is built only after
        // the context has been resolved on first get().
        assetManager = dagger.internal.DoubleCheck.provider(ContextModuleFactory.create(appModule, context));
        // ExecutorSupplier.getInstance() runs right here, during initialize, while the
        // TaskExecutor itself is built only on the first get().
        taskExecutor = dagger.internal.DoubleCheck.provider(AuthTokenFactory.create(appModule, ExecutorSupplier.getInstance()));
        handlerSource = dagger.internal.DoubleCheck.provider(HandlerSource_Factory.create());
        // handlerSource must be assigned on the line above because ReaderFactory captures it. This
        // cached Provider is what provider() returns and what refreshAction and the feature
        // components pass to their tasks.
        handlerProvider = dagger.internal.DoubleCheck.provider(ReaderFactory.create(appModule, handlerSource));
        fileUtils = UtilsFactory.create(appModule, context);

        // apiClient, taskDao and attachmentDao below all take this cached helper, so they share
        // one DatabaseHelper.
        databaseHelper = dagger.internal.DoubleCheck.provider(ContextProvidesFactory1.create(appModule, context));
        apiClient = dagger.internal.DoubleCheck.provider(ConfigFactory2.create(appModule, databaseHelper));
        taskDao = dagger.internal.DoubleCheck.provider(LocalStoreFactory.create(appModule, databaseHelper));
        attachmentDao = dagger.internal.DoubleCheck.provider(DataProvidesFactory.create(appModule, databaseHelper));
        // This cached SharedPreferences feeds both the secure preferences and the preferences
        // factory, so both work on the same instance.
        sharedPreferences = dagger.internal.DoubleCheck.provider(SharedPreferencesFactory.createSharedPreferencesFactory(appModule, context));
        // The assignment stores the provider in the field and also yields a typed reference for
        // the database factory. This relies on SecurePreferencesFactory.create returning a
        // SecurePreferencesFactory; any other Provider type would make the cast throw
        // ClassCastException during construction.
        SecurePreferencesFactory securePreferencesFactory =
                (SecurePreferencesFactory) (securePreferences = SecurePreferencesFactory.create(sharedPreferences, context));

        // Needs apiClient, taskDao, attachmentDao, fileUtils and the secure preferences, so it
        // comes after all of them. Only fileUtils and the secure preferences are uncached inputs.
        database = dagger.internal.DoubleCheck.provider(
                RepositoryProvidesFactory0.create(
                        appModule,
                        apiClient,
                        taskDao,
                        attachmentDao,
                        fileUtils,
                        securePreferencesFactory
                )
        );

        // These singleton factories take no arguments, so they are fetched with getInstance or
        // create. DoubleCheck still caches each product per component.
        gatewayVersionStoreImpl = dagger.internal.DoubleCheck.provider(GatewayVersionStoreFactory.getInstance());
        folderRepository = dagger.internal.DoubleCheck.provider(FolderRepositoryFactory.create());
        attachmentRepository = dagger.internal.DoubleCheck.provider(AttachmentRepositoryProvider.getInstance());
        workflowRepository = dagger.internal.DoubleCheck.provider(ReportModelProvider.getInstance());
        priorityRepository = dagger.internal.DoubleCheck.provider(PriorityRepositoryFactory.create());

        // Most of the later factories take preferences. It depends on both sharedPreferences and
        // context, so those lines must precede it.
        preferences = dagger.internal.DoubleCheck.provider(SettingsFactory.create(appModule, sharedPreferences, context));
        profilingDataSource = dagger.internal.DoubleCheck.provider(DependentProviderFactory.create(preferences));

        approvalRepository = dagger.internal.DoubleCheck.provider(ApprovalRepositoryFactory.getInstance());
        taskCustomAttributeRepository = dagger.internal.DoubleCheck.provider(TaskCustomAttributeRepositoryProvider.getInstance());
        // Not wrapped in DoubleCheck, so taskDataManager gets whatever NowMruRepositoryFactory
        // yields on each get().
        nowMruRepository = NowMruRepositoryFactory.create(ReportModelFactory.getInstance());
        templateInfoEntityMapper = dagger.internal.DoubleCheck.provider(TemplateMapperFactory.create(appModule));

        // The hub of the graph, combining nearly every provider above.
        // ReportModelFactory.getInstance(), NowMruEntityMapper_Factory.create() and
        // TemplateInfoRepositoryFactory.create() are passed inline without DoubleCheck and without
        // a field, so their products are not cached by this component.
        taskDataManager = dagger.internal.DoubleCheck.provider(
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
                        ReportModelFactory.getInstance(),
                        nowMruRepository,
                        NowMruEntityMapper_Factory.create(),
                        TemplateInfoRepositoryFactory.create(),
                        templateInfoEntityMapper,
                        fileUtils
                )
        );

        // Exposed as delayedAction(). Because its inputs are providers, fileUtils, taskDataManager
        // and preferences are resolved only when delayedAction is first requested.
        delayedAction = dagger.internal.DoubleCheck.provider(
                UserProfileStoreFactory.create(
                        appModule,
                        fileUtils,
                        taskDataManager,
                        preferences
                )
        );

        logFolderStore = dagger.internal.DoubleCheck.provider(ContextRepositoryFactory.create(appModule, context, fileUtils));
        contextService = dagger.internal.DoubleCheck.provider(ContextServiceFactory2.create(appModule, context));
        taskLocalDataSource = dagger.internal.DoubleCheck.provider(AppConfigFactory.create(appModule, context));
        accountProvider = dagger.internal.DoubleCheck.provider(AccountProvider_Factory.create(context));

        // Must be assigned before profileSource, which captures it. accountProvider from the line
        // above is also an input here.
        sessionSource = dagger.internal.DoubleCheck.provider(DocumentRepositoryFactory.create(appModule, context, accountProvider, preferences));
        settingsDataSource = dagger.internal.DoubleCheck.provider(ConfigFactory.create(appModule, preferences));

        gatewayVersionStore = dagger.internal.DoubleCheck.provider(ParamFactory.create(appModule, gatewayVersionStoreImpl));

        // Cached, so every network-facing source below shares one ApiServiceFactory, and
        // apiServiceFactory() returns that same instance.
        apiServiceFactory = dagger.internal.DoubleCheck.provider(ApiServiceFactory_Factory.create(preferences, context));

        // Exposed as gatewayVersionSource(). It combines the shared ApiServiceFactory with
        // taskDataManager and preferences.
        gatewayVersionSource = dagger.internal.DoubleCheck.provider(
                SessionRepositoryFactory.create(appModule, apiServiceFactory, taskDataManager, preferences)
        );

        remoteSource = dagger.internal.DoubleCheck.provider(SessionStoreFactory2.create(appModule, context, apiServiceFactory, preferences));

        formSource = dagger.internal.DoubleCheck.provider(ProfileFactory.create(appModule, preferences));

        folderEntityDataMapper = dagger.internal.DoubleCheck.provider(FolderEntityDataMapper_Factory.create());
        // The mapper on the line above is created first because this factory captures it.
        folderSource = dagger.internal.DoubleCheck.provider(FolderMapperFactory.create(appModule, taskDataManager, folderEntityDataMapper, preferences));

        workflowDataMapper = dagger.internal.DoubleCheck.provider(WorkflowDataMapper_Factory.create());

        uploadProgress = dagger.internal.DoubleCheck.provider(UploadProgress_Factory.create(preferences));
        // gson depends on uploadProgress, so the two lines must stay in this order.
        gson = dagger.internal.DoubleCheck.provider(GsonFactory.create(appModule, uploadProgress));

        // Needs workflowDataMapper, apiServiceFactory, preferences and gson, so it sits after all
        // four.
        workflowDataSource = dagger.internal.DoubleCheck.provider(
                WorkflowServiceFactory.create(appModule, taskDataManager, workflowDataMapper, apiServiceFactory, preferences, gson)
        );

        priorityRemoteSource = dagger.internal.DoubleCheck.provider(ManagerFactory.create(appModule, context, preferences));

        // Uses the priorityRemoteSource from the line above plus uploadProgress and gson, so all
        // must already be assigned.
        prioritySource = dagger.internal.DoubleCheck.provider(
                WorkOrderRepositoryFactory.create(appModule, taskDataManager, apiServiceFactory, priorityRemoteSource, preferences, uploadProgress, gson)
        );

        taskEntityDataMapper = dagger.internal.DoubleCheck.provider(TaskEntityDataMapper_Factory.create());
        taskCustomAttributeEntityMapper = dagger.internal.DoubleCheck.provider(TaskCustomAttributeEntityMapper_Factory.create());

        // Both entity mappers from the two lines above are captured here and are shared with no
        // other consumer in this component.
        formRepository = dagger.internal.DoubleCheck.provider(
                TaskControllerFactory.createTaskControllerFactory(
                        appModule, context, fileUtils, taskDataManager,
                        taskEntityDataMapper, preferences,
                        taskCustomAttributeEntityMapper
                )
        );

        mruSearchRepository = dagger.internal.DoubleCheck.provider(DataSourceProvidesFactory.create(appModule));
        // mruSearchRepository on the line above must exist first. The resulting cacheProvider is
        // shared by profilingListener, optionsSource and syncTask.
        cacheProvider = dagger.internal.DoubleCheck.provider(RepositoryProvidesFactory1.create(appModule, mruSearchRepository, preferences));

        // Takes the same six inputs as syncTask further down, in a different order, so both see
        // one shared cacheProvider and taskLocalDataSource.
        profilingListener = dagger.internal.DoubleCheck.provider(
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

        profilingFormatter = dagger.internal.DoubleCheck.provider(UtilsFactory2.create(appModule));

        // optionsSource is built on profilingListener, profilingFormatter, cacheProvider and
        // settingsDataSource, so all four appear above it.
        optionsSource = dagger.internal.DoubleCheck.provider(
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

        displayFieldMapper = dagger.internal.DoubleCheck.provider(DisplayFieldMapperFactory.create(appModule));
        // displayFieldMapper is shared here and with sessionItemEntityMapper. The custom field
        // mapper factory is passed inline and is not cached.
        profilingDetailsMapper = dagger.internal.DoubleCheck.provider(
                ProfilingDetailsMapper_Factory.create(displayFieldMapper, CustomFieldMapper_Factory.create())
        );

        // Shares the cached profilingDetailsMapper and profilingFormatter. The ItemHelper factory
        // is passed uncached.
        itemRepository = dagger.internal.DoubleCheck.provider(
                ProfilingDetailsServiceFactory.create(
                        appModule,
                        taskDataManager,
                        preferences,
                        profilingDetailsMapper,
                        profilingFormatter,
                        ItemHelper_Factory.create()
                )
        );

        taskFileSource = dagger.internal.DoubleCheck.provider(
                SessionStoreFactory3.create(appModule, context, taskDataManager, fileUtils, preferences)
        );

        coreRepository = dagger.internal.DoubleCheck.provider(CoreRepositoryFactory.create(appModule, taskDataManager, taskLocalDataSource));
        attachmentFileManager = dagger.internal.DoubleCheck.provider(FileUtilsFactory.create(appModule, fileUtils));
        // Takes the same inputs as approvalDocumentSource below plus gson. Both share one cached
        // attachmentFileManager.
        approvalTaskSource = dagger.internal.DoubleCheck.provider(
                SessionManagerFactory2.create(appModule, taskDataManager, preferences, apiServiceFactory, attachmentFileManager, gson)
        );
        approvalDocumentSource = dagger.internal.DoubleCheck.provider(
                SessionStateFactory.create(appModule, taskDataManager, preferences, apiServiceFactory, attachmentFileManager)
        );

        // The field named jobQueue is the LoginLogger that supportService() returns.
        jobQueue = dagger.internal.DoubleCheck.provider(JobQueueFactory.create(appModule));

        // Fully qualified because the simple name FolderRepositoryFactory already refers to the
        // imported app.repository class used for folderRepository. This one takes the module.
        sessionItemRepository = dagger.internal.DoubleCheck.provider(app.di2.FolderRepositoryFactory.create(appModule));

        sessionEntityMapper = dagger.internal.DoubleCheck.provider(SessionEntityMapperFactory.create(appModule));
        // sessionEntityMapper is cached, so this repository and modeRepository below use the same
        // mapper instance.
        sessionRepository = dagger.internal.DoubleCheck.provider(SessionEntityFactory.create(appModule, sessionItemRepository, sessionEntityMapper));

        // Exposed as modeRepository(). It reuses sessionRepository, sessionEntityMapper and gson
        // from above.
        modeRepository = dagger.internal.DoubleCheck.provider(
                SessionManagerFactory.create(appModule, sessionRepository, preferences, apiServiceFactory, sessionEntityMapper, taskLocalDataSource, gson)
        );

        // The one cached field mapper is fed to both SessionItemMapper providers below.
        sessionItemFieldMapper = dagger.internal.DoubleCheck.provider(SessionItemFieldMapperFactory.create(appModule));

        // Item Mappers
        sessionItemMapperForward = SessionItemMapper_Factory.create(sessionItemFieldMapper);
        // The same factory and field mapper as the line above, assigned to the reverse type
        // arguments. Neither provider is cached, so every get() is served directly by
        // SessionItemMapper_Factory.
        sessionItemMapperReverse = SessionItemMapper_Factory.create(sessionItemFieldMapper);

        sessionLevelFieldMapper = dagger.internal.DoubleCheck.provider(SessionLevelFieldMapperFactory.createSessionLevelFieldMapperFactory(appModule));
        titleGenerationFieldMapper = dagger.internal.DoubleCheck.provider(TitleGenerationFieldMapperFactory.create(appModule));

        // Collects the display, forward, reverse, session-level and title mappers, so all five
        // must already be assigned.
        sessionItemEntityMapper = dagger.internal.DoubleCheck.provider(
                SessionItemEntityMapperFactory.create(
                        appModule,
                        displayFieldMapper,
                        sessionItemMapperForward,
                        sessionItemMapperReverse,
                        sessionLevelFieldMapper,
                        titleGenerationFieldMapper
                )
        );

        // Exposed as sessionStore(). It uses sessionItemRepository, not sessionRepository,
        // together with the entity mapper from the line above.
        sessionStore = dagger.internal.DoubleCheck.provider(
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

        // Exposed as syncTask(). It is built from the same provider set as profilingListener.
        syncTask = dagger.internal.DoubleCheck.provider(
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

        // Depends on sessionSource and taskLocalDataSource, both assigned earlier in initialize.
        profileSource = dagger.internal.DoubleCheck.provider(
                ContextStoreFactory.create(
                        appModule,
                        preferences,
                        context,
                        sessionSource,
                        taskLocalDataSource
                )
        );

        // The only consumer of this Gson is formEntityMapper on the next line.
        gsonBuilder = dagger.internal.DoubleCheck.provider(GsonBuilderFactory.create(appModule));

        formEntityMapper = dagger.internal.DoubleCheck.provider(FormEntityMapperFactory.create(appModule, gsonBuilder));
        workTypeProfilingMapper = dagger.internal.DoubleCheck.provider(WorkTypeProfilingMapper_Factory.create());

        // NowMruEntityMapper_Factory.create() is called again here, so this source gets its own
        // uncached mapper provider, not the one given to taskDataManager.
        nowMruSource = dagger.internal.DoubleCheck.provider(
                FormSyncRepositoryFactory.create(
                        appModule,
                        taskDataManager, formEntityMapper,
                        NowMruEntityMapper_Factory.create(), workTypeProfilingMapper
                )
        );

        // Captures nowMruSource from the line above, so the two lines must stay in this order.
        remoteFormApi = dagger.internal.DoubleCheck.provider(
                ServiceProvidesFactory0.create(
                        appModule,
                        apiServiceFactory,
                        nowMruSource,
                        uploadProgress
                )
        );

        keyValueStore2 = dagger.internal.DoubleCheck.provider(ConfigFactory3.create(appModule, preferences));
        openIdAuthentication = dagger.internal.DoubleCheck.provider(ContextServiceFactory.create(appModule, context, preferences));
        networkUtility = dagger.internal.DoubleCheck.provider(DatabaseFactory.create(appModule, context));
        replyWithGoPresenter = dagger.internal.DoubleCheck.provider(ReplyWithGoPresenterFactory.create(appModule, context, preferences));
        // Shares the cached templateInfoEntityMapper with taskDataManager.
        templateStore = dagger.internal.DoubleCheck.provider(
                TemplateInfoFactory.create(
                        appModule,
                        taskDataManager,
                        templateInfoEntityMapper
                )
        );

        keyValueStore = dagger.internal.DoubleCheck.provider(DataUtilsFactory.create(appModule, fileUtils));
        jobFileManager = dagger.internal.DoubleCheck.provider(JobFileManager_Factory.create(fileUtils));

        // jobFileManager from the line above must be assigned first.
        jobRepository = dagger.internal.DoubleCheck.provider(
                ServiceFactory2.create(appModule, taskDataManager, apiServiceFactory, jobFileManager)
        );

        // No factory above takes this provider, so its position at the end does not affect any
        // other field.
        workTypeMapper = dagger.internal.DoubleCheck.provider(app.support.WorkTypeMapperFactory.create());
    }

    /**
     * Each accessor below returns get() on one field. For DoubleCheck fields, repeated calls give
     * the same instance.
     */
    @Override
    public NowMruSource nowMruSource() { return nowMruSource.get(); }

    @Override
    public ContextService contextService() { return contextService.get(); }

    @Override
    public SyncTask syncTask() { return syncTask.get(); }

    @Override
    public DelayedAction delayedAction() { return delayedAction.get(); }

    /**
     * Returns the remoteSource field, not a field named dataSource.
     */
    @Override
    public LoginService dataSource() { return remoteSource.get(); }

    @Override
    public RemoteFormApi remoteFormApi() { return remoteFormApi.get(); }

    @Override
    public KeyValueStore2 keyValueStore2() { return keyValueStore2.get(); }

    @Override
    public SharedPreferences sharedPreferences() { return sharedPreferences.get(); }

    @Override
    public SessionSource sessionSource() { return sessionSource.get(); }

    /**
     * Returns the coreRepository field.
     */
    @Override
    public TaskSettingsWriter storage() { return coreRepository.get(); }

    @Override
    public FolderSource folderSource() { return folderSource.get(); }

    @Override
    public LogFolderStore logFolderStore() { return logFolderStore.get(); }

    @Override
    public TemplateStore templateStore() { return templateStore.get(); }

    @Override
    public AssetManager assetManager() { return assetManager.get(); }

    @Override
    public ModeRepository modeRepository() { return modeRepository.get(); }

    @Override
    public TaskExecutor taskExecutor() { return taskExecutor.get(); }

    @Override
    public GatewayVersionSource gatewayVersionSource() { return gatewayVersionSource.get(); }

    @Override
    public OptionsSource optionsSource() { return optionsSource.get(); }

    /**
     * Returns prioritySource, the app.prefs PriorityRepository. The priorityRepository field of
     * the app.repository type is used only by taskDataManager.
     */
    @Override
    public app.prefs.PriorityRepository priorityRepository() { return prioritySource.get(); }

    /**
     * Returns workflowDataSource, not the app.repository workflowRepository field.
     */
    @Override
    public app.prefs.WorkflowRepository workflowRepository() { return workflowDataSource.get(); }

    /**
     * Returns the jobQueue field.
     */
    @Override
    public LoginLogger supportService() { return jobQueue.get(); }

    @Override
    public Context context() { return context.get(); }

    @Override
    public ApprovalTaskSource approvalTaskSource() { return approvalTaskSource.get(); }

    @Override
    public FormSource formSource() { return formSource.get(); }

    @Override
    public TaskDataManager taskDataManager() { return taskDataManager.get(); }

    @Override
    public TaskLocalDataSource taskLocalDataSource() { return taskLocalDataSource.get(); }

    @Override
    public ApiServiceFactory apiServiceFactory() { return apiServiceFactory.get(); }

    @Override
    public SettingsDataSource settingsDataSource() { return settingsDataSource.get(); }

    @Override
    public FormRepository formRepository() { return formRepository.get(); }

    @Override
    public KeyValueStore keyValueStore() { return keyValueStore.get(); }

    @Override
    public ApprovalDocumentSource approvalDocumentSource() { return approvalDocumentSource.get(); }

    @Override
    public NetworkUtility networkUtility() { return networkUtility.get(); }

    @Override
    public JobRepository jobRepository() { return jobRepository.get(); }

    // Built anew on every call
    @Override
    public RefreshAction refreshAction() {
        // Each of the three arguments is cached, so every new RefreshAction shares the same log
        // folder store, executor and handler provider.
        return new RefreshAction(logFolderStore.get(), taskExecutor.get(), handlerProvider.get());
    }

    @Override
    public SessionStore sessionStore() { return sessionStore.get(); }

    @Override
    public OpenIdAuthentication openIdAuthentication() { return openIdAuthentication.get(); }

    @Override
    public ReplyWithGoPresenter replyPresenter() { return replyWithGoPresenter.get(); }

    /**
     * Feature components pass this result into their tasks next to taskExecutor().
     */
    @Override
    public Provider provider() { return handlerProvider.get(); }

    /**
     * Returns taskFileSource, not the field named workflowDataSource.
     */
    @Override
    public WorkflowDataSource workflowDataSource() { return taskFileSource.get(); }

    @Override
    public ItemRepository itemRepository() { return itemRepository.get(); }

    @Override
    public Preferences preferences() { return preferences.get(); }

    @Override
    public ProfileSource profileSource() {
        // Reads the cached ProfileSource through this, which makes no difference here.
        return this.profileSource.get();
    }

    @Override
    public CacheProvider cacheProvider() { return cacheProvider.get(); }

    @Override
    public app.support.WorkTypeMapper workTypeMapper() { return workTypeMapper.get(); }

    /**
     * Wiring happens once, here. After construction every field is assigned, and no object is
     * created until its first get().
     */
    private AppComponentImpl(AppModule appModule) {
        initialize(appModule);
    }
}
