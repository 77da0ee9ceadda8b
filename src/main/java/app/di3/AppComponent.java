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
	private javax.inject.Provider<ApprovalTaskSource> approvalTaskSourceProvider;
	private javax.inject.Provider<CacheStore> cacheStoreProvider;
	private javax.inject.Provider<CacheProvider> cacheProviderProvider;
	private javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider;
	private javax.inject.Provider<SyncTask> syncTaskProvider;
	private javax.inject.Provider<SettingsDataSource> settingsDataSourceProvider;
	private javax.inject.Provider<DocumentRepository> documentRepositoryProvider;
	private javax.inject.Provider<OptionsSource> optionsSourceProvider;
	private javax.inject.Provider<TaskEntityDataMapper> taskEntityDataMapperProvider;
	private javax.inject.Provider<FormRepository> formRepositoryProvider;
	private javax.inject.Provider<TaskEntityRepository> taskEntityRepositoryProvider;
	private javax.inject.Provider<ReadRepository> readRepositoryProvider;
	private javax.inject.Provider<SessionCache> sessionCacheProvider;
	private javax.inject.Provider<SessionEntityMapper> sessionEntityMapperProvider;
	private javax.inject.Provider<SessionDataStore> sessionDataStoreProvider;
	private javax.inject.Provider<SessionRightMapper> sessionRightMapperProvider;
	private javax.inject.Provider<ModeRepository> modeRepositoryProvider;
	private javax.inject.Provider<SyncManager> syncManagerProvider;
	private javax.inject.Provider<SyncAdapter> syncAdapterProvider;
	private javax.inject.Provider<Context> contextProvider;
	private javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;
	private javax.inject.Provider<Preferences> preferencesProvider;
	private javax.inject.Provider<ApiService> apiServiceProvider;
	private javax.inject.Provider<AuthConfig> authConfigProvider;
	private javax.inject.Provider<ApiClient> apiClientProvider;
	private javax.inject.Provider<TokenStore> tokenStoreProvider;
	private javax.inject.Provider<AccountStore> accountStoreProvider;
	private javax.inject.Provider<FileUtils> fileUtilsProvider;
	private javax.inject.Provider<NetworkClient> networkClientProvider;
	private javax.inject.Provider<AttachmentEntityMapper> attachmentEntityMapperProvider;
	private javax.inject.Provider<DataValueEntityMapper> dataValueEntityMapperProvider;
	private javax.inject.Provider<WorkflowEntityMapper> workflowEntityMapperProvider;
	private javax.inject.Provider<WorkTypeEntityMapper> workTypeEntityMapperProvider;
	private javax.inject.Provider<TemplateEntityMapper> templateEntityMapperProvider;
	private javax.inject.Provider<UserEntityMapper> userEntityMapperProvider;
	private javax.inject.Provider<FormEntityMapper> formEntityMapperProvider;
	private javax.inject.Provider<TaskTypeEntityMapper> taskTypeEntityMapperProvider;
	private javax.inject.Provider<FieldEntityMapper> fieldEntityMapperProvider;
	private javax.inject.Provider<FormDataStore> formDataStoreProvider;
	private javax.inject.Provider<TaskCustomAttributeEntityMapper> taskCustomAttributeEntityMapperProvider;
	private javax.inject.Provider<TaskResultToEntityMapper> taskResultToEntityMapperProvider;
	private javax.inject.Provider<GsonAdapter> gsonAdapterProvider;
	private javax.inject.Provider<com.google.gson.Gson> gsonProvider;
	private javax.inject.Provider<SyncHelper> syncHelperProvider;
	private javax.inject.Provider<AttachmentFileManager> attachmentFileManagerProvider;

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
		contextProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModule));
		sharedPreferencesProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideSharedPreferencesFactory.create(appModule, contextProvider));
		preferencesProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvidePreferencesFactory.create(appModule, sharedPreferencesProvider, contextProvider));
		// ApiService does not take appModule. It depends only on the preferences and context
		// providers above.
		apiServiceProvider = dagger.internal.DoubleCheck.provider(ApiService_Factory.create(preferencesProvider, contextProvider));
		// AuthConfig feeds ApiClient, TokenStore and AccountStore. All three must exist before
		// networkClientProvider is built.
		authConfigProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideAuthConfigFactory.create(appModule, contextProvider));
		apiClientProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideApiClientFactory.create(appModule, authConfigProvider));
		tokenStoreProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideTokenStoreFactory.create(appModule, authConfigProvider));
		accountStoreProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideAccountStoreFactory.create(appModule, authConfigProvider));
		// Not scoped: a new instance is created on every request
		fileUtilsProvider = AppModule_ProvideFileUtilsFactory.create(appModule, contextProvider);
		// NetworkClient is the first provider that needs both the auth chain and
		// fileUtilsProvider.
		networkClientProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideNetworkClientFactory.create(appModule, apiClientProvider, tokenStoreProvider, accountStoreProvider, fileUtilsProvider, preferencesProvider));
		// These entity mappers take no dependencies. UserEntityMapper is the exception: it needs
		// preferencesProvider, which is already assigned above.
		attachmentEntityMapperProvider = dagger.internal.DoubleCheck.provider(AttachmentEntityMapper_Factory.create());
		dataValueEntityMapperProvider = dagger.internal.DoubleCheck.provider(DataValueEntityMapper_Factory.create());
		workflowEntityMapperProvider = dagger.internal.DoubleCheck.provider(WorkflowEntityMapper_Factory.create());
		workTypeEntityMapperProvider = dagger.internal.DoubleCheck.provider(WorkTypeEntityMapper_Factory.create());
		templateEntityMapperProvider = dagger.internal.DoubleCheck.provider(TemplateEntityMapper_Factory.create());
		userEntityMapperProvider = dagger.internal.DoubleCheck.provider(UserEntityMapper_Factory.create(preferencesProvider));
		formEntityMapperProvider = dagger.internal.DoubleCheck.provider(FormEntityMapper_Factory.create());
		taskTypeEntityMapperProvider = dagger.internal.DoubleCheck.provider(TaskTypeEntityMapper_Factory.create());
		// This is assigned without the r6.a_2.a wrapper used by most providers.
		// FieldValueEntityMapper_Factory.create() is called here and again inline for
		// formDataStoreProvider.
		fieldEntityMapperProvider = FieldEntityMapper_Factory.create(FieldValueEntityMapper_Factory.create());
		// FormDataStore needs every mapper above plus networkClientProvider and fileUtilsProvider.
		// Several mapper factories are created inline here rather than held in fields.
		formDataStoreProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideFormDataStoreFactory.create(appModule, contextProvider, apiClientProvider, networkClientProvider,
				attachmentEntityMapperProvider, dataValueEntityMapperProvider, workflowEntityMapperProvider, workTypeEntityMapperProvider,
				templateEntityMapperProvider, userEntityMapperProvider, formEntityMapperProvider, taskTypeEntityMapperProvider,
				FieldValueEntityMapper_Factory.create(), fieldEntityMapperProvider, NowMruEntityMapper_Factory.create(),
				TaskStatusEntityMapper_Factory.create(), TemplateInfoEntityMapper_Factory.create(), fileUtilsProvider));
		taskCustomAttributeEntityMapperProvider = dagger.internal.DoubleCheck.provider(TaskCustomAttributeEntityMapper_Factory.create());
		taskResultToEntityMapperProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideTaskResultToEntityMapperFactory.create(appModule, taskCustomAttributeEntityMapperProvider));
		gsonAdapterProvider = dagger.internal.DoubleCheck.provider(GsonAdapter_Factory.create(preferencesProvider));
		gsonProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideGsonFactory.create(appModule, gsonAdapterProvider));
		// SyncHelper takes gsonProvider, so GsonAdapter and Gson must be built first.
		syncHelperProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideSyncHelperFactory.create(appModule, contextProvider, apiServiceProvider, preferencesProvider, formDataStoreProvider, taskResultToEntityMapperProvider, gsonProvider));
		attachmentFileManagerProvider = dagger.internal.DoubleCheck.provider(AttachmentFileManager_Factory.create(fileUtilsProvider));
		// The attachment file manager is built just above because ApprovalTaskSource is its only
		// consumer in this graph.
		approvalTaskSourceProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideApprovalTaskSourceFactory.create(appModule, formDataStoreProvider, preferencesProvider, apiServiceProvider, attachmentFileManagerProvider, gsonProvider));
		// CacheProvider and TaskLocalDataSource must both exist before the sync task, document
		// repository and options source that take them.
		cacheStoreProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideCacheStoreFactory.create(appModule));
		cacheProviderProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideCacheProviderFactory.create(appModule, cacheStoreProvider, preferencesProvider));
		taskLocalDataSourceProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideTaskLocalDataSourceFactory.create(appModule, contextProvider));
		syncTaskProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideSyncTaskFactory.create(appModule, formDataStoreProvider, preferencesProvider, apiServiceProvider, cacheProviderProvider, taskLocalDataSourceProvider, contextProvider));
		settingsDataSourceProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideSettingsDataSourceFactory.create(appModule, preferencesProvider));
		documentRepositoryProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideDocumentRepositoryFactory.create(appModule, apiServiceProvider, formDataStoreProvider, preferencesProvider, cacheProviderProvider, taskLocalDataSourceProvider, contextProvider));
		// OptionsSource needs settingsDataSourceProvider and documentRepositoryProvider, which is
		// why those two are assigned directly above. DeviceInfo is created inline.
		optionsSourceProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideOptionsSourceFactory.create(appModule, contextProvider, apiServiceProvider, preferencesProvider, settingsDataSourceProvider, documentRepositoryProvider, DeviceInfo_Factory.create(), cacheProviderProvider));
		taskEntityDataMapperProvider = dagger.internal.DoubleCheck.provider(TaskEntityDataMapper_Factory.create());
		formRepositoryProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideFormRepositoryFactory.create(appModule, contextProvider, fileUtilsProvider, formDataStoreProvider, taskEntityDataMapperProvider, preferencesProvider, taskCustomAttributeEntityMapperProvider));
		// TaskEntityRepository is built from formRepositoryProvider, and ReadRepository needs both
		// of them, so these three lines keep this order.
		taskEntityRepositoryProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideTaskEntityRepositoryFactory.create(appModule, formRepositoryProvider, taskEntityDataMapperProvider));
		readRepositoryProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideReadRepositoryFactory.create(appModule, formDataStoreProvider, preferencesProvider, apiServiceProvider, taskResultToEntityMapperProvider, taskEntityRepositoryProvider, formRepositoryProvider, taskEntityDataMapperProvider, gsonProvider, fileUtilsProvider));
		// In the session chain, the cache and entity mapper feed SessionDataStore, which
		// ModeRepository then consumes along with the right mapper.
		sessionCacheProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideSessionCacheFactory.create(appModule));
		sessionEntityMapperProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideSessionEntityMapperFactory.create(appModule));
		sessionDataStoreProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideSessionDataStoreFactory.create(appModule, sessionCacheProvider, sessionEntityMapperProvider));
		sessionRightMapperProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideSessionRightMapperFactory.create(appModule));
		modeRepositoryProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideModeRepositoryFactory.create(appModule, sessionDataStoreProvider, preferencesProvider, apiServiceProvider, sessionEntityMapperProvider, sessionRightMapperProvider, taskLocalDataSourceProvider, gsonProvider));
		// SyncManager gathers the helper and every source built above. It can only come after all
		// of them.
		syncManagerProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideSyncManagerFactory.create(appModule, contextProvider, preferencesProvider, syncHelperProvider, approvalTaskSourceProvider, syncTaskProvider, optionsSourceProvider, readRepositoryProvider, modeRepositoryProvider));
		// SyncAdapter comes last. It is the only provider read outside initialize, in
		// injectBrilaTroSyncService.
		syncAdapterProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideSyncAdapterFactory.create(appModule, contextProvider, syncManagerProvider));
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
			dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppModule.class);
			return new AppComponent(appModule);
		}

		/**
		 * Returns this for chaining. A second call replaces the module stored by the first.
		 */
		public Builder appModule(AppModule appModule) {
			this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
			return this;
		}

		private Builder() {}
	}
}
