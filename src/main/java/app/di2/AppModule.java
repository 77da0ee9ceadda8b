/*
 * Supplies the objects of the application graph, with each method taking its dependencies as
 * parameters. Most methods construct a new object. A few return one of their arguments under an
 * interface type, or ask the framework or AnalyticsTracker.getInstance for the object. Data flows
 * from a few roots: the application context, the private SharedPreferences file wrapped in
 * SecurePreferences, the DatabaseHelper of the legacy database, FileUtils on the external files
 * directory, and the two Gson instances. TaskDataManager is built from many repositories and is
 * then passed into most of the higher-level sources, so the order in which objects are made
 * follows these parameter dependencies alone.
 */
package app.di2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;

import com.brilatro.android.data.entity.mapper.DisplayFieldMapper;
import com.brilatro.android.data.entity.mapper.FolderEntityDataMapper;
import com.brilatro.android.data.entity.mapper.FormEntityMapper;
import com.brilatro.android.data.entity.mapper.NowMruEntityMapper;
import com.brilatro.android.data.entity.mapper.ProfilingDetailsMapper;
import com.brilatro.android.data.entity.mapper.SessionEntityMapper;
import com.brilatro.android.data.entity.mapper.SessionItemEntityMapper;
import com.brilatro.android.data.entity.mapper.SessionItemFieldMapper;
import com.brilatro.android.data.entity.mapper.SessionItemMapper;
import com.brilatro.android.data.entity.mapper.SessionLevelFieldMapper;
import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import com.brilatro.android.data.entity.mapper.TitleGenerationFieldMapper;
import com.brilatro.android.data.entity.mapper.WorkTypeProfilingMapper;
import com.brilatro.android.data.entity.mapper.WorkflowDataMapper;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemFieldEntity;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.AttachmentFileManager;
import com.brilatro.android.data.utils.DictionaryDeserializer;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.JobFileManager;
import com.brilatro.android.data.utils.ProfilingFormatter;
import com.brilatro.android.data.utils.SecurePreferences;
import com.brilatro.android.data.utils.UploadProgress;
import com.brilatro.android.presenter.ReplyWithGoPresenter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.Map;

import app.api.ApiClient;
import app.auth.AuthStateManager;
import app.auth.OpenIdAuthentication;
import app.core.AccountSyncManager;
import app.core.AnalyticsTracker;
import app.core.ApprovalActionRepository;
import app.core.ApprovalDocumentRepository;
import app.core.AttachmentDownloader;
import app.core.GatewayVersionRepository;
import app.core.JsonFileStore;
import app.core.LogFolderRepository;
import app.core.LoginRepository;
import app.core.ManagedConfigSync;
import app.core.MigrationRunner;
import app.core.PriorityDataRepository;
import app.core.ProfilingListener;
import app.core.ProfilingRepository;
import app.core.ProfilingSync;
import app.core.SearchHistoryRepository;
import app.core.SessionRightsService;
import app.core.SettingsDataRepository;
import app.core.SettingsProvider;
import app.core.SettingsRepository;
import app.core.TaskRepositoryImpl;
import app.core.TaskStatsUpdater;
import app.core.TemplateRepository;
import app.core.TemplateRepository2;
import app.database.Database;
import app.db.AttachmentDao;
import app.db.DatabaseHelper;
import app.db.TaskDao;
import app.handler.HandlerSource;
import app.location.LocationSyncer;
import app.model2.ItemField;
import app.prefs.ApprovalDocumentSource;
import app.prefs.ApprovalTaskSource;
import app.prefs.CacheProvider;
import app.prefs.ContextService;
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
import app.prefs.LoginService;
import app.prefs.ModeRepository;
import app.prefs.NowMruSource;
import app.prefs.OptionsSource;
import app.prefs.Preferences;
import app.prefs.PriorityRepository;
import app.prefs.ProfileSource;
import app.prefs.RemoteFormApi;
import app.prefs.SessionSource;
import app.prefs.SessionStore;
import app.prefs.SettingsDataSource;
import app.prefs.SyncTask;
import app.prefs.TaskLocalDataSource;
import app.prefs.TaskSettingsWriter;
import app.prefs.TemplateStore;
import app.prefs.WorkflowDataSource;
import app.prefs.WorkflowRepository;
import app.remote.PriorityRemoteSource;
import app.repository.ApprovalRepository;
import app.repository.AttachmentRepository;
import app.repository.FolderRepository;
import app.repository.GatewayVersionStore;
import app.repository.GatewayVersionStoreImpl;
import app.repository.MruSearchRepository;
import app.repository.MruSearchRepositoryImpl;
import app.repository.NowMruRepository;
import app.repository.ProfilingDataSource;
import app.repository.SessionItemRepository;
import app.repository.SessionItemRepositoryImpl;
import app.repository.SessionRepository;
import app.repository.SessionRepositoryImpl;
import app.repository.TaskCustomAttributeRepository;
import app.repository.TaskDataManager;
import app.repository.TemplateInfoRepository;
import app.support.LoginLogger;
import app.task.Provider;
import app.task.TaskExecutor;
import app.util.AccountProvider;
import app.util.NetworkUtility;
import executor.AndroidExecutor;

