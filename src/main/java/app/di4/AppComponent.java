/*
 * Builds the app's data, storage and sync objects. Each method constructs one object from the
 * dependencies passed in and returns it under an interface type. The only state is the
 * BrilaTroSyncService given at construction, which supplies the application Context. The provider
 * classes in this package call these methods with values drawn from other providers, so the
 * parameter lists fix the dependency chain. For example, a Context yields a DatabaseHelper, which
 * then feeds AttachmentDao, TaskDao and ApiClient. Every method that calls new returns a fresh
 * instance on each call, so sharing depends on the caller.
 */
package app.di4;

import android.content.Context;
import android.content.SharedPreferences;

import com.brilatro.android.data.entity.mapper.NowMruEntityMapper;
import com.brilatro.android.data.entity.mapper.SessionEntityMapper;
import com.brilatro.android.data.entity.mapper.SessionRightMapper;
import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;
import com.brilatro.android.data.entity.mapper.TaskResultToEntityMapper;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.sync.BrilaTroSyncService;
import com.brilatro.android.data.sync.SyncHelper;
import com.brilatro.android.data.sync.SyncManager;
import com.brilatro.android.data.utils.AttachmentFileManager;
import com.brilatro.android.data.utils.DictionaryDeserializer;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.ProfilingFormatter;
import com.brilatro.android.data.utils.SecurePreferences;
import com.brilatro.android.data.utils.UploadProgress;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.Map;

import app.api.ApiClient;
import app.core.AnalyticsTracker;
import app.core.ApprovalActionRepository;
import app.core.ProfilingListener;
import app.core.ProfilingSync;
import app.core.SearchHistoryRepository;
import app.core.SessionRightsService;
import app.core.SettingsDataRepository;
import app.core.SettingsRepository;
import app.core.TaskRepositoryImpl;
import app.core.TaskSyncRepository;
import app.core.TaskSynchronizer;
import app.database.Database;
import app.db.AttachmentDao;
import app.db.DatabaseHelper;
import app.db.TaskDao;
import app.prefs.ApprovalTaskSource;
import app.prefs.CacheProvider;
import app.prefs.FormRepository;
import app.prefs.ModeRepository;
import app.prefs.OptionsSource;
import app.prefs.Preferences;
import app.prefs.ReadRepository;
import app.prefs.SettingsDataSource;
import app.prefs.SyncTask;
import app.prefs.TaskLocalDataSource;
import app.repository.ApprovalRepository;
import app.repository.AttachmentRepository;
import app.repository.FolderRepository;
import app.repository.GatewayVersionStoreImpl;
import app.repository.MruSearchRepository;
import app.repository.MruSearchRepositoryImpl;
import app.repository.NowMruRepository;
import app.repository.PriorityRepository;
import app.repository.ProfilingDataSource;
import app.repository.SessionItemRepository;
import app.repository.SessionItemRepositoryImpl;
import app.repository.SessionRepository;
import app.repository.SessionRepositoryImpl;
import app.repository.TaskCustomAttributeRepository;
import app.repository.TaskDataManager;
import app.repository.TemplateInfoRepository;
import app.repository.WorkflowRepository;
import app.sync.SyncHandler;

public class AppComponent {
    /**
     * The service whose application Context seeds all Context-based dependencies; it is set once
     * and never replaced.
     */
    private final BrilaTroSyncService syncService;

    public AppComponent(BrilaTroSyncService syncService) {
        this.syncService = syncService;
    }


    /**
     * Create an instance of Context.
     */
    public Context createAppContext() {
        // Returns the process-wide application context rather than the service itself, so objects
        // that keep this Context do not hold a reference to the service instance.
        return this.syncService.getApplicationContext();
    }

    /**
     * Gson matches registered types exactly: the Date adapter applies to values declared as
     * java.util.Date, and the map deserializer to values declared as the raw Map type, which
     * TypeToken<Map> yields here.
     */
    Gson createGson(UploadProgress dateAdapter) {
        // Dates go through the given adapter, raw maps through DictionaryDeserializer
        return new GsonBuilder().registerTypeAdapter(Date.class, dateAdapter)
                .registerTypeAdapter(new TypeToken<Map>() {}.getType(), new DictionaryDeserializer()).create();
    }


    AttachmentDao createDataSource(DatabaseHelper contextHolder) {
        return new AttachmentDao(contextHolder);
    }

    DatabaseHelper createContextHolder(Context context) {
        return new DatabaseHelper(context);
    }

    /**
     * Wraps the nine dependencies in a TaskSyncRepository exposed as ReadRepository. Arguments
     * pass through in parameter order, so a change to the constructor's signature must be mirrored
     * here and in SyncTaskFactory.
     */
    ReadRepository createSyncTask(TaskDataManager localCache, Preferences preferenceStore, ApiServiceFactory serviceFactory, TaskResultToEntityMapper mapper, TaskSynchronizer dataSource, FormRepository repository, TaskEntityDataMapper taskEntityDataMapper, Gson gson, FileUtils storage) {
        return new TaskSyncRepository(localCache, preferenceStore, serviceFactory, mapper, dataSource, repository, taskEntityDataMapper, gson, storage);
    }


