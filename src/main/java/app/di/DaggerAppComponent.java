package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.brilatro.android.data.entity.mapper.FolderEntityDataMapper;
import com.brilatro.android.data.entity.mapper.FolderEntityDataMapper_Factory;
import com.brilatro.android.data.entity.mapper.NowMruEntityMapper_Factory;
import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper;
import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper_Factory;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper_Factory;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.SecurePreferences;

import app.api.ApiClient;
import app.prefs.FolderSource;
import app.prefs.FormRepository;
import app.prefs.Preferences;
import app.prefs.ProfileSource;
import app.prefs.SessionSource;
import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import app.db.AttachmentDao;
import app.db.DatabaseHelper;
import app.db.TaskDao;
import app.di2.AppConfigFactory;
import app.di2.AppModule;
import app.di2.AttachmentDaoFactory;
import app.di2.AuthTokenFactory;
import app.di2.ConfigFactory;
import app.di2.ContextFactory;
import app.di2.ContextStoreFactory;
import app.di2.DatabaseFactory;
import app.di2.DatabaseHelperFactory;
import app.di2.DocumentRepositoryFactory;
import app.di2.FolderMapperFactory;
import app.di2.LocalStoreFactory;
import app.di2.LogoutTaskFactory;
import app.di2.ModuleFactoryHelper;
import app.di2.NewServicesTaskFactory;
import app.di2.ReaderFactory;
import app.di2.RememberPasswordActionFactory;
import app.di2.SettingsFactory;
import app.di2.SharedPreferencesFactory;
import app.di2.TaskControllerFactory;
import app.di2.TaskDaoFactory;
import app.di2.TaskDataManagerFactory;
import app.di2.TemplateMapperFactory;
import app.di2.UtilsFactory;
import app.task.Provider;
import app.task.TaskExecutor;
import executor.ExecutorSupplier;
import app.repository.ApprovalRepository;
import app.repository.ApprovalRepositoryFactory;
import app.repository.AttachmentRepository;
import app.repository.AttachmentRepositoryProvider;
import app.repository.DependentProviderFactory;
import app.repository.FolderRepository;
import app.repository.FolderRepositoryFactory;
import app.repository.GatewayVersionStoreFactory;
import app.repository.GatewayVersionStoreImpl;
import app.repository.NowMruRepository;
import app.repository.NowMruRepositoryFactory;
import app.repository.PriorityDataRepository;
import app.repository.ProfilingDataSource;
import app.repository.ProfilingDataSourceFactory;
import app.repository.ReaderDao;
import app.repository.ReaderDaoFactory;
import app.repository.ReportModelFactory;
import app.repository.TaskCustomAttributeRepository;
import app.repository.TaskCustomAttributeRepositoryProvider;
import app.repository.TaskDataManager;
import app.repository.TemplateInfoRepositoryFactory;
import app.store.Database;
import app.tasks.LogoutTask;
import app.tasks.NewServicesTask;
import app.tasks.RememberPasswordAction;
import app.thread.Dispatcher;
import app.thread.Executors;
import app.util.AccountProvider;
import app.util.AccountProviderFactory;
import app.util.SecurePreferencesFactory;

/**
 * All bindings are wired once in initialize(), and the three accessors read from them.
 */
public final class DaggerAppComponent implements AppComponent {
  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<SharedPreferences> preferencesProvider;

  private javax.inject.Provider<Preferences> preferences;

  private javax.inject.Provider<AccountProvider> accountProvider;

  private javax.inject.Provider<SessionSource> sessionSource;

  private javax.inject.Provider<TaskLocalDataSource> taskLocalDataSource;

  private javax.inject.Provider<ProfileSource> profileSource;

  private javax.inject.Provider<SettingsDataSource> settingsDataSource;

  private javax.inject.Provider<FileUtils> fileUtils;

  private javax.inject.Provider<DatabaseHelper> databaseHelper;

  private javax.inject.Provider<ApiClient> apiClient;

  private javax.inject.Provider<TaskDao> taskDao;

  private javax.inject.Provider<AttachmentDao> attachmentDao;

  private javax.inject.Provider<SecurePreferences> securePreferences;

  private javax.inject.Provider<Database> database;

  private javax.inject.Provider<GatewayVersionStoreImpl> gatewayVersionStore;

  private javax.inject.Provider<FolderRepository> folderRepository;

  private javax.inject.Provider<AttachmentRepository> attachmentRepository;