/**
 * The application graph's module: the factories of this package call one method each, and every
 * method builds a new object from its arguments (the components keep what must be single).
 * Everything Context-based traces back to the application passed in.
 */
public class AppModule {

    /**
     * Name of the preferences file every part of the app reads its settings from.
     */
    static final String PREFERENCES_NAME = "BrilaTroGoPreferences";

    /**
     * The OpenID client this app signs in as, and the scopes it asks for; the redirect URIs use
     * the app's package name as their scheme.
     */
    static final String OPENID_CLIENT_ID = "brilatro.android";
    /**
     * The scopes are separated by spaces, as OAuth 2.0 expects. offline_access is the OpenID
     * Connect scope that asks for a refresh token, so a session can be renewed without a new
     * sign-in.
     */
    static final String OPENID_SCOPES = "openid profile email offline_access";

    /**
     * Set once in the constructor and never replaced; it is the only state the module keeps.
     */
    private final Application application;

    /**
     * The parameter type admits only an Application, so no activity context can enter the graph
     * through this module.
     */
    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * Hands out the Application as a plain Context. Because the Application lives as long as the
     * process, objects built below may keep it without holding any activity in memory.
     */
    Context provideAppContext() {
        return application;
    }

    /**
     * The AssetManager comes from whatever Context is injected, which through provideAppContext is
     * the application's. It reads the files packed into the app's assets.
     */
    AssetManager provideAssetManager(Context context) {
        return context.getAssets();
    }

    /**
     * Builds no new object: the AndroidExecutor passed in is returned as the TaskExecutor, so both
     * types resolve to the same instance for one call.
     */
    TaskExecutor bindCallback(AndroidExecutor executor) {
        return executor;
    }

    /**
     * Returns the given HandlerSource as the task package's Provider. This Provider is
     * app.task.Provider, not the javax.inject Provider that the factories implement.
     */
    Provider bindSessionCallback(HandlerSource handlerSource) {
        return handlerSource;
    }

    /**
     * Opens the one named preferences file in MODE_PRIVATE, so only this app can read it. Within a
     * process, Android returns the same SharedPreferences object for the same name.
     */
    SharedPreferences provideSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Wraps the raw SharedPreferences in SecurePreferences, which also takes the Context, and
     * hands the wrapper out under the Preferences interface.
     */
    Preferences provideSettings(SharedPreferences preferences, Context context) {
        return new SecurePreferences(preferences, context);
    }

    FileUtils provideFilesDir(Context context) {
        // null selects the root of the app's external files directory.
        return new FileUtils(context.getExternalFilesDir(null).toString());
    }

    /**
     * Roots the legacy database chain: ApiClient, TaskDao and AttachmentDao below each receive a
     * DatabaseHelper, and Database combines all three.
     */
    DatabaseHelper provideTokenStorage(Context context) {
        return new DatabaseHelper(context);
    }

    /**
     * Wraps the helper so that Database can reach it as client.database when it drops the legacy
     * tables.
     */
    ApiClient provideSessionClient(DatabaseHelper databaseHelper) {
        return new ApiClient(databaseHelper);
    }

    /**
     * Through this helper, the DAO reads the legacy task table for Database.findLegacyTasks and
     * clears it for migrateLegacyTables.
     */
    TaskDao provideTokenProvider(DatabaseHelper databaseHelper) {
        return new TaskDao(databaseHelper);
    }

