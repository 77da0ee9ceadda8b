/*
 * Wires the object graph that gives BrilaTroSyncService a ready SyncHandler. Builder.build takes
 * the module object from app.di4 and calls the private constructor. The constructor runs
 * initialize once, which assigns every Provider field in dependency order, each from a factory
 * given the module and providers assigned earlier. Most providers are wrapped in DoubleCheck, so
 * each instance is made lazily on its first get() and then shared for the life of the component.
 * No dependency instance exists after build; the first inject pulls syncAdapterProvider, which
 * creates SyncManager, its data sources and repositories, and finally preferences and Context.
 */
package app.di3;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.ApiClient;

import app.db.AttachmentDao;
import app.db.DatabaseHelper;
import app.db.TaskDao;

import app.repository.GatewayVersionStoreImpl;
import app.repository.GatewayVersionStoreFactory;
import app.repository.MruSearchRepository;
import app.repository.FolderRepository;
import app.repository.FolderRepositoryFactory;
import app.repository.NowMruRepository;
import app.repository.NowMruRepositoryFactory;
import app.repository.ReportModelFactory;
import app.repository.TaskDataManager;
import app.repository.ApprovalRepository;
import app.repository.ApprovalRepositoryFactory;
import app.repository.SessionItemRepository;
import app.repository.SessionRepository;
import app.repository.TemplateInfoRepositoryFactory;
import app.repository.TaskCustomAttributeRepository;
import app.repository.TaskCustomAttributeRepositoryProvider;
import app.repository.PriorityRepository;
import app.repository.PriorityRepositoryFactory;
import app.repository.ProfilingDataSource;
import app.repository.DependentProviderFactory;
import app.repository.WorkflowRepository;
import app.repository.ReportModelProvider;
import app.repository.AttachmentRepository;
import app.repository.AttachmentRepositoryProvider;

import app.di4.AppModule;
import app.di4.DataSourceFactory;
import app.di4.PreferencesFactory2;
import app.di4.UserRepositoryFactory;
import app.di4.ContextHolderFactory;
import app.di4.ResultStoreFactory;
import app.di4.DefaultSessionStoreFactory;
import app.di4.ContextFactory2;
import app.di4.LocalStoreFactory;
import app.di4.AppUtilsFactory;
import app.di4.MainRepositoryFactory;
import app.di4.TaskRepositoryFactory;
import app.di4.GsonFactory;
import app.di4.SessionUseCaseFactory;
import app.di4.UseCaseFactory;
import app.di4.SyncManagerFactory;
import app.di4.PreferenceStoreFactory;
import app.di4.SyncTaskFactory;
import app.di4.SessionSourceFactory;
import app.di4.SessionRepositoryFactory;
import app.di4.SessionMapperFactory;
import app.di4.SessionRightMapperFactory;
import app.di4.ApiClientFactory;
import app.di4.PreferencesFactory;
import app.di4.SyncHandlerFactory;
import app.di4.SyncServiceFactory;
import app.di4.SyncManagerFactory2;
import app.di4.TemplateRepositoryFactory;
import app.di4.TaskStoreFactory;
import app.di4.AppStateFactory;
import app.di4.TaskResultMapperFactory;
import app.di4.ServiceClientFactory;

import app.database.Database;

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

import app.core.ProfilingListener;
import app.core.TaskSynchronizer;

import app.service.ApiServiceFactory_Factory;

import app.sync.SyncHandler;

import app.utils.AttachmentFileManager_Factory;
import com.brilatro.android.data.utils.ProfilingFormatter_Factory;
import app.util.UploadProgress_Factory;

import com.brilatro.android.data.entity.mapper.NowMruEntityMapper_Factory;
import com.brilatro.android.data.entity.mapper.SessionEntityMapper;
import com.brilatro.android.data.entity.mapper.SessionRightMapper;
import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper;
import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper_Factory;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper_Factory;
import com.brilatro.android.data.entity.mapper.TaskResultToEntityMapper;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper_Factory;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.sync.BrilaTroSyncService;
import com.brilatro.android.data.sync.BrilaTroSyncService_MembersInjector;
import com.brilatro.android.data.sync.SyncHelper;
import com.brilatro.android.data.sync.SyncManager;
import com.brilatro.android.data.utils.AttachmentFileManager;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.UploadProgress;