  private javax.inject.Provider<ReaderDao> readerDao;

  private javax.inject.Provider<PriorityDataRepository> priorityRepository;

  private javax.inject.Provider<ProfilingDataSource> profilingDataSource;

  private javax.inject.Provider<ApprovalRepository> approvalRepository;

  private javax.inject.Provider<TaskCustomAttributeRepository> taskCustomAttributeRepository;

  private javax.inject.Provider<NowMruRepository> nowMruRepository;

  private javax.inject.Provider<TemplateInfoEntityMapper> templateInfoEntityMapper;

  private javax.inject.Provider<TaskDataManager> taskDataManager;

  private javax.inject.Provider<TaskEntityDataMapper> taskEntityDataMapper;

  private javax.inject.Provider<TaskCustomAttributeEntityMapper> taskCustomAttributeEntityMapper;

  private javax.inject.Provider<TaskExecutor> taskExecutor;

  private javax.inject.Provider<Provider> provider;

  private javax.inject.Provider<FormRepository> formRepository;

  private javax.inject.Provider<LogoutTask> logoutTask;

  private javax.inject.Provider<Dispatcher> dispatcher;

  private javax.inject.Provider<FolderEntityDataMapper> folderEntityDataMapper;

  private javax.inject.Provider<FolderSource> folderSource;

  private javax.inject.Provider<NewServicesTask> newServicesTask;

  private javax.inject.Provider<RememberPasswordAction> rememberPasswordAction;

