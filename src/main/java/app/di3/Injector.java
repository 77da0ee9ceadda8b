/*
 * Wires the objects BrilaTroGoService needs and pushes four of them into a service through inject.
 * Most providers are wrapped in DoubleCheck, so each yields one cached instance for the life of
 * this Injector, shared by every service it injects. A second Injector builds its own separate
 * set. Context, preferences and the database helper feed the database and the task data manager.
 * These in turn feed the file and form repositories handed to the service.
 */
package app.di3;

import android.content.Context;
import android.content.SharedPreferences;

import com.brilatro.android.data.entity.mapper.NowMruEntityMapper_Factory;
import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper_Factory;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper_Factory;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper_Factory;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.services.BrilaTroGoService;
import com.brilatro.android.data.services.BrilaTroGoService_MembersInjector;
import com.brilatro.android.data.utils.FileUtils;

import app.api.ApiClient;
import app.database.Database;
import app.db.AttachmentDao;
import app.db.AttachmentDaoFactory;
import app.db.DatabaseHelper;
import app.db.TaskDao;
import app.db.TaskDaoFactory;
import app.di4.ApiFactory;
import app.di4.AppModule;
import app.di4.ClientFactory;
import app.di4.ContextFactory;
import app.di4.EnvironmentFactory;
import app.di4.FileStorageFactory;
import app.di4.LocalStoreFactory2;
import app.di4.RepositoryFactory;
import app.di4.SessionManagerFactory;
import app.di4.SharedPrefsFactory;
import app.di4.StorageContextFactory;
import app.di4.TaskRepositoryFactory2;
import app.di4.TaskSourceFactory;
import app.mapper.FederatedTaskMapper_Factory;
import app.prefs.FileRepository;
import app.prefs.FormRepository;
import app.prefs.Preferences;
import app.repository.ApprovalRepositoryFactory;
import app.repository.AttachmentRepositoryProvider;
import app.repository.DependentProviderFactory;
import app.repository.FolderRepositoryFactory;
import app.repository.GatewayVersionStoreFactory;
import app.repository.NowMruRepositoryFactory;
import app.repository.PriorityRepositoryFactory;
import app.repository.ReportModelFactory;
import app.repository.ReportModelProvider;
import app.repository.TaskCustomAttributeRepositoryProvider;
import app.repository.TaskDataManager;
import app.repository.TemplateInfoRepositoryFactory;
import app.service.ApiServiceFactory_Factory;
import app.util.UploadProgress_Factory;

/**
 * Dependency graph of BrilaTroGoService, built from app.di4.AppModule: the task store, the task
 * sender, the notification handler and the attachment source the service works with. It can only
 * be built through Builder; every provider is created in initialize.
 */
public final class Injector {
    /**
     * Kept after initialize because inject passes it to the two module methods it calls on every
     * injection.
     */
    private final AppModule appModule;

    /**
     * All thirteen provider fields are assigned in initialize, so each is non-null once the
     * constructor returns.
     */
    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;
    private javax.inject.Provider<Preferences> preferencesProvider;
    private javax.inject.Provider<FileUtils> fileUtilsProvider;
    private javax.inject.Provider<DatabaseHelper> databaseHelperProvider;
    private javax.inject.Provider<ApiClient> apiClientProvider;
    private javax.inject.Provider<TaskDao> taskDaoProvider;
    private javax.inject.Provider<AttachmentDao> attachmentDaoProvider;
    private javax.inject.Provider<Database> databaseProvider;
    private javax.inject.Provider<TaskDataManager> taskDataManagerProvider;
    private javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider;
    private javax.inject.Provider<FileRepository> fileRepositoryProvider;
    private javax.inject.Provider<FormRepository> formRepositoryProvider;

