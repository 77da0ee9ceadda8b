package app.di3;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.ApiClient;

import app.auth.AccountStore;
import app.auth.AuthConfig;
import app.auth.TokenStore;

import app.data.AttachmentEntityMapper;
import app.data.AttachmentEntityMapper_Factory;
import app.data.CacheStore;
import app.data.DataValueEntityMapper;
import app.data.DataValueEntityMapper_Factory;
import app.data.FieldEntityMapper;
import app.data.FieldEntityMapper_Factory;
import app.data.FieldValueEntityMapper_Factory;
import app.data.FormDataStore;
import app.data.FormEntityMapper;
import app.data.FormEntityMapper_Factory;
import app.data.SessionCache;
import app.data.SessionDataStore;
import app.data.TaskStatusEntityMapper_Factory;
import app.data.TaskTypeEntityMapper;
import app.data.TaskTypeEntityMapper_Factory;
import app.data.TemplateEntityMapper;
import app.data.TemplateEntityMapper_Factory;
import app.data.UserEntityMapper;
import app.data.UserEntityMapper_Factory;
import app.data.WorkTypeEntityMapper;
import app.data.WorkTypeEntityMapper_Factory;
import app.data.WorkflowEntityMapper;
import app.data.WorkflowEntityMapper_Factory;

import app.di4.AppModule;
import app.di4.AppModule_ProvideAccountStoreFactory;
import app.di4.AppModule_ProvideApiClientFactory;
import app.di4.AppModule_ProvideApprovalTaskSourceFactory;
import app.di4.AppModule_ProvideAuthConfigFactory;
import app.di4.AppModule_ProvideCacheProviderFactory;
import app.di4.AppModule_ProvideCacheStoreFactory;
import app.di4.AppModule_ProvideContextFactory;
import app.di4.AppModule_ProvideDocumentRepositoryFactory;
import app.di4.AppModule_ProvideFileUtilsFactory;
import app.di4.AppModule_ProvideFormDataStoreFactory;
import app.di4.AppModule_ProvideFormRepositoryFactory;
import app.di4.AppModule_ProvideGsonFactory;
import app.di4.AppModule_ProvideModeRepositoryFactory;
import app.di4.AppModule_ProvideNetworkClientFactory;
import app.di4.AppModule_ProvideOptionsSourceFactory;
import app.di4.AppModule_ProvidePreferencesFactory;
import app.di4.AppModule_ProvideReadRepositoryFactory;
import app.di4.AppModule_ProvideSessionCacheFactory;
import app.di4.AppModule_ProvideSessionDataStoreFactory;
import app.di4.AppModule_ProvideSessionEntityMapperFactory;
import app.di4.AppModule_ProvideSessionRightMapperFactory;
import app.di4.AppModule_ProvideSettingsDataSourceFactory;
import app.di4.AppModule_ProvideSharedPreferencesFactory;
import app.di4.AppModule_ProvideSyncAdapterFactory;
import app.di4.AppModule_ProvideSyncHelperFactory;
import app.di4.AppModule_ProvideSyncManagerFactory;
import app.di4.AppModule_ProvideSyncTaskFactory;
import app.di4.AppModule_ProvideTaskEntityRepositoryFactory;
import app.di4.AppModule_ProvideTaskLocalDataSourceFactory;
import app.di4.AppModule_ProvideTaskResultToEntityMapperFactory;
import app.di4.AppModule_ProvideTokenStoreFactory;

import app.network.NetworkClient;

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

import app.repository.DocumentRepository;
import app.repository.TaskEntityRepository;

import app.services.ApiService_Factory;

import app.sync.SyncAdapter;

import app.utils.AttachmentFileManager_Factory;
import app.utils.DeviceInfo_Factory;
import app.utils.GsonAdapter_Factory;

import com.brilatro.android.data.entity.mapper.NowMruEntityMapper_Factory;
import com.brilatro.android.data.entity.mapper.SessionEntityMapper;
import com.brilatro.android.data.entity.mapper.SessionRightMapper;
import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper;
import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper_Factory;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper_Factory;
import com.brilatro.android.data.entity.mapper.TaskResultToEntityMapper;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper_Factory;
import com.brilatro.android.data.services.ApiService;
import com.brilatro.android.data.sync.BrilaTroSyncService;
import com.brilatro.android.data.sync.BrilaTroSyncService_MembersInjector;
import com.brilatro.android.data.sync.SyncHelper;
import com.brilatro.android.data.sync.SyncManager;
import com.brilatro.android.data.utils.AttachmentFileManager;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.GsonAdapter;

/**
 * Dependency graph for the sync service. It can only be built through Builder, because the
 * constructor is private. Every provider is created in initialize when the component is built.
 */