    /**
     * Reads the legacy attachments of each task id for Database.findLegacyAttachments.
     */
    AttachmentDao provideTokenStore(DatabaseHelper databaseHelper) {
        return new AttachmentDao(databaseHelper);
    }

    /**
     * Asks for the concrete SecurePreferences rather than the Preferences interface. Database
     * reads the signed-in author's GUID from these preferences for each task it converts.
     */
    Database provideSessionManager(ApiClient apiClient, TaskDao taskDao, AttachmentDao attachmentDao,
                                   FileUtils fileUtils, SecurePreferences securePreferences) {
        return new Database(apiClient, taskDao, attachmentDao, fileUtils, securePreferences);
    }

    /**
     * Builds a mapper with no dependencies. TaskDataManager and TemplateRepository below both
     * receive a TemplateInfoEntityMapper.
     */
    TemplateInfoEntityMapper provideTemplateInfoEntityMapper() {
        return new TemplateInfoEntityMapper();
    }

    /**
     * The constructor takes the client and the database first and the context third, and the
     * approval repository before the profiling source.
     */
    TaskDataManager provideSessionRepository(Context context, ApiClient apiClient, Database database,
                                             GatewayVersionStoreImpl gatewayVersionStore,
                                             FolderRepository folderRepository,
                                             AttachmentRepository attachmentRepository,
                                             app.repository.WorkflowRepository workflowRepository,
                                             app.repository.PriorityRepository priorityRepository,
                                             ProfilingDataSource profilingDataSource,
                                             ApprovalRepository approvalRepository,
                                             TaskCustomAttributeRepository taskCustomAttributeRepository,
                                             app.repository.FormRepository formRepository,
                                             NowMruRepository nowMruRepository,
                                             NowMruEntityMapper nowMruMapper,
                                             TemplateInfoRepository templateInfoRepository,
                                             TemplateInfoEntityMapper templateMapper,
                                             FileUtils fileUtils) {
        // Many providers below take this TaskDataManager as a parameter. None of its seventeen
        // arguments may in turn depend on one of them, or the graph would form a cycle.
        return new TaskDataManager(apiClient, database, context, gatewayVersionStore, folderRepository,
                attachmentRepository, workflowRepository, priorityRepository, approvalRepository,
                profilingDataSource, taskCustomAttributeRepository, formRepository, nowMruRepository,
                nowMruMapper, templateInfoRepository, templateMapper, fileUtils);
    }

    /**
     * Exposes the same GatewayVersionStoreImpl under the GatewayVersionStore interface, while
     * TaskDataManager asks for the implementation type directly.
     */
    GatewayVersionStore bindSessionState(GatewayVersionStoreImpl gatewayVersionStore) {
        return gatewayVersionStore;
    }

    /**
     * Returns a MigrationRunner as a DelayedAction. It gets the TaskDataManager, which also holds
     * the legacy Database, alongside FileUtils and the preferences.
     */
    DelayedAction provideFileRepository(FileUtils fileUtils, TaskDataManager taskDataManager,
                                        Preferences preferences) {
        return new MigrationRunner(fileUtils, taskDataManager, preferences);
    }

    /**
     * Builds a LogFolderRepository on the context and FileUtils and hands it out as a
     * LogFolderStore.
     */
    LogFolderStore provideNetworkRepository(Context context, FileUtils fileUtils) {
        return new LogFolderRepository(context, fileUtils);
    }

    /**
     * Builds nothing with new: the TaskLocalDataSource is whatever AnalyticsTracker.getInstance
     * returns for the context. ProfilingSync, TaskStatsUpdater, SessionRightsService and
     * ManagedConfigSync below all receive a TaskLocalDataSource.
     */
    TaskLocalDataSource provideAssetsRepository(Context context) {
        return AnalyticsTracker.getInstance(context);
    }

    /**
     * Builds an AccountSyncManager and shows it to the graph as a SessionSource; ManagedConfigSync
     * below takes it.
     */
    SessionSource provideDocumentRepository(Context context, AccountProvider accountProvider,
                                            Preferences preferences) {
        return new AccountSyncManager(context, accountProvider, preferences);
    }