    TaskLocalDataSource createAppState(Context context) {
        // Unlike its neighbours, this method does not call new; it returns whatever
        // AnalyticsTracker.getInstance yields for the given context, typed as TaskLocalDataSource.
        return AnalyticsTracker.getInstance(context);
    }

    SettingsDataSource createApiClient(Preferences mruRepositoryImpl) {
        // Returns a SettingsRepository backed by the given Preferences; ApiClientFactory calls
        // this to serve SettingsDataSource requests.
        return new SettingsRepository(mruRepositoryImpl);
    }


    ApprovalTaskSource createTaskUploader(TaskDataManager localCache, Preferences preferenceStore, ApiServiceFactory serviceFactory, AttachmentFileManager serviceRegistry, Gson gson) {
        return new ApprovalActionRepository(localCache, preferenceStore, serviceFactory, serviceRegistry, gson);
    }

    public SyncHandler createSyncHandler(Context context, SyncManager syncManager) {
        // The second SyncHandler argument is fixed to true here, so callers of this method cannot
        // choose it.
        return new SyncHandler(context, true, syncManager);
    }


    public SyncManager createSyncManager(Context context, Preferences preferences, SyncHelper syncClient, ApprovalTaskSource taskUploader, SyncTask localSync, OptionsSource networkSync
            , ReadRepository syncTaskRepo, ModeRepository sessionRepository) {
        // All eight dependencies are forwarded unchanged, in parameter order.
        return new SyncManager(context, preferences, syncClient, taskUploader, localSync, networkSync, syncTaskRepo, sessionRepository);
    }


    /**
     * Implementation of {@link ApiClient}.
     */
    ApiClient createTaskCache(DatabaseHelper contextHolder) {

        // Each call builds a new ApiClient over the given DatabaseHelper.
        return new ApiClient(contextHolder);
    }

    FileUtils createFileStorage(Context payloadUtility) {
        // The storage root is the app-specific external files directory. A null type argument
        // selects that directory's root rather than a named subfolder, and its path string is what
        // FileUtils receives.
        return new FileUtils(payloadUtility.getExternalFilesDir(null).toString());
    }


    CacheProvider createResultStore(MruSearchRepository sessionStoreImpl, Preferences preferenceStore) {
        // Combines an MruSearchRepository with Preferences into the CacheProvider type that
        // createLocalSync, createRemoteSync and createNetworkSync accept.
        return new SearchHistoryRepository(sessionStoreImpl, preferenceStore);
    }


    SessionRepository createSessionEntityStore(SessionItemRepository sessionSource, com.brilatro.android.data.entity.mapper.SessionEntityMapper sessionEntityMapper) {
        // Pairs the session item source with the entity mapper in a SessionRepositoryImpl;
        // createSessionRepository takes this type as its first argument.
        return new SessionRepositoryImpl(sessionSource, sessionEntityMapper);
    }

    SessionEntityMapper createSessionEntityMapper() {
        return new com.brilatro.android.data.entity.mapper.SessionEntityMapper();
    }

    public SyncHelper createSyncClient(Context context, ApiServiceFactory apiServiceFactory, Preferences preferences, TaskDataManager taskDataManager, TaskResultToEntityMapper localCache, Gson gson) {
        // The parameter named localCache is the TaskResultToEntityMapper; it reaches SyncHelper in
        // fifth position, after the TaskDataManager.
        return new SyncHelper(context, apiServiceFactory, preferences, taskDataManager, localCache, gson);
    }

    SessionItemRepository createSessionSource() {
        return new SessionItemRepositoryImpl();
    }

    MruSearchRepository createDefaultSessionStore() {
        return new MruSearchRepositoryImpl();
    }

    ModeRepository createSessionRepository(SessionRepository taskLocalDataSource, Preferences preferenceStore, ApiServiceFactory apiServiceFactory, SessionEntityMapper sessionEntityMapper, SessionRightMapper sessionSyncEntityMapper, TaskLocalDataSource appState, Gson gson) {
        // Builds a SessionRightsService, returned as ModeRepository, from the session store,
        // preferences, service factory, session entity mapper, app state and Gson.
        return new SessionRightsService(taskLocalDataSource, preferenceStore, apiServiceFactory, sessionEntityMapper, appState, gson);
    }