/**
 * build() returns this class only as SyncInjector, so callers can do nothing with it except inject
 * a BrilaTroSyncService.
 */
public final class AppComponent implements SyncInjector {
	/**
	 * Each field holds a Provider that is assigned once, in initialize, and never reassigned; read
	 * each field by its type argument. The constructor finishes initialize before it returns, so
	 * every field is non-null by the time inject can be called.
	 */
	private javax.inject.Provider<ApprovalTaskSource> approvalTaskSourceProvider;
	private javax.inject.Provider<MruSearchRepository> cacheStoreProvider;
	private javax.inject.Provider<CacheProvider> cacheProviderProvider;
	private javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider;
	private javax.inject.Provider<SyncTask> syncTaskProvider;
	private javax.inject.Provider<SettingsDataSource> settingsDataSourceProvider;
	private javax.inject.Provider<ProfilingListener> documentRepositoryProvider;
	private javax.inject.Provider<OptionsSource> optionsSourceProvider;
	private javax.inject.Provider<TaskEntityDataMapper> taskEntityDataMapperProvider;
	private javax.inject.Provider<FormRepository> formRepositoryProvider;
	private javax.inject.Provider<TaskSynchronizer> taskEntityRepositoryProvider;
	private javax.inject.Provider<ReadRepository> readRepositoryProvider;
	private javax.inject.Provider<SessionItemRepository> sessionCacheProvider;
	private javax.inject.Provider<SessionEntityMapper> sessionEntityMapperProvider;
	private javax.inject.Provider<SessionRepository> sessionDataStoreProvider;
	private javax.inject.Provider<SessionRightMapper> sessionRightMapperProvider;
	private javax.inject.Provider<ModeRepository> modeRepositoryProvider;
	private javax.inject.Provider<SyncManager> syncManagerProvider;
	private javax.inject.Provider<SyncHandler> syncAdapterProvider;
	private javax.inject.Provider<Context> contextProvider;
	private javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;
	private javax.inject.Provider<Preferences> preferencesProvider;
	private javax.inject.Provider<ApiServiceFactory> apiServiceProvider;
	private javax.inject.Provider<DatabaseHelper> authConfigProvider;
	private javax.inject.Provider<ApiClient> apiClientProvider;
	private javax.inject.Provider<TaskDao> tokenStoreProvider;
	private javax.inject.Provider<AttachmentDao> accountStoreProvider;
	private javax.inject.Provider<FileUtils> fileUtilsProvider;
	private javax.inject.Provider<Database> networkClientProvider;
	private javax.inject.Provider<GatewayVersionStoreImpl> attachmentEntityMapperProvider;
	private javax.inject.Provider<FolderRepository> dataValueEntityMapperProvider;
	private javax.inject.Provider<AttachmentRepository> workflowEntityMapperProvider;
	private javax.inject.Provider<WorkflowRepository> workTypeEntityMapperProvider;
	private javax.inject.Provider<PriorityRepository> templateEntityMapperProvider;
	private javax.inject.Provider<ProfilingDataSource> userEntityMapperProvider;
	private javax.inject.Provider<ApprovalRepository> formEntityMapperProvider;
	private javax.inject.Provider<TaskCustomAttributeRepository> taskTypeEntityMapperProvider;
	private javax.inject.Provider<NowMruRepository> fieldEntityMapperProvider;
	private javax.inject.Provider<TaskDataManager> formDataStoreProvider;
	private javax.inject.Provider<TaskCustomAttributeEntityMapper> taskCustomAttributeEntityMapperProvider;
	private javax.inject.Provider<TaskResultToEntityMapper> taskResultToEntityMapperProvider;
	private javax.inject.Provider<UploadProgress> gsonAdapterProvider;
	private javax.inject.Provider<com.google.gson.Gson> gsonProvider;
	private javax.inject.Provider<SyncHelper> syncHelperProvider;
	private javax.inject.Provider<AttachmentFileManager> attachmentFileManagerProvider;