    /**
     * Builds a SettingsRepository over the preferences alone. SettingsDataRepository below
     * receives it as its SettingsDataSource.
     */
    SettingsDataSource provideCredentialsRepository(Preferences preferences) {
        return new SettingsRepository(preferences);
    }

    /**
     * GatewayVersionRepository combines the service factory, the TaskDataManager and the
     * preferences.
     */
    GatewayVersionSource provideUploadRepository(ApiServiceFactory apiServiceFactory,
                                                 TaskDataManager taskDataManager, Preferences preferences) {
        return new GatewayVersionRepository(apiServiceFactory, taskDataManager, preferences);
    }

    /**
     * LoginRepository needs the Context besides the service factory and the preferences.
     */
    LoginService provideAccountRepository(Context context, ApiServiceFactory apiServiceFactory,
                                          Preferences preferences) {
        return new LoginRepository(context, apiServiceFactory, preferences);
    }

    /**
     * The FormSource is a SettingsProvider that needs only the preferences.
     */
    FormSource provideUserRepository(Preferences preferences) {
        return new SettingsProvider(preferences);
    }

    /**
     * Fully qualified because app.repository.FolderRepository, imported above and passed to
     * TaskDataManager, has the same simple name.
     */
    FolderSource provideFolderRepository(TaskDataManager taskDataManager,
                                         FolderEntityDataMapper folderEntityDataMapper, Preferences preferences) {
        return new app.core.FolderRepository(taskDataManager, folderEntityDataMapper, preferences);
    }

    /**
     * Dates go through the given adapter, raw maps through DictionaryDeserializer.
     */
    Gson provideGson(UploadProgress dateAdapter) {
        // The anonymous TypeToken subclass captures the raw Map type, so the
        // DictionaryDeserializer applies where the declared type is the raw Map. Every Date this
        // Gson reads or writes goes through the UploadProgress adapter.
        return new GsonBuilder().registerTypeAdapter(Date.class, dateAdapter)
                .registerTypeAdapter(new TypeToken<Map>() {}.getType(), new DictionaryDeserializer()).create();
    }

    /**
     * The plain Gson the form mapper reads form definitions with.
     */
    Gson provideGsonBuilder() {
        // No adapters are registered here, so unlike provideGson, dates and maps go through Gson's
        // built-in handling.
        return new GsonBuilder().create();
    }

    /**
     * Fully qualified to build app.core.WorkflowRepository rather than
     * app.repository.WorkflowRepository, which TaskDataManager takes. The imported
     * app.prefs.WorkflowRepository is only the return type.
     */
    WorkflowRepository provideWorkflowService(TaskDataManager taskDataManager, WorkflowDataMapper mapper,
                                              ApiServiceFactory apiServiceFactory, Preferences preferences,
                                              Gson gson) {
        return new app.core.WorkflowRepository(taskDataManager, mapper, apiServiceFactory, preferences, gson);
    }

    /**
     * Returns a concrete PriorityRemoteSource, built on the context and the preferences;
     * provideWorkflowRepository below takes it.
     */
    PriorityRemoteSource provideAuthRepository(Context context, Preferences preferences) {
        return new PriorityRemoteSource(context, preferences);
    }

    /**
     * Returns a PriorityDataRepository as the app.prefs PriorityRepository. Along with a Gson, it
     * receives UploadProgress, the same type that provideGson registers as its Date adapter.
     */
    PriorityRepository provideWorkflowRepository(TaskDataManager taskDataManager,
                                                 ApiServiceFactory apiServiceFactory,
                                                 PriorityRemoteSource priorityRemoteSource,
                                                 Preferences preferences, UploadProgress uploadProgress,
                                                 Gson gson) {
        return new PriorityDataRepository(taskDataManager, apiServiceFactory, priorityRemoteSource,
                preferences, uploadProgress, gson);
    }

    /**
     * The FormRepository here is the imported app.prefs type, implemented by TaskRepositoryImpl.
     * TaskDataManager instead takes app.repository.FormRepository.
     */
    FormRepository provideTaskEntityRepository(Context context, FileUtils fileUtils,
                                               TaskDataManager taskDataManager, TaskEntityDataMapper taskMapper,
                                               Preferences preferences,
                                               TaskCustomAttributeEntityMapper customAttributeMapper) {
        return new TaskRepositoryImpl(context, fileUtils, taskDataManager, taskMapper, preferences,
                customAttributeMapper);
    }