public final class AppComponent implements SyncInjector {
	/**
	 * Each provider field is assigned exactly once, in initialize, and never reassigned
	 * afterwards.
	 */
	private c7.a_2<ApprovalTaskSource> approvalTaskSourceProvider;
	private c7.a_2<CacheStore> cacheStoreProvider;
	private c7.a_2<CacheProvider> cacheProviderProvider;
	private c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider;
	private c7.a_2<SyncTask> syncTaskProvider;
	private c7.a_2<SettingsDataSource> settingsDataSourceProvider;
	private c7.a_2<DocumentRepository> documentRepositoryProvider;
	private c7.a_2<OptionsSource> optionsSourceProvider;
	private c7.a_2<TaskEntityDataMapper> taskEntityDataMapperProvider;
	private c7.a_2<FormRepository> formRepositoryProvider;
	private c7.a_2<TaskEntityRepository> taskEntityRepositoryProvider;
	private c7.a_2<ReadRepository> readRepositoryProvider;
	private c7.a_2<SessionCache> sessionCacheProvider;
	private c7.a_2<SessionEntityMapper> sessionEntityMapperProvider;
	private c7.a_2<SessionDataStore> sessionDataStoreProvider;
	private c7.a_2<SessionRightMapper> sessionRightMapperProvider;
	private c7.a_2<ModeRepository> modeRepositoryProvider;
	private c7.a_2<SyncManager> syncManagerProvider;
	private c7.a_2<SyncAdapter> syncAdapterProvider;
	private c7.a_2<Context> contextProvider;
	private c7.a_2<SharedPreferences> sharedPreferencesProvider;
	private c7.a_2<Preferences> preferencesProvider;
	private c7.a_2<ApiService> apiServiceProvider;
	private c7.a_2<AuthConfig> authConfigProvider;
	private c7.a_2<ApiClient> apiClientProvider;
	private c7.a_2<TokenStore> tokenStoreProvider;
	private c7.a_2<AccountStore> accountStoreProvider;
	private c7.a_2<FileUtils> fileUtilsProvider;
	private c7.a_2<NetworkClient> networkClientProvider;
	private c7.a_2<AttachmentEntityMapper> attachmentEntityMapperProvider;
	private c7.a_2<DataValueEntityMapper> dataValueEntityMapperProvider;
	private c7.a_2<WorkflowEntityMapper> workflowEntityMapperProvider;
	private c7.a_2<WorkTypeEntityMapper> workTypeEntityMapperProvider;
	private c7.a_2<TemplateEntityMapper> templateEntityMapperProvider;
	private c7.a_2<UserEntityMapper> userEntityMapperProvider;
	private c7.a_2<FormEntityMapper> formEntityMapperProvider;
	private c7.a_2<TaskTypeEntityMapper> taskTypeEntityMapperProvider;
	private c7.a_2<FieldEntityMapper> fieldEntityMapperProvider;
	private c7.a_2<FormDataStore> formDataStoreProvider;
	private c7.a_2<TaskCustomAttributeEntityMapper> taskCustomAttributeEntityMapperProvider;
	private c7.a_2<TaskResultToEntityMapper> taskResultToEntityMapperProvider;
	private c7.a_2<GsonAdapter> gsonAdapterProvider;
	private c7.a_2<com.google.gson.b> gsonProvider;
	private c7.a_2<SyncHelper> syncHelperProvider;
	private c7.a_2<AttachmentFileManager> attachmentFileManagerProvider;