    private Injector(AppModule appModule) {
        this.appModule = appModule;
        // initialize has to finish before inject is usable, because inject reads the provider
        // fields it sets.
        initialize(appModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The lines follow dependency order: a factory receives the provider fields assigned above it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(AppModule appModule) {
        // DoubleCheck memoizes. The first get() calls the wrapped factory under a lock, and later
        // calls return that same object, so the Context is resolved once per Injector.
        contextProvider = dagger.internal.DoubleCheck.provider(ContextFactory.create(appModule));
        sharedPreferencesProvider = dagger.internal.DoubleCheck.provider(SharedPrefsFactory.create(appModule, contextProvider));
        preferencesProvider = dagger.internal.DoubleCheck.provider(LocalStoreFactory2.create(appModule, sharedPreferencesProvider, contextProvider));
        // The only provider not wrapped in DoubleCheck, so each get() goes back to
        // FileStorageFactory. The consumers below that receive this provider are not guaranteed a
        // shared FileUtils.
        fileUtilsProvider = FileStorageFactory.create(appModule, contextProvider);
        databaseHelperProvider = dagger.internal.DoubleCheck.provider(StorageContextFactory.create(appModule, contextProvider));
        apiClientProvider = dagger.internal.DoubleCheck.provider(ApiFactory.create(appModule, databaseHelperProvider));
        // Both DAOs come from the one cached DatabaseHelper, so they share it.
        taskDaoProvider = dagger.internal.DoubleCheck.provider(TaskDaoFactory.create(databaseHelperProvider));
        attachmentDaoProvider = dagger.internal.DoubleCheck.provider(AttachmentDaoFactory.create(databaseHelperProvider));
        // Database takes the API client, both DAOs, file utilities and preferences, so all five
        // must already be assigned.
        databaseProvider = dagger.internal.DoubleCheck.provider(RepositoryFactory.create(appModule, apiClientProvider, taskDaoProvider, attachmentDaoProvider, fileUtilsProvider, preferencesProvider));
        // The widest node. Besides cached providers, it receives repository and mapper factories
        // obtained inline through getInstance or create, which only this wrapper holds.
        // ReportModelFactory.getInstance() is passed on its own and also into
        // NowMruRepositoryFactory.create.
        taskDataManagerProvider = dagger.internal.DoubleCheck.provider(SessionManagerFactory.create(appModule, contextProvider,
                apiClientProvider, databaseProvider, GatewayVersionStoreFactory.getInstance(), FolderRepositoryFactory.create(),
                AttachmentRepositoryProvider.getInstance(), ReportModelProvider.getInstance(), PriorityRepositoryFactory.create(),
                DependentProviderFactory.create(preferencesProvider), ApprovalRepositoryFactory.getInstance(),
                TaskCustomAttributeRepositoryProvider.getInstance(), ReportModelFactory.getInstance(),
                NowMruRepositoryFactory.create(ReportModelFactory.getInstance()), NowMruEntityMapper_Factory.create(),
                TemplateInfoRepositoryFactory.create(), TemplateInfoEntityMapper_Factory.create(), fileUtilsProvider));
        // Built from preferences and context only. The file repository below is its only consumer
        // in this class.
        apiServiceFactoryProvider = dagger.internal.DoubleCheck.provider(ApiServiceFactory_Factory.create(preferencesProvider, contextProvider));
        // Depends on the task data manager and the API service factory, so it has to follow both.
        fileRepositoryProvider = dagger.internal.DoubleCheck.provider(TaskSourceFactory.create(appModule, contextProvider,
                taskDataManagerProvider, fileUtilsProvider, preferencesProvider, apiServiceFactoryProvider,
                FederatedTaskMapper_Factory.create(), UploadProgress_Factory.create(preferencesProvider)));
        // Assigned last, though inject reads it first.
        formRepositoryProvider = dagger.internal.DoubleCheck.provider(TaskRepositoryFactory2.create(appModule, contextProvider,
                fileUtilsProvider, taskDataManagerProvider, TaskEntityDataMapper_Factory.create(), preferencesProvider,
                TaskCustomAttributeEntityMapper_Factory.create()));
    }

    /**
     * The notification handler and the attachment source are built anew for each service.
     */
    public void inject(BrilaTroGoService service) {
        // The form and file repositories are cached, so every service injected by this Injector
        // receives the same two objects.
        BrilaTroGoService_MembersInjector.injectTaskRepository(service, formRepositoryProvider.get());
        BrilaTroGoService_MembersInjector.injectFileSender(service, fileRepositoryProvider.get());
        // fileRepositoryProvider.get() is called a second time here, but being cached it yields
        // the same object already injected as the file sender.
        BrilaTroGoService_MembersInjector.injectNotificationHandler(service, EnvironmentFactory.provideEnvironment(appModule,
                contextProvider.get(), fileRepositoryProvider.get(), preferencesProvider.get()));
        // The attachment repository is built with whatever the uncached fileUtilsProvider returns
        // at this call.
        BrilaTroGoService_MembersInjector.injectAttachmentRepository(service, ClientFactory.provideClient(appModule,
                contextProvider.get(), taskDataManagerProvider.get(), fileUtilsProvider.get(), preferencesProvider.get()));
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // A null module fails here with NullPointerException rather than later in build.
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }

        public Injector build() {
            // If appModule was never set, this throws IllegalStateException naming AppModule
            // before any provider is created.
            dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new Injector(appModule);
        }
    }
}