    /**
     * Builds an MruSearchRepositoryImpl with no dependencies; SearchHistoryRepository below wraps
     * it.
     */
    MruSearchRepository provideSessionSource() {
        return new MruSearchRepositoryImpl();
    }

    /**
     * Builds a SearchHistoryRepository over the MRU repository and the preferences. Both
     * ProfilingSync providers and SettingsDataRepository receive it as a CacheProvider.
     */
    CacheProvider provideLocalRepository(MruSearchRepository mruSearchRepository, Preferences preferences) {
        return new SearchHistoryRepository(mruSearchRepository, preferences);
    }

    /**
     * Each call builds its own ProfilingSync, as provideSearchRepository does from the same
     * arguments, so the ProfilingListener and the SyncTask are separate objects unless the
     * component keeps one. The constructor takes the TaskDataManager and the preferences before
     * the service factory.
     */
    ProfilingListener provideTaskRepository(ApiServiceFactory apiServiceFactory, TaskDataManager taskDataManager,
                                            Preferences preferences, CacheProvider cacheProvider,
                                            TaskLocalDataSource taskLocalDataSource, Context context) {
        return new ProfilingSync(taskDataManager, preferences, apiServiceFactory, cacheProvider,
                taskLocalDataSource, context);
    }

    /**
     * Builds a ProfilingSync in the same way as provideTaskRepository but exposes it as a
     * SyncTask; the two providers differ only in the order of their parameters.
     */
    SyncTask provideSearchRepository(TaskDataManager taskDataManager, Preferences preferences,
                                     ApiServiceFactory apiServiceFactory, CacheProvider cacheProvider,
                                     TaskLocalDataSource taskLocalDataSource, Context context) {
        return new ProfilingSync(taskDataManager, preferences, apiServiceFactory, cacheProvider,
                taskLocalDataSource, context);
    }

    /**
     * Builds a ProfilingFormatter with no dependencies. The options source, the profiling
     * repository and the session item store below all take one.
     */
    ProfilingFormatter provideProfilingFormatter() {
        return new ProfilingFormatter();
    }

    /**
     * SettingsDataRepository depends on the SettingsDataSource, the ProfilingListener and the
     * CacheProvider built above, so those must be resolvable first.
     */
    OptionsSource provideSyncManager(Context context, ApiServiceFactory apiServiceFactory,
                                     Preferences preferences, SettingsDataSource settingsDataSource,
                                     ProfilingListener profilingListener, ProfilingFormatter profilingFormatter,
                                     CacheProvider cacheProvider) {
        return new SettingsDataRepository(context, apiServiceFactory, preferences, settingsDataSource,
                profilingListener, profilingFormatter, cacheProvider);
    }

    /**
     * Builds a mapper with no dependencies; SessionItemEntityMapper below takes it.
     */
    DisplayFieldMapper provideDisplayFieldMapper() {
        return new DisplayFieldMapper();
    }

    /**
     * Builds a ProfilingRepository, which gets the LocationSyncer alongside the mapper and the
     * formatter, and hands it out as an ItemRepository.
     */
    ItemRepository provideProfilingRepository(TaskDataManager taskDataManager, Preferences preferences,
                                              ProfilingDetailsMapper mapper, ProfilingFormatter formatter,
                                              LocationSyncer locationSyncer) {
        return new ProfilingRepository(taskDataManager, preferences, mapper, formatter, locationSyncer);
    }

    /**
     * Fully qualified to build app.core.AttachmentRepository, not the app.repository one that
     * TaskDataManager takes; it is exposed as a WorkflowDataSource.
     */
    WorkflowDataSource provideCacheService(Context context, TaskDataManager taskDataManager,
                                           FileUtils fileUtils, Preferences preferences) {
        return new app.core.AttachmentRepository(context, taskDataManager, fileUtils, preferences);
    }

    /**
     * TaskStatsUpdater pairs the TaskDataManager with the TaskLocalDataSource obtained from
     * AnalyticsTracker.getInstance.
     */
    TaskSettingsWriter provideFormRepository(TaskDataManager taskDataManager,
                                             TaskLocalDataSource taskLocalDataSource) {
        return new TaskStatsUpdater(taskDataManager, taskLocalDataSource);
    }