	/**
	 * Every builder yields an independent component, and components built separately share no
	 * DoubleCheck instances.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Order matters because each factory receives the current value of the fields it depends on,
	 * so a provider must be assigned before any line that passes it along. For example, if
	 * sharedPreferencesProvider were assigned before contextProvider, PreferencesFactory would
	 * receive null in place of a provider. Only provider wrappers are created here; no dependency
	 * is instantiated until some get() call.
	 */
	private void initialize(app.di4.AppComponent appModule) {
		// The module's Context is the root of the graph: preferences, the DatabaseHelper,
		// FileUtils and most sync classes reach it through this provider.
		contextProvider = dagger.internal.DoubleCheck.provider(ContextFactory2.create(appModule));
		sharedPreferencesProvider = dagger.internal.DoubleCheck.provider(PreferencesFactory.create(appModule, contextProvider));
		preferencesProvider = dagger.internal.DoubleCheck.provider(PreferenceStoreFactory.create(appModule, sharedPreferencesProvider, contextProvider));
		// Building ApiServiceFactory on its first get() needs a Preferences, and the first
		// Preferences needs SharedPreferences and Context. Each is cached once made, so later
		// get() calls on any of the four return the same object without calling a factory.
		apiServiceProvider = dagger.internal.DoubleCheck.provider(ApiServiceFactory_Factory.create(preferencesProvider, contextProvider));
		authConfigProvider = dagger.internal.DoubleCheck.provider(ContextHolderFactory.create(appModule, contextProvider));
		// ApiClient, TaskDao and AttachmentDao are all built from the one cached DatabaseHelper.
		apiClientProvider = dagger.internal.DoubleCheck.provider(PreferencesFactory2.create(appModule, authConfigProvider));
		tokenStoreProvider = dagger.internal.DoubleCheck.provider(ServiceClientFactory.create(appModule, authConfigProvider));
		accountStoreProvider = dagger.internal.DoubleCheck.provider(DataSourceFactory.create(appModule, authConfigProvider));
		// Not scoped: a new instance is created on every request
		fileUtilsProvider = AppUtilsFactory.create(appModule, contextProvider);
		// Database is cached but FileUtils is not, so Database keeps the FileUtils it received
		// when it was first created, while other consumers get their own.
		networkClientProvider = dagger.internal.DoubleCheck.provider(UseCaseFactory.create(appModule, apiClientProvider, tokenStoreProvider, accountStoreProvider, fileUtilsProvider, preferencesProvider));
		// These providers take no dependencies, and the DoubleCheck wrapper still limits each one
		// to a single instance per component.
		attachmentEntityMapperProvider = dagger.internal.DoubleCheck.provider(GatewayVersionStoreFactory.getInstance());
		dataValueEntityMapperProvider = dagger.internal.DoubleCheck.provider(FolderRepositoryFactory.create());
		workflowEntityMapperProvider = dagger.internal.DoubleCheck.provider(AttachmentRepositoryProvider.getInstance());
		workTypeEntityMapperProvider = dagger.internal.DoubleCheck.provider(ReportModelProvider.getInstance());
		templateEntityMapperProvider = dagger.internal.DoubleCheck.provider(PriorityRepositoryFactory.create());
		userEntityMapperProvider = dagger.internal.DoubleCheck.provider(DependentProviderFactory.create(preferencesProvider));
		formEntityMapperProvider = dagger.internal.DoubleCheck.provider(ApprovalRepositoryFactory.getInstance());
		taskTypeEntityMapperProvider = dagger.internal.DoubleCheck.provider(TaskCustomAttributeRepositoryProvider.getInstance());
		// This provider is not wrapped in DoubleCheck, so the component caches nothing here: each
		// get() goes straight to the factory built over the ReportModelFactory instance.
		fieldEntityMapperProvider = NowMruRepositoryFactory.create(ReportModelFactory.getInstance());
		// TaskDataManager sits at the centre. It takes Context, ApiClient, Database, the cached
		// repositories above and FileUtils, and is then passed to SyncHelper, ApprovalTaskSource,
		// SyncTask, ProfilingListener, FormRepository and ReadRepository. ReportModelFactory,
		// NowMruEntityMapper_Factory, TemplateInfoRepositoryFactory and
		// TemplateInfoEntityMapper_Factory are passed unwrapped, so this component caches none of
		// what they produce.
		formDataStoreProvider = dagger.internal.DoubleCheck.provider(MainRepositoryFactory.create(appModule, contextProvider, apiClientProvider, networkClientProvider,
				attachmentEntityMapperProvider, dataValueEntityMapperProvider, workflowEntityMapperProvider, workTypeEntityMapperProvider,
				templateEntityMapperProvider, userEntityMapperProvider, formEntityMapperProvider, taskTypeEntityMapperProvider,
				ReportModelFactory.getInstance(), fieldEntityMapperProvider, NowMruEntityMapper_Factory.create(),
				TemplateInfoRepositoryFactory.create(), TemplateInfoEntityMapper_Factory.create(), fileUtilsProvider));
		// TaskResultToEntityMapper and FormRepository share one TaskCustomAttributeEntityMapper.
		taskCustomAttributeEntityMapperProvider = dagger.internal.DoubleCheck.provider(TaskCustomAttributeEntityMapper_Factory.create());
		taskResultToEntityMapperProvider = dagger.internal.DoubleCheck.provider(TaskResultMapperFactory.create(appModule, taskCustomAttributeEntityMapperProvider));
		gsonAdapterProvider = dagger.internal.DoubleCheck.provider(UploadProgress_Factory.create(preferencesProvider));
		// Gson is built with the cached UploadProgress and is the single Gson used by SyncHelper,
		// ApprovalTaskSource, ReadRepository and ModeRepository.
		gsonProvider = dagger.internal.DoubleCheck.provider(GsonFactory.create(appModule, gsonAdapterProvider));
		syncHelperProvider = dagger.internal.DoubleCheck.provider(SyncServiceFactory.create(appModule, contextProvider, apiServiceProvider, preferencesProvider, formDataStoreProvider, taskResultToEntityMapperProvider, gsonProvider));
		attachmentFileManagerProvider = dagger.internal.DoubleCheck.provider(AttachmentFileManager_Factory.create(fileUtilsProvider));
		// ApprovalTaskSource needs the AttachmentFileManager from the line above, which is why
		// that line comes first.
		approvalTaskSourceProvider = dagger.internal.DoubleCheck.provider(UserRepositoryFactory.create(appModule, formDataStoreProvider, preferencesProvider, apiServiceProvider, attachmentFileManagerProvider, gsonProvider));
		cacheStoreProvider = dagger.internal.DoubleCheck.provider(DefaultSessionStoreFactory.create(appModule));
		// CacheProvider is built over the MruSearchRepository assigned just before it. SyncTask,
		// ProfilingListener and OptionsSource all share it.
		cacheProviderProvider = dagger.internal.DoubleCheck.provider(ResultStoreFactory.create(appModule, cacheStoreProvider, preferencesProvider));
		taskLocalDataSourceProvider = dagger.internal.DoubleCheck.provider(AppStateFactory.create(appModule, contextProvider));
		syncTaskProvider = dagger.internal.DoubleCheck.provider(TemplateRepositoryFactory.create(appModule, formDataStoreProvider, preferencesProvider, apiServiceProvider, cacheProviderProvider, taskLocalDataSourceProvider, contextProvider));
		settingsDataSourceProvider = dagger.internal.DoubleCheck.provider(ApiClientFactory.create(appModule, preferencesProvider));
		documentRepositoryProvider = dagger.internal.DoubleCheck.provider(LocalStoreFactory.create(appModule, apiServiceProvider, formDataStoreProvider, preferencesProvider, cacheProviderProvider, taskLocalDataSourceProvider, contextProvider));
		// OptionsSource depends on SettingsDataSource and ProfilingListener, which is why those
		// two are assigned on the lines before it; ProfilingFormatter_Factory is passed unwrapped.
		optionsSourceProvider = dagger.internal.DoubleCheck.provider(SyncManagerFactory.create(appModule, contextProvider, apiServiceProvider, preferencesProvider, settingsDataSourceProvider, documentRepositoryProvider, ProfilingFormatter_Factory.create(), cacheProviderProvider));
		taskEntityDataMapperProvider = dagger.internal.DoubleCheck.provider(TaskEntityDataMapper_Factory.create());
		formRepositoryProvider = dagger.internal.DoubleCheck.provider(TaskRepositoryFactory.create(appModule, contextProvider, fileUtilsProvider, formDataStoreProvider, taskEntityDataMapperProvider, preferencesProvider, taskCustomAttributeEntityMapperProvider));
		// The task chain runs in order: FormRepository, then TaskSynchronizer over it, then
		// ReadRepository over both, each needing the one before.
		taskEntityRepositoryProvider = dagger.internal.DoubleCheck.provider(TaskStoreFactory.create(appModule, formRepositoryProvider, taskEntityDataMapperProvider));
		readRepositoryProvider = dagger.internal.DoubleCheck.provider(SyncTaskFactory.create(appModule, formDataStoreProvider, preferencesProvider, apiServiceProvider, taskResultToEntityMapperProvider, taskEntityRepositoryProvider, formRepositoryProvider, taskEntityDataMapperProvider, gsonProvider, fileUtilsProvider));
		sessionCacheProvider = dagger.internal.DoubleCheck.provider(SessionSourceFactory.create(appModule));
		sessionEntityMapperProvider = dagger.internal.DoubleCheck.provider(SessionMapperFactory.create(appModule));
		// SessionRepository combines the session cache with SessionEntityMapper, and
		// ModeRepository later takes this store and the same mapper.
		sessionDataStoreProvider = dagger.internal.DoubleCheck.provider(SessionRepositoryFactory.create(appModule, sessionCacheProvider, sessionEntityMapperProvider));
		sessionRightMapperProvider = dagger.internal.DoubleCheck.provider(SessionRightMapperFactory.create(appModule));
		modeRepositoryProvider = dagger.internal.DoubleCheck.provider(SessionUseCaseFactory.create(appModule, sessionDataStoreProvider, preferencesProvider, apiServiceProvider, sessionEntityMapperProvider, sessionRightMapperProvider, taskLocalDataSourceProvider, gsonProvider));
		// Within this component, SyncManager is the only consumer of SyncHelper,
		// ApprovalTaskSource, SyncTask, OptionsSource, ReadRepository and ModeRepository, so none
		// of them is created unless SyncManager is.
		syncManagerProvider = dagger.internal.DoubleCheck.provider(SyncManagerFactory2.create(appModule, contextProvider, preferencesProvider, syncHelperProvider, approvalTaskSourceProvider, syncTaskProvider, optionsSourceProvider, readRepositoryProvider, modeRepositoryProvider));
		// SyncAdapter comes last. It is the only provider read outside initialize, in
		// injectBrilaTroSyncService.
		syncAdapterProvider = dagger.internal.DoubleCheck.provider(SyncHandlerFactory.create(appModule, contextProvider, syncManagerProvider));
	}

