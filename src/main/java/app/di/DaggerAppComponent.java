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
import app.executor.Provider;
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
  private c7.a_2<Context> contextProvider;

  private c7.a_2<SharedPreferences> preferencesProvider;

  private c7.a_2<Preferences> preferences;

  private c7.a_2<AccountProvider> accountProvider;

  private c7.a_2<SessionSource> sessionSource;

  private c7.a_2<TaskLocalDataSource> taskLocalDataSource;

  private c7.a_2<ProfileSource> profileSource;

  private c7.a_2<SettingsDataSource> settingsDataSource;

  private c7.a_2<FileUtils> fileUtils;

  private c7.a_2<DatabaseHelper> databaseHelper;

  private c7.a_2<ApiClient> apiClient;

  private c7.a_2<TaskDao> taskDao;

  private c7.a_2<AttachmentDao> attachmentDao;

  private c7.a_2<SecurePreferences> securePreferences;

  private c7.a_2<Database> database;

  private c7.a_2<GatewayVersionStoreImpl> gatewayVersionStore;

  private c7.a_2<FolderRepository> folderRepository;

  private c7.a_2<AttachmentRepository> attachmentRepository;

  private c7.a_2<ReaderDao> readerDao;

  private c7.a_2<PriorityDataRepository> priorityRepository;

  private c7.a_2<ProfilingDataSource> profilingDataSource;

  private c7.a_2<ApprovalRepository> approvalRepository;

  private c7.a_2<TaskCustomAttributeRepository> taskCustomAttributeRepository;

  private c7.a_2<NowMruRepository> nowMruRepository;

  private c7.a_2<TemplateInfoEntityMapper> templateInfoEntityMapper;

  private c7.a_2<TaskDataManager> taskDataManager;

  private c7.a_2<TaskEntityDataMapper> taskEntityDataMapper;

  private c7.a_2<TaskCustomAttributeEntityMapper> taskCustomAttributeEntityMapper;

  private c7.a_2<TaskExecutor> taskExecutor;

  private c7.a_2<Provider> provider;

  private c7.a_2<FormRepository> formRepository;

  private c7.a_2<LogoutTask> logoutTask;

  private c7.a_2<Dispatcher> dispatcher;

  private c7.a_2<FolderEntityDataMapper> folderEntityDataMapper;

  private c7.a_2<FolderSource> folderSource;

  private c7.a_2<NewServicesTask> newServicesTask;

  private c7.a_2<RememberPasswordAction> rememberPasswordAction;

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
    this.taskExecutor = r6.a_2.a(AuthTokenFactory.create(appModule, ExecutorSupplier.getInstance()));
    this.dispatcher = r6.a_2.a(Executors.create());
    this.provider = r6.a_2.a(ReaderFactory.create(appModule, dispatcher));
    this.contextProvider = r6.a_2.a(ContextFactory.create(appModule));
    this.preferencesProvider =
        r6.a_2.a(
            SharedPreferencesFactory.create(appModule, contextProvider));
    this.preferences = r6.a_2.a(SettingsFactory.create(appModule, preferencesProvider, contextProvider));
    this.accountProvider = r6.a_2.a(AccountProviderFactory.create(contextProvider));
    this.sessionSource = r6.a_2.a(DocumentRepositoryFactory.create(appModule, contextProvider, accountProvider, preferences));
    this.taskLocalDataSource = r6.a_2.a(AppConfigFactory.create(appModule, contextProvider));
    this.profileSource = r6.a_2.a(ContextStoreFactory.create(appModule, preferences, contextProvider, sessionSource, taskLocalDataSource));
    this.settingsDataSource =
        r6.a_2.a(ConfigFactory.create(appModule, preferences));
    // fileUtils, securePreferences and nowMruRepository are the only bindings here not passed
    // through r6.a_2.a.
    this.fileUtils = UtilsFactory.create(appModule, contextProvider);
    this.databaseHelper =
        r6.a_2.a(DatabaseHelperFactory.create(appModule, contextProvider));
    // apiClient, taskDao and attachmentDao all take databaseHelper, so databaseHelper must be
    // assigned first.
    this.apiClient = r6.a_2.a(LocalStoreFactory.create(appModule,databaseHelper));
    this.taskDao = r6.a_2.a(TaskDaoFactory.create(appModule,databaseHelper));
    this.attachmentDao = r6.a_2.a(AttachmentDaoFactory.create(appModule,databaseHelper));
    this.securePreferences = SecurePreferencesFactory.create(preferencesProvider,contextProvider);
    // database needs apiClient, taskDao, attachmentDao, fileUtils and securePreferences, which are
    // all set above.
    this.database = r6.a_2.a(DatabaseFactory.create(appModule,apiClient,taskDao,attachmentDao,fileUtils,securePreferences));
    this.gatewayVersionStore = r6.a_2.a(GatewayVersionStoreFactory.getInstance());
    this.folderRepository = r6.a_2.a(FolderRepositoryFactory.create());
    this.attachmentRepository = r6.a_2.a(AttachmentRepositoryProvider.getInstance());
    this.readerDao = r6.a_2.a(ReaderDaoFactory.create());
    this.priorityRepository = r6.a_2.a(DependentProviderFactory.create());
    this.profilingDataSource = r6.a_2.a(ProfilingDataSourceFactory.create(preferences));
    this.approvalRepository = r6.a_2.a(ApprovalRepositoryFactory.getInstance());
    this.taskCustomAttributeRepository = r6.a_2.a(TaskCustomAttributeRepositoryProvider.getInstance());
    // ReportModelFactory.create() is called here and again in the taskDataManager arguments below.
    this.nowMruRepository = NowMruRepositoryFactory.create(ReportModelFactory.create());
    this.templateInfoEntityMapper = r6.a_2.a(TemplateMapperFactory.create(appModule));
    // taskDataManager takes most of the earlier providers, so it must come after all of them.
    this.taskDataManager = r6.a_2.a(TaskDataManagerFactory.create(appModule,contextProvider,apiClient,database,gatewayVersionStore,folderRepository,attachmentRepository,readerDao,priorityRepository,profilingDataSource,approvalRepository,taskCustomAttributeRepository,ReportModelFactory.create(),nowMruRepository,NowMruEntityMapper_Factory.create(),TemplateInfoRepositoryFactory.create(),templateInfoEntityMapper,fileUtils));
    this.taskEntityDataMapper = r6.a_2.a(TaskEntityDataMapper_Factory.create());
    this.taskCustomAttributeEntityMapper = r6.a_2.a(TaskCustomAttributeEntityMapper_Factory.create());
    // formRepository depends on taskDataManager and the two entity mappers, so it must follow
    // them.
    this.formRepository = r6.a_2.a(TaskControllerFactory.createTaskControllerFactory(appModule,contextProvider,fileUtils,taskDataManager,taskEntityDataMapper,preferences,taskCustomAttributeEntityMapper));
    // logoutTask and rememberPasswordAction take the same dependencies, except that logoutTask
    // also takes taskLocalDataSource.
    this.logoutTask = r6.a_2.a(LogoutTaskFactory.create(moduleFactoryHelper,formRepository,sessionSource,preferences,taskExecutor,provider,taskLocalDataSource));
    this.folderEntityDataMapper = r6.a_2.a(FolderEntityDataMapper_Factory.create());
    this.folderSource = r6.a_2.a(FolderMapperFactory.create(appModule,taskDataManager,folderEntityDataMapper,preferences));
    // newServicesTask uses folderSource, which is built on the line above from taskDataManager.
    this.newServicesTask = r6.a_2.a(NewServicesTaskFactory.create(moduleFactoryHelper,preferences,folderSource,taskExecutor,provider));
    this.rememberPasswordAction = r6.a_2.a(RememberPasswordActionFactory.create(moduleFactoryHelper,formRepository,sessionSource,preferences,taskExecutor,provider));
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
      this.moduleFactoryHelper = r6.b.b(moduleFactoryHelper);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = r6.b.b(appModule);
      return this;
    }

    public AppComponent build() {
      r6.b.a(moduleFactoryHelper, ModuleFactoryHelper.class);
      r6.b.a(appModule, AppModule.class);
      return new DaggerAppComponent(moduleFactoryHelper, appModule);
    }
  }
}