    /**
     * Builds an AttachmentFileManager on FileUtils; both approval sources below take one.
     */
    AttachmentFileManager provideFileCache(FileUtils fileUtils) {
        return new AttachmentFileManager(fileUtils);
    }

    /**
     * ApprovalActionRepository takes a Gson, which ApprovalDocumentRepository below does not.
     */
    ApprovalTaskSource provideApprovalTaskSource(TaskDataManager taskDataManager, Preferences preferences,
                                                 ApiServiceFactory apiServiceFactory,
                                                 AttachmentFileManager attachmentFileManager, Gson gson) {
        return new ApprovalActionRepository(taskDataManager, preferences, apiServiceFactory,
                attachmentFileManager, gson);
    }

    /**
     * Takes the same arguments as the approval task source, minus the Gson.
     */
    ApprovalDocumentSource provideApprovalDocumentSource(TaskDataManager taskDataManager,
                                                         Preferences preferences,
                                                         ApiServiceFactory apiServiceFactory,
                                                         AttachmentFileManager attachmentFileManager) {
        return new ApprovalDocumentRepository(taskDataManager, preferences, apiServiceFactory,
                attachmentFileManager);
    }

    LoginLogger provideLogger() {
        return new LoginLogger();
    }

    /**
     * Builds a SessionItemRepositoryImpl, which takes nothing. SessionRepositoryImpl and
     * app.core.SessionItemRepository below both receive a SessionItemRepository.
     */
    SessionItemRepository provideSessionCache() {
        return new SessionItemRepositoryImpl();
    }

    /**
     * A SessionEntityMapper goes both to SessionRepositoryImpl and to SessionRightsService.
     */
    SessionEntityMapper provideSessionEntityMapper() {
        return new SessionEntityMapper();
    }

    SessionRepository provideSessionStore(SessionItemRepository sessionItemRepository,
                                          SessionEntityMapper sessionEntityMapper) {
        return new SessionRepositoryImpl(sessionItemRepository, sessionEntityMapper);
    }

    /**
     * Returns a SessionRightsService as the ModeRepository; it takes the SessionRepository built
     * just above.
     */
    ModeRepository provideSessionRepositoryImpl(SessionRepository sessionRepository, Preferences preferences,
                                                ApiServiceFactory apiServiceFactory,
                                                SessionEntityMapper sessionEntityMapper,
                                                TaskLocalDataSource taskLocalDataSource, Gson gson) {
        return new SessionRightsService(sessionRepository, preferences, apiServiceFactory, sessionEntityMapper,
                taskLocalDataSource, gson);
    }

    SessionItemFieldMapper provideSessionItemFieldMapper() {
        return new SessionItemFieldMapper();
    }

    SessionLevelFieldMapper provideSessionLevelFieldMapper() {
        return new SessionLevelFieldMapper();
    }

    TitleGenerationFieldMapper provideTitleGenerationFieldMapper() {
        return new TitleGenerationFieldMapper();
    }

    /**
     * The two SessionItemMapper parameters convert in opposite directions, from ItemField to
     * SessionItemFieldEntity and back. No method here returns a SessionItemMapper, while the other
     * three mappers come from the providers above.
     */
    SessionItemEntityMapper provideSessionItemEntityMapper(
            DisplayFieldMapper displayFieldMapper,
            SessionItemMapper<ItemField, SessionItemFieldEntity> itemFieldMapper,
            SessionItemMapper<SessionItemFieldEntity, ItemField> fieldItemMapper,
            SessionLevelFieldMapper sessionLevelFieldMapper,
            TitleGenerationFieldMapper titleGenerationFieldMapper) {
        return new SessionItemEntityMapper(displayFieldMapper, itemFieldMapper, fieldItemMapper,
                sessionLevelFieldMapper, titleGenerationFieldMapper);
    }

    /**
     * The constructor takes the entity mapper before the service factory.
     */
    SessionStore provideItemRepository(SessionItemRepository sessionItemRepository, Preferences preferences,
                                       ApiServiceFactory apiServiceFactory,
                                       SessionItemEntityMapper sessionItemEntityMapper,
                                       ProfilingFormatter profilingFormatter, UploadProgress uploadProgress) {
        // Fully qualified because app.core.SessionItemRepository is a different class from the
        // app.repository.SessionItemRepository parameter it wraps.
        return new app.core.SessionItemRepository(sessionItemRepository, preferences, sessionItemEntityMapper,
                apiServiceFactory, profilingFormatter, uploadProgress);
    }