	/**
	 * The first call here creates SyncHandler, which first needs SyncManager and, through it,
	 * every provider SyncManager depends on. The provider is cached, so every service injected by
	 * this component receives the same SyncHandler. The service is changed in place and returned.
	 */
	private BrilaTroSyncService injectBrilaTroSyncService(BrilaTroSyncService service) {
		BrilaTroSyncService_MembersInjector.injectSyncAdapter(service, syncAdapterProvider.get());
		return service;
	}

	/**
	 * BrilaTroSyncService is the only type this component can inject.
	 */
	@Override
	public void inject(BrilaTroSyncService service) {
		injectBrilaTroSyncService(service);
	}

	/**
	 * Private, so components are made only through Builder.build, which makes sure appModule is
	 * non-null before initialize runs.
	 */
	private AppComponent(app.di4.AppComponent appModule) {
		initialize(appModule);
	}

	public static final class Builder {
		/**
		 * Stays null until appModule is called; build checks it.
		 */
		private app.di4.AppComponent appModule;

		/**
		 * Throws IllegalStateException if appModule was never set. Each call runs the constructor
		 * again, so repeated builds from one builder give separate components with separate
		 * instances.
		 */
		public SyncInjector build() {
			dagger.internal.Preconditions.checkBuilderRequirement(appModule, app.di4.AppComponent.class);
			return new AppComponent(appModule);
		}

		/**
		 * Rejects null at once with NullPointerException rather than at build time. A second call
		 * replaces the earlier module, and the method returns this for chaining.
		 */
		public Builder appModule(app.di4.AppComponent appModule) {
			this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
			return this;
		}

		/**
		 * Private, so the only way to get a Builder is AppComponent.builder().
		 */
		private Builder() {}
	}
}
