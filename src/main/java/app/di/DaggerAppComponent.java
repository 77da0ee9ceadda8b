/*
 * Builds the application-wide object graph from an AppModule and a ModuleFactoryHelper and hands
 * out the three task objects that AppComponent declares. The constructor runs initialize once,
 * which wires javax.inject.Provider fields in dependency order: context and shared preferences
 * first, then preferences, sessions, the database layer and repositories, then TaskDataManager and
 * FormRepository, and last the three tasks. Most providers are wrapped in DoubleCheck, so each
 * yields one cached instance per component. fileUtils, securePreferences and nowMruRepository are
 * not wrapped. Instances must be obtained through Builder, which requires both modules.
 */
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
import app.di2.DataProvidesFactory;
import app.di2.AuthTokenFactory;
import app.di2.ConfigFactory;
import app.di2.ContextFactory;
import app.di2.ContextStoreFactory;
import app.di2.RepositoryProvidesFactory0;
import app.di2.ContextProvidesFactory1;
import app.di2.DocumentRepositoryFactory;
import app.di2.FolderMapperFactory;
import app.di2.ConfigFactory2;
import app.di2.ModelFactoryA;
import app.di2.ModuleFactoryHelper;
import app.di2.ClientFactory;
import app.di2.ReaderFactory;
import app.di2.ViewModelFactory;
import app.di2.SettingsFactory;
import app.di2.SharedPreferencesFactory;
import app.di2.TaskControllerFactory;
import app.di2.LocalStoreFactory;
import app.di2.PresenterProvidesFactory;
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
import app.repository.PriorityRepository;
import app.repository.ProfilingDataSource;
import app.repository.PriorityRepositoryFactory;
import app.repository.WorkflowRepository;
import app.repository.ReportModelProvider;
import app.repository.ReportModelFactory;
import app.repository.TaskCustomAttributeRepository;
import app.repository.TaskCustomAttributeRepositoryProvider;
import app.repository.TaskDataManager;
import app.repository.TemplateInfoRepositoryFactory;
import app.database.Database;
import app.tasks.LogoutTask;
import app.tasks.NewServicesTask;
import app.tasks.RememberPasswordAction;
import app.handler.HandlerSource;
import app.handler.HandlerSource_Factory;
import app.util.AccountProvider;
import app.util.AccountProvider_Factory;
import app.util.SecurePreferencesFactory;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Most providers below are built from this one, so it is assigned before any factory that takes
   * it.
   */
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

  /**
   * Holds the app.repository WorkflowRepository filled from ReportModelProvider; TaskDataManager
   * receives it.
   */
  private javax.inject.Provider<WorkflowRepository> readerDao;

  private javax.inject.Provider<PriorityRepository> priorityRepository;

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

  /**
   * HandlerSource consumed by the Provider built from ReaderFactory, so this field is assigned
   * before the provider field.
   */
  private javax.inject.Provider<HandlerSource> dispatcher;

  private javax.inject.Provider<FolderEntityDataMapper> folderEntityDataMapper;

  private javax.inject.Provider<FolderSource> folderSource;

  private javax.inject.Provider<NewServicesTask> newServicesTask;

  private javax.inject.Provider<RememberPasswordAction> rememberPasswordAction;

  /**
   * Private, so instances come only through Builder.build, which has already checked that both
   * modules are non-null.
   */
  private DaggerAppComponent(ModuleFactoryHelper moduleFactoryHelper, AppModule appModule) {

    initialize(moduleFactoryHelper, appModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory keeps the provider references it is handed at create time, so a field must be
   * assigned before any later line passes it on; if the order were swapped, a factory would
   * capture null and fail on first get. New lines must respect this order.
   */
  @SuppressWarnings("unchecked")
  private void initialize(ModuleFactoryHelper moduleFactoryHelper, AppModule appModule) {
    // ExecutorSupplier.getInstance() is evaluated once, here at graph creation, not on each get;
    // the cached TaskExecutor is shared by all three tasks.
    this.taskExecutor = dagger.internal.DoubleCheck.provider(AuthTokenFactory.create(appModule, ExecutorSupplier.getInstance()));
    this.dispatcher = dagger.internal.DoubleCheck.provider(HandlerSource_Factory.create());
    this.provider = dagger.internal.DoubleCheck.provider(ReaderFactory.create(appModule, dispatcher));
    this.contextProvider = dagger.internal.DoubleCheck.provider(ContextFactory.create(appModule));
    this.preferencesProvider =
        dagger.internal.DoubleCheck.provider(
            SharedPreferencesFactory.createSharedPreferencesFactory(appModule, contextProvider));
    this.preferences = dagger.internal.DoubleCheck.provider(SettingsFactory.create(appModule, preferencesProvider, contextProvider));
    this.accountProvider = dagger.internal.DoubleCheck.provider(AccountProvider_Factory.create(contextProvider));
    this.sessionSource = dagger.internal.DoubleCheck.provider(DocumentRepositoryFactory.create(appModule, contextProvider, accountProvider, preferences));
    this.taskLocalDataSource = dagger.internal.DoubleCheck.provider(AppConfigFactory.create(appModule, contextProvider));
    this.profileSource = dagger.internal.DoubleCheck.provider(ContextStoreFactory.create(appModule, preferences, contextProvider, sessionSource, taskLocalDataSource));
    this.settingsDataSource =
        dagger.internal.DoubleCheck.provider(ConfigFactory.create(appModule, preferences));
    // Not wrapped in DoubleCheck, so the database, TaskDataManager and FormRepository may each
    // receive their own FileUtils instance.
    this.fileUtils = UtilsFactory.create(appModule, contextProvider);
    this.databaseHelper =
        dagger.internal.DoubleCheck.provider(ContextProvidesFactory1.create(appModule, contextProvider));
    // apiClient, taskDao and attachmentDao below all take the same cached DatabaseHelper, so the
    // database built from them shares one helper.
    this.apiClient = dagger.internal.DoubleCheck.provider(ConfigFactory2.create(appModule,databaseHelper));
    this.taskDao = dagger.internal.DoubleCheck.provider(LocalStoreFactory.create(appModule,databaseHelper));
    this.attachmentDao = dagger.internal.DoubleCheck.provider(DataProvidesFactory.create(appModule,databaseHelper));
    // Also unscoped; built from the raw SharedPreferences and Context providers rather than
    // through AppModule.
    this.securePreferences = SecurePreferencesFactory.create(preferencesProvider,contextProvider);
    this.database = dagger.internal.DoubleCheck.provider(RepositoryProvidesFactory0.create(appModule,apiClient,taskDao,attachmentDao,fileUtils,securePreferences));
    this.gatewayVersionStore = dagger.internal.DoubleCheck.provider(GatewayVersionStoreFactory.getInstance());
    this.folderRepository = dagger.internal.DoubleCheck.provider(FolderRepositoryFactory.create());
    this.attachmentRepository = dagger.internal.DoubleCheck.provider(AttachmentRepositoryProvider.getInstance());
    this.readerDao = dagger.internal.DoubleCheck.provider(ReportModelProvider.getInstance());
    this.priorityRepository = dagger.internal.DoubleCheck.provider(PriorityRepositoryFactory.create());
    this.profilingDataSource = dagger.internal.DoubleCheck.provider(DependentProviderFactory.create(preferences));
    this.approvalRepository = dagger.internal.DoubleCheck.provider(ApprovalRepositoryFactory.getInstance());
    this.taskCustomAttributeRepository = dagger.internal.DoubleCheck.provider(TaskCustomAttributeRepositoryProvider.getInstance());
    // Unscoped, unlike its neighbours, so each get may build a new repository; TaskDataManager is
    // its sole consumer in this graph.
    this.nowMruRepository = NowMruRepositoryFactory.create(ReportModelFactory.getInstance());
    this.templateInfoEntityMapper = dagger.internal.DoubleCheck.provider(TemplateMapperFactory.create(appModule));
    // The widest node: it needs the database, every repository and several mappers, so it must
    // come after all of them. ReportModelFactory.getInstance() reaches it twice, once directly and
    // once inside nowMruRepository.
    this.taskDataManager = dagger.internal.DoubleCheck.provider(PresenterProvidesFactory.create(appModule,contextProvider,apiClient,database,gatewayVersionStore,folderRepository,attachmentRepository,readerDao,priorityRepository,profilingDataSource,approvalRepository,taskCustomAttributeRepository,ReportModelFactory.getInstance(),nowMruRepository,NowMruEntityMapper_Factory.create(),TemplateInfoRepositoryFactory.create(),templateInfoEntityMapper,fileUtils));
    this.taskEntityDataMapper = dagger.internal.DoubleCheck.provider(TaskEntityDataMapper_Factory.create());
    this.taskCustomAttributeEntityMapper = dagger.internal.DoubleCheck.provider(TaskCustomAttributeEntityMapper_Factory.create());
    // Needs taskDataManager and both task entity mappers, so those are assigned first; logoutTask
    // and rememberPasswordAction then share this cached FormRepository.
    this.formRepository = dagger.internal.DoubleCheck.provider(TaskControllerFactory.createTaskControllerFactory(appModule,contextProvider,fileUtils,taskDataManager,taskEntityDataMapper,preferences,taskCustomAttributeEntityMapper));
    // Takes the same six inputs as rememberPasswordAction below plus taskLocalDataSource; all of
    // them are cached singletons of this component.
    this.logoutTask = dagger.internal.DoubleCheck.provider(ModelFactoryA.create(moduleFactoryHelper,formRepository,sessionSource,preferences,taskExecutor,provider,taskLocalDataSource));
    this.folderEntityDataMapper = dagger.internal.DoubleCheck.provider(FolderEntityDataMapper_Factory.create());
    // Built from the same cached TaskDataManager as formRepository, so folder reads and form reads
    // go through one data manager.
    this.folderSource = dagger.internal.DoubleCheck.provider(FolderMapperFactory.create(appModule,taskDataManager,folderEntityDataMapper,preferences));
    // Takes folderSource where the other two tasks take formRepository and sessionSource.
    this.newServicesTask = dagger.internal.DoubleCheck.provider(ClientFactory.create(moduleFactoryHelper,preferences,folderSource,taskExecutor,provider));
    this.rememberPasswordAction = dagger.internal.DoubleCheck.provider(ViewModelFactory.create(moduleFactoryHelper,formRepository,sessionSource,preferences,taskExecutor,provider));
  }

  /**
   * Each of the three accessors returns the same cached task on every call, since each provider is
   * DoubleCheck-wrapped.
   */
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

  /**
   * Collects the two required modules. Each setter throws NullPointerException on null, and build
   * throws IllegalStateException if either setter was never called.
   */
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