  /**
   * initialize() runs only from this constructor. The provider fields are assigned nowhere else,
   * so they stay fixed for the component's life.
   */
  private DaggerAppComponent(ModuleFactoryHelper moduleFactoryHelper, AppModule appModule) {

    initialize(moduleFactoryHelper, appModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(ModuleFactoryHelper moduleFactoryHelper, AppModule appModule) {
    this.taskExecutor = dagger.internal.DoubleCheck.provider(AuthTokenFactory.create(appModule, ExecutorSupplier.getInstance()));
    this.dispatcher = dagger.internal.DoubleCheck.provider(Executors.create());
    this.provider = dagger.internal.DoubleCheck.provider(ReaderFactory.create(appModule, dispatcher));
    this.contextProvider = dagger.internal.DoubleCheck.provider(ContextFactory.create(appModule));
    this.preferencesProvider =
        dagger.internal.DoubleCheck.provider(
            SharedPreferencesFactory.create(appModule, contextProvider));
    this.preferences = dagger.internal.DoubleCheck.provider(SettingsFactory.create(appModule, preferencesProvider, contextProvider));
    this.accountProvider = dagger.internal.DoubleCheck.provider(AccountProviderFactory.create(contextProvider));
    this.sessionSource = dagger.internal.DoubleCheck.provider(DocumentRepositoryFactory.create(appModule, contextProvider, accountProvider, preferences));
    this.taskLocalDataSource = dagger.internal.DoubleCheck.provider(AppConfigFactory.create(appModule, contextProvider));
    this.profileSource = dagger.internal.DoubleCheck.provider(ContextStoreFactory.create(appModule, preferences, contextProvider, sessionSource, taskLocalDataSource));
    this.settingsDataSource =
        dagger.internal.DoubleCheck.provider(ConfigFactory.create(appModule, preferences));
    // fileUtils, securePreferences and nowMruRepository are the only bindings here not passed
    // through r6.a_2.a.
    this.fileUtils = UtilsFactory.create(appModule, contextProvider);
    this.databaseHelper =
        dagger.internal.DoubleCheck.provider(DatabaseHelperFactory.create(appModule, contextProvider));
    // apiClient, taskDao and attachmentDao all take databaseHelper, so databaseHelper must be
    // assigned first.
    this.apiClient = dagger.internal.DoubleCheck.provider(LocalStoreFactory.create(appModule,databaseHelper));
    this.taskDao = dagger.internal.DoubleCheck.provider(TaskDaoFactory.create(appModule,databaseHelper));
    this.attachmentDao = dagger.internal.DoubleCheck.provider(AttachmentDaoFactory.create(appModule,databaseHelper));
    this.securePreferences = SecurePreferencesFactory.create(preferencesProvider,contextProvider);
    // database needs apiClient, taskDao, attachmentDao, fileUtils and securePreferences, which are
    // all set above.
    this.database = dagger.internal.DoubleCheck.provider(DatabaseFactory.create(appModule,apiClient,taskDao,attachmentDao,fileUtils,securePreferences));
    this.gatewayVersionStore = dagger.internal.DoubleCheck.provider(GatewayVersionStoreFactory.getInstance());
    this.folderRepository = dagger.internal.DoubleCheck.provider(FolderRepositoryFactory.create());
    this.attachmentRepository = dagger.internal.DoubleCheck.provider(AttachmentRepositoryProvider.getInstance());
    this.readerDao = dagger.internal.DoubleCheck.provider(ReaderDaoFactory.create());
    this.priorityRepository = dagger.internal.DoubleCheck.provider(DependentProviderFactory.create());
    this.profilingDataSource = dagger.internal.DoubleCheck.provider(ProfilingDataSourceFactory.create(preferences));
    this.approvalRepository = dagger.internal.DoubleCheck.provider(ApprovalRepositoryFactory.getInstance());
    this.taskCustomAttributeRepository = dagger.internal.DoubleCheck.provider(TaskCustomAttributeRepositoryProvider.getInstance());
    // ReportModelFactory.create() is called here and again in the taskDataManager arguments below.
    this.nowMruRepository = NowMruRepositoryFactory.create(ReportModelFactory.create());
    this.templateInfoEntityMapper = dagger.internal.DoubleCheck.provider(TemplateMapperFactory.create(appModule));
    // taskDataManager takes most of the earlier providers, so it must come after all of them.
    this.taskDataManager = dagger.internal.DoubleCheck.provider(TaskDataManagerFactory.create(appModule,contextProvider,apiClient,database,gatewayVersionStore,folderRepository,attachmentRepository,readerDao,priorityRepository,profilingDataSource,approvalRepository,taskCustomAttributeRepository,ReportModelFactory.create(),nowMruRepository,NowMruEntityMapper_Factory.create(),TemplateInfoRepositoryFactory.create(),templateInfoEntityMapper,fileUtils));
    this.taskEntityDataMapper = dagger.internal.DoubleCheck.provider(TaskEntityDataMapper_Factory.create());
    this.taskCustomAttributeEntityMapper = dagger.internal.DoubleCheck.provider(TaskCustomAttributeEntityMapper_Factory.create());
    // formRepository depends on taskDataManager and the two entity mappers, so it must follow
    // them.
    this.formRepository = dagger.internal.DoubleCheck.provider(TaskControllerFactory.createTaskControllerFactory(appModule,contextProvider,fileUtils,taskDataManager,taskEntityDataMapper,preferences,taskCustomAttributeEntityMapper));
    // logoutTask and rememberPasswordAction take the same dependencies, except that logoutTask
    // also takes taskLocalDataSource.
    this.logoutTask = dagger.internal.DoubleCheck.provider(LogoutTaskFactory.create(moduleFactoryHelper,formRepository,sessionSource,preferences,taskExecutor,provider,taskLocalDataSource));
    this.folderEntityDataMapper = dagger.internal.DoubleCheck.provider(FolderEntityDataMapper_Factory.create());
    this.folderSource = dagger.internal.DoubleCheck.provider(FolderMapperFactory.create(appModule,taskDataManager,folderEntityDataMapper,preferences));
    // newServicesTask uses folderSource, which is built on the line above from taskDataManager.
    this.newServicesTask = dagger.internal.DoubleCheck.provider(NewServicesTaskFactory.create(moduleFactoryHelper,preferences,folderSource,taskExecutor,provider));
    this.rememberPasswordAction = dagger.internal.DoubleCheck.provider(RememberPasswordActionFactory.create(moduleFactoryHelper,formRepository,sessionSource,preferences,taskExecutor,provider));
  }

  @Override
  public RememberPasswordAction rememberPasswordAction() {
    return rememberPasswordAction.get();
  }

  @Override
  public NewServicesTask newServicesTask() {
    return newServicesTask.get();
  }

  @Override
  public LogoutTask logoutTask() {
    return logoutTask.get();
  }

  public static final class Builder {
    private ModuleFactoryHelper moduleFactoryHelper;

    private AppModule appModule;

    private Builder() {
    }

    public Builder moduleFactoryHelper(ModuleFactoryHelper moduleFactoryHelper) {
      this.moduleFactoryHelper = dagger.internal.Preconditions.checkNotNull(moduleFactoryHelper);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(moduleFactoryHelper, ModuleFactoryHelper.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(moduleFactoryHelper, appModule);
    }
  }
}