    SyncTask createLocalSync(TaskDataManager localCache, Preferences preferenceStore, ApiServiceFactory serviceFactory, CacheProvider resultStore, TaskLocalDataSource appState, Context applicationContext) {
        // createLocalSync and createRemoteSync both build a ProfilingSync from the same six
        // inputs, one typed as SyncTask and one as ProfilingListener. Because each calls new, the
        // two are separate objects unless the caller shares one.
        return new ProfilingSync(localCache, preferenceStore, serviceFactory, resultStore, appState, applicationContext);
    }


    ProfilingListener createRemoteSync(ApiServiceFactory serviceFactory, TaskDataManager localCache, Preferences preferenceStore, CacheProvider resultStore, TaskLocalDataSource appState, Context applicationContext) {
        // Parameters arrive with the service factory first, but they are reordered here to match
        // the ProfilingSync constructor, which takes the TaskDataManager first.
        return new ProfilingSync(localCache, preferenceStore, serviceFactory, resultStore, appState, applicationContext);
    }

    Database createTaskProcessor(ApiClient appApiClient, TaskDao dataSource, AttachmentDao fileSource, FileUtils appClient, Preferences nativeClient) {
        // Database combines the ApiClient, both DAOs, file storage and preferences; the arguments
        // are passed in parameter order.
        return new Database(appApiClient, dataSource, fileSource, appClient, nativeClient);
    }

    TaskResultToEntityMapper createTaskResultMapper(TaskCustomAttributeEntityMapper taskCustomAttributeDataMapper) {
        return new TaskResultToEntityMapper(taskCustomAttributeDataMapper);
    }

    TaskDataManager createTaskManager(Context context, ApiClient apiService, Database appExecutor, GatewayVersionStoreImpl gatewayRepositoryImpl, FolderRepository folderSource, AttachmentRepository fileSource, WorkflowRepository workflowSource, PriorityRepository prioritySource, ProfilingDataSource remoteSync, ApprovalRepository approvalSource, TaskCustomAttributeRepository taskCustomAttributeSource, app.repository.FormRepository taskSessionRepository, NowMruRepository nowMruRepository, NowMruEntityMapper nowMruEntityDataMapper, TemplateInfoRepository taskTemplateRepository, TemplateInfoEntityMapper templateInfoEntityDataMapper, FileUtils storage) {
        // The constructor's argument order differs from this parameter list. The ApiClient and
        // Database come before the Context, and the ApprovalRepository precedes the
        // ProfilingDataSource, so edits to either side must keep the positions matched by type.
        return new TaskDataManager(apiService, appExecutor, context, gatewayRepositoryImpl, folderSource, fileSource, workflowSource, prioritySource, approvalSource, remoteSync, taskCustomAttributeSource, taskSessionRepository, nowMruRepository, nowMruEntityDataMapper, taskTemplateRepository, templateInfoEntityDataMapper, storage);
    }

    SharedPreferences createPreferences(Context context) {
        // Android returns one shared SharedPreferences object per file name within a process, so
        // every caller sees the same private store. Changing the name would point to a different
        // file that holds none of the earlier values.
        return context.getSharedPreferences("BrilaTroGoPreferences", Context.MODE_PRIVATE);
    }

    TaskDao createServiceClient(DatabaseHelper contextHolder) {
        return new TaskDao(contextHolder);
    }

    OptionsSource createNetworkSync(Context context, ApiServiceFactory serviceFactory, Preferences preferenceStore, SettingsDataSource appStateImpl, ProfilingListener fileRepository, ProfilingFormatter payloadMapper, CacheProvider sessionStore) {
        // The seven inputs are forwarded in order to a SettingsDataRepository, which
        // createSyncManager accepts as its networkSync argument.
        return new SettingsDataRepository(context, serviceFactory, preferenceStore, appStateImpl, fileRepository, payloadMapper, sessionStore);
    }

    FormRepository createTaskSessionStore(Context context, FileUtils storage, TaskDataManager store, TaskEntityDataMapper mapper, Preferences preferenceStore, TaskCustomAttributeEntityMapper customAttributeDataMapper) {
        // TaskRepositoryImpl is exposed as app.prefs.FormRepository, which is distinct from
        // app.repository.FormRepository used by createTaskManager. It is the type that
        // createTaskStore and createSyncTask take as repository.
        return new TaskRepositoryImpl(context, storage, store, mapper, preferenceStore, customAttributeDataMapper);
    }


    SessionRightMapper createSessionRightMapper() {
        return new SessionRightMapper();
    }


    TaskSynchronizer createTaskStore(FormRepository repository, TaskEntityDataMapper mapper) {
        // Each call wraps the given repository and mapper in a new TaskSynchronizer.
        return new TaskSynchronizer(repository, mapper);
    }

    Preferences createPreferenceStore(SharedPreferences context, Context nativeSource) {
        // SecurePreferences wraps the raw SharedPreferences together with a Context; the other
        // factory methods ask for this Preferences type rather than SharedPreferences.
        return new SecurePreferences(context, nativeSource);
    }
}