	/**
	 * This is the only entry point: call appModule(...) on the builder, then build().
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * The lines follow dependency order. Each factory receives the current value of the provider
	 * fields passed to it, so a field must be assigned before any line that passes it. Moving a
	 * line above its dependencies would hand that factory null.
	 */
	private void initialize(AppModule appModule) {
		// Context is the root dependency. SharedPreferences, Preferences, AuthConfig and most data
		// sources below are built from contextProvider.
		contextProvider = r6.a_2.a(AppModule_ProvideContextFactory.create(appModule));
		sharedPreferencesProvider = r6.a_2.a(AppModule_ProvideSharedPreferencesFactory.create(appModule, contextProvider));
		preferencesProvider = r6.a_2.a(AppModule_ProvidePreferencesFactory.create(appModule, sharedPreferencesProvider, contextProvider));
		// ApiService does not take appModule. It depends only on the preferences and context
		// providers above.
		apiServiceProvider = r6.a_2.a(ApiService_Factory.create(preferencesProvider, contextProvider));
		// AuthConfig feeds ApiClient, TokenStore and AccountStore. All three must exist before
		// networkClientProvider is built.
		authConfigProvider = r6.a_2.a(AppModule_ProvideAuthConfigFactory.create(appModule, contextProvider));
		apiClientProvider = r6.a_2.a(AppModule_ProvideApiClientFactory.create(appModule, authConfigProvider));
		tokenStoreProvider = r6.a_2.a(AppModule_ProvideTokenStoreFactory.create(appModule, authConfigProvider));
		accountStoreProvider = r6.a_2.a(AppModule_ProvideAccountStoreFactory.create(appModule, authConfigProvider));
		// Not scoped: a new instance is created on every request
		fileUtilsProvider = AppModule_ProvideFileUtilsFactory.create(appModule, contextProvider);
		// NetworkClient is the first provider that needs both the auth chain and
		// fileUtilsProvider.
		networkClientProvider = r6.a_2.a(AppModule_ProvideNetworkClientFactory.create(appModule, apiClientProvider, tokenStoreProvider, accountStoreProvider, fileUtilsProvider, preferencesProvider));
		// These entity mappers take no dependencies. UserEntityMapper is the exception: it needs
		// preferencesProvider, which is already assigned above.
		attachmentEntityMapperProvider = r6.a_2.a(AttachmentEntityMapper_Factory.create());
		dataValueEntityMapperProvider = r6.a_2.a(DataValueEntityMapper_Factory.create());
		workflowEntityMapperProvider = r6.a_2.a(WorkflowEntityMapper_Factory.create());
		workTypeEntityMapperProvider = r6.a_2.a(WorkTypeEntityMapper_Factory.create());
		templateEntityMapperProvider = r6.a_2.a(TemplateEntityMapper_Factory.create());
		userEntityMapperProvider = r6.a_2.a(UserEntityMapper_Factory.create(preferencesProvider));
		formEntityMapperProvider = r6.a_2.a(FormEntityMapper_Factory.create());
		taskTypeEntityMapperProvider = r6.a_2.a(TaskTypeEntityMapper_Factory.create());
		// This is assigned without the r6.a_2.a wrapper used by most providers.
		// FieldValueEntityMapper_Factory.create() is called here and again inline for
		// formDataStoreProvider.
		fieldEntityMapperProvider = FieldEntityMapper_Factory.create(FieldValueEntityMapper_Factory.create());
		// FormDataStore needs every mapper above plus networkClientProvider and fileUtilsProvider.
		// Several mapper factories are created inline here rather than held in fields.
		formDataStoreProvider = r6.a_2.a(AppModule_ProvideFormDataStoreFactory.create(appModule, contextProvider, apiClientProvider, networkClientProvider,
				attachmentEntityMapperProvider, dataValueEntityMapperProvider, workflowEntityMapperProvider, workTypeEntityMapperProvider,
				templateEntityMapperProvider, userEntityMapperProvider, formEntityMapperProvider, taskTypeEntityMapperProvider,
				FieldValueEntityMapper_Factory.create(), fieldEntityMapperProvider, NowMruEntityMapper_Factory.create(),
				TaskStatusEntityMapper_Factory.create(), TemplateInfoEntityMapper_Factory.create(), fileUtilsProvider));
		taskCustomAttributeEntityMapperProvider = r6.a_2.a(TaskCustomAttributeEntityMapper_Factory.create());
		taskResultToEntityMapperProvider = r6.a_2.a(AppModule_ProvideTaskResultToEntityMapperFactory.create(appModule, taskCustomAttributeEntityMapperProvider));
		gsonAdapterProvider = r6.a_2.a(GsonAdapter_Factory.create(preferencesProvider));
		gsonProvider = r6.a_2.a(AppModule_ProvideGsonFactory.create(appModule, gsonAdapterProvider));
		// SyncHelper takes gsonProvider, so GsonAdapter and Gson must be built first.
		syncHelperProvider = r6.a_2.a(AppModule_ProvideSyncHelperFactory.create(appModule, contextProvider, apiServiceProvider, preferencesProvider, formDataStoreProvider, taskResultToEntityMapperProvider, gsonProvider));
		attachmentFileManagerProvider = r6.a_2.a(AttachmentFileManager_Factory.create(fileUtilsProvider));
		// The attachment file manager is built just above because ApprovalTaskSource is its only
		// consumer in this graph.
		approvalTaskSourceProvider = r6.a_2.a(AppModule_ProvideApprovalTaskSourceFactory.create(appModule, formDataStoreProvider, preferencesProvider, apiServiceProvider, attachmentFileManagerProvider, gsonProvider));
		// CacheProvider and TaskLocalDataSource must both exist before the sync task, document
		// repository and options source that take them.
		cacheStoreProvider = r6.a_2.a(AppModule_ProvideCacheStoreFactory.create(appModule));
		cacheProviderProvider = r6.a_2.a(AppModule_ProvideCacheProviderFactory.create(appModule, cacheStoreProvider, preferencesProvider));
		taskLocalDataSourceProvider = r6.a_2.a(AppModule_ProvideTaskLocalDataSourceFactory.create(appModule, contextProvider));
		syncTaskProvider = r6.a_2.a(AppModule_ProvideSyncTaskFactory.create(appModule, formDataStoreProvider, preferencesProvider, apiServiceProvider, cacheProviderProvider, taskLocalDataSourceProvider, contextProvider));
		settingsDataSourceProvider = r6.a_2.a(AppModule_ProvideSettingsDataSourceFactory.create(appModule, preferencesProvider));
		documentRepositoryProvider = r6.a_2.a(AppModule_ProvideDocumentRepositoryFactory.create(appModule, apiServiceProvider, formDataStoreProvider, preferencesProvider, cacheProviderProvider, taskLocalDataSourceProvider, contextProvider));
		// OptionsSource needs settingsDataSourceProvider and documentRepositoryProvider, which is
		// why those two are assigned directly above. DeviceInfo is created inline.
		optionsSourceProvider = r6.a_2.a(AppModule_ProvideOptionsSourceFactory.create(appModule, contextProvider, apiServiceProvider, preferencesProvider, settingsDataSourceProvider, documentRepositoryProvider, DeviceInfo_Factory.create(), cacheProviderProvider));
		taskEntityDataMapperProvider = r6.a_2.a(TaskEntityDataMapper_Factory.create());
		formRepositoryProvider = r6.a_2.a(AppModule_ProvideFormRepositoryFactory.create(appModule, contextProvider, fileUtilsProvider, formDataStoreProvider, taskEntityDataMapperProvider, preferencesProvider, taskCustomAttributeEntityMapperProvider));
		// TaskEntityRepository is built from formRepositoryProvider, and ReadRepository needs both
		// of them, so these three lines keep this order.
		taskEntityRepositoryProvider = r6.a_2.a(AppModule_ProvideTaskEntityRepositoryFactory.create(appModule, formRepositoryProvider, taskEntityDataMapperProvider));
		readRepositoryProvider = r6.a_2.a(AppModule_ProvideReadRepositoryFactory.create(appModule, formDataStoreProvider, preferencesProvider, apiServiceProvider, taskResultToEntityMapperProvider, taskEntityRepositoryProvider, formRepositoryProvider, taskEntityDataMapperProvider, gsonProvider, fileUtilsProvider));
		// In the session chain, the cache and entity mapper feed SessionDataStore, which
		// ModeRepository then consumes along with the right mapper.
		sessionCacheProvider = r6.a_2.a(AppModule_ProvideSessionCacheFactory.create(appModule));
		sessionEntityMapperProvider = r6.a_2.a(AppModule_ProvideSessionEntityMapperFactory.create(appModule));
		sessionDataStoreProvider = r6.a_2.a(AppModule_ProvideSessionDataStoreFactory.create(appModule, sessionCacheProvider, sessionEntityMapperProvider));
		sessionRightMapperProvider = r6.a_2.a(AppModule_ProvideSessionRightMapperFactory.create(appModule));
		modeRepositoryProvider = r6.a_2.a(AppModule_ProvideModeRepositoryFactory.create(appModule, sessionDataStoreProvider, preferencesProvider, apiServiceProvider, sessionEntityMapperProvider, sessionRightMapperProvider, taskLocalDataSourceProvider, gsonProvider));
		// SyncManager gathers the helper and every source built above. It can only come after all
		// of them.
		syncManagerProvider = r6.a_2.a(AppModule_ProvideSyncManagerFactory.create(appModule, contextProvider, preferencesProvider, syncHelperProvider, approvalTaskSourceProvider, syncTaskProvider, optionsSourceProvider, readRepositoryProvider, modeRepositoryProvider));
		// SyncAdapter comes last. It is the only provider read outside initialize, in
		// injectBrilaTroSyncService.
		syncAdapterProvider = r6.a_2.a(AppModule_ProvideSyncAdapterFactory.create(appModule, contextProvider, syncManagerProvider));
	}

	/**
	 * Sets the sync adapter on the service. The adapter is taken from its provider at injection
	 * time, not when the component is built.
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
	 * Instances come only from Builder.build, which passes the module it stored.
	 */
	private AppComponent(AppModule appModule) {
		initialize(appModule);
	}

	public static final class Builder {
		private AppModule appModule;

		/**
		 * appModule(...) must be called first, otherwise the stored field is still null when it is
		 * handed to the constructor. Callers receive only the SyncInjector interface.
		 */
		public SyncInjector build() {
			r6.b.a(appModule, AppModule.class);
			return new AppComponent(appModule);
		}

		/**
		 * Returns this for chaining. A second call replaces the module stored by the first.
		 */
		public Builder appModule(AppModule appModule) {
			this.appModule = r6.b.b(appModule);
			return this;
		}

		private Builder() {}
	}
}