    /**
     * ManagedConfigSync gets the SessionSource from provideDocumentRepository and is exposed as a
     * ProfileSource.
     */
    ProfileSource provideDraftRepository(Preferences preferences, Context context, SessionSource sessionSource,
                                         TaskLocalDataSource taskLocalDataSource) {
        return new ManagedConfigSync(preferences, context, sessionSource, taskLocalDataSource);
    }

    FormEntityMapper provideFormEntityMapper(Gson gson) {
        return new FormEntityMapper(gson);
    }

    /**
     * Fully qualified to pick app.core.FormRepository, which is distinct from the app.prefs and
     * app.repository types of that name. TaskDataManager also takes a NowMruEntityMapper.
     */
    NowMruSource provideFormDataSource(TaskDataManager taskDataManager, FormEntityMapper formMapper,
                                       NowMruEntityMapper nowMruMapper, WorkTypeProfilingMapper workTypeMapper) {
        return new app.core.FormRepository(taskDataManager, formMapper, nowMruMapper, workTypeMapper);
    }

    /**
     * TemplateRepository2 is exposed as a RemoteFormApi and takes the NowMruSource built just
     * above.
     */
    RemoteFormApi provideSyncRepository(ApiServiceFactory apiServiceFactory, NowMruSource nowMruSource,
                                        UploadProgress uploadProgress) {
        return new TemplateRepository2(apiServiceFactory, nowMruSource, uploadProgress);
    }

    /**
     * The sign-in state lives in the preferences, behind AuthStateManager.
     */
    OpenIdAuthentication provideOidcClient(Context context, Preferences preferences) {
        // The package name serves as the URI scheme. For a package x.y, the sign-in redirect is
        // x.y:/oauth2redirect and the end-session redirect is x.y:/endsession.
        String scheme = context.getPackageName();
        OpenIdAuthentication.Configuration configuration = new OpenIdAuthentication.Configuration(
                Uri.parse(scheme + ":/oauth2redirect"), Uri.parse(scheme + ":/endsession"),
                OPENID_CLIENT_ID, OPENID_SCOPES);
        // Each call builds a fresh AuthStateManager over the given preferences.
        return new OpenIdAuthentication(context, configuration, new AuthStateManager(preferences));
    }

    ContextService provideNetworkStatus(Context context) {
        return new ContextService(context);
    }

    /**
     * KeyValueStore2 wraps the preferences, whereas KeyValueStore below is a JsonFileStore on
     * FileUtils, so the two types keep their data in different places.
     */
    KeyValueStore2 provideKeyValueStore(Preferences preferences) {
        return new KeyValueStore2(preferences);
    }

    NetworkUtility provideAuthStore(Context context) {
        return new NetworkUtility(context);
    }

    /**
     * Builds the presenter straight from the context and the preferences, with no repository in
     * between.
     */
    ReplyWithGoPresenter provideReplyWithGoPresenter(Context context, Preferences preferences) {
        return new ReplyWithGoPresenter(context, preferences);
    }

    /**
     * TemplateRepository, exposed as a TemplateStore, receives a TemplateInfoEntityMapper, as
     * TaskDataManager does.
     */
    TemplateStore provideTemplateRepository(TaskDataManager taskDataManager,
                                            TemplateInfoEntityMapper templateInfoEntityMapper) {
        return new TemplateRepository(taskDataManager, templateInfoEntityMapper);
    }

    KeyValueStore provideCacheRepository(FileUtils fileUtils) {
        return new JsonFileStore(fileUtils);
    }

    /**
     * AttachmentDownloader, exposed as a JobRepository, combines the TaskDataManager, the service
     * factory and a JobFileManager, which no method here provides.
     */
    JobRepository provideNotificationService(TaskDataManager taskDataManager, ApiServiceFactory apiServiceFactory,
                                             JobFileManager jobFileManager) {
        return new AttachmentDownloader(taskDataManager, apiServiceFactory, jobFileManager);
    }
}
