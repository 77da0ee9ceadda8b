package app.di;

import androidx.appcompat.app.AppCompatActivity;

import com.brilatro.android.view.activity.BaseActivityPresenterInjector;
import com.brilatro.android.view.activity.SplashActivity;
import com.brilatro.android.view.activity.SplashActivityInjector;

import app.di2.ActivityBindings;
import app.di2.ActivityFactory;
import app.di2.ActivityHelperFactory;
import app.di2.ActivityModule;
import app.di2.ActivityProvider;
import app.di2.AppContainerFactory;
import app.module.BooleanQueryActionFactory;
import app.module.BooleanTaskFactory;
import app.di2.ConfigRepositoryFactory;
import app.di2.ListUseCaseFactory;
import app.di2.ModuleRoutesFactory;
import app.di2.OrderRepositoryFactory;
import app.di2.PreferenceStoreFactory;
import app.di2.ResultServiceFactory;
import app.module.SourceTaskFactory;
import app.di2.TemplateRepositoryFactory;
import app.di2.UseCaseModule;
import app.presenter.LanguagePresenter;
import app.presenter.LoginPresenter;
import app.presenter.LoginPresenterFactory;
import app.support.Navigator;
import app.task.Provider;
import app.task.TaskExecutor;
import app.prefs.ContextService;
import app.prefs.DelayedAction;
import app.prefs.GatewayVersionSource;
import app.prefs.LogFolderStore;
import app.prefs.ModeRepository;
import app.prefs.OptionsSource;
import app.prefs.PriorityRepository;
import app.prefs.Preferences;
import app.prefs.SessionSource;
import app.prefs.SettingsDataSource;
import app.prefs.SyncTask;
import app.prefs.TaskLocalDataSource;
import app.prefs.UserSource;
import app.prefs.WorkflowRepository;
import app.tasks.ArrayFieldTask;
import app.tasks.BooleanDomainTask;
import app.tasks.BooleanQueryAction;
import app.tasks.BooleanTask;
import app.tasks.ChildSyncProvider;
import app.tasks.ConfigListTask;
import app.tasks.GatewayVersionTask;
import app.tasks.GetServicesUseCase;
import app.tasks.GetViewModeUseCase;
import app.tasks.InitializeTask;
import app.tasks.ItemUpdateTask;
import app.tasks.ItemUpdateTaskFactory;
import app.tasks.PerformLoginUseCase;
import app.tasks.PriorityListTask;
import app.tasks.ReportTask;
import app.tasks.ReportTaskProvider;
import app.tasks.SourceTask;
import app.tasks.StringArrayTask;
import app.tasks.UseCase;
import app.tasks.WorkflowListTask;
import app.tasks.WorkTaskProvider;
import app.util.ItemUpdateDependencyFactory;

/**
 * Builds the objects SplashActivity needs. App-wide objects come from the AppProvider. The task
 * and presenter providers are assembled once in initialize, and the same provider fields serve
 * every later inject call.
 */
public final class SplashComponent implements SplashInjector {
  /**
   * Kept after construction because injectSplash and the create helpers read app-level objects
   * from it on each injection, not only through the provider fields.
   */
  private final AppProvider appComponent;

  private c7.a_2<SettingsDataSource> configProvider;

  private c7.a_2<TaskExecutor> dispatcherProvider;

  private c7.a_2<Provider> handlerProvider;

  private c7.a_2<PriorityRepository> priorityRepositoryProvider;

  private c7.a_2<SessionSource> sessionSourceProvider;

  private c7.a_2<ContextService> contextServiceProvider;

  private c7.a_2<LogFolderStore> logFolderStoreProvider;

  private c7.a_2<ModeRepository> modeRepositoryProvider;

  private c7.a_2<UserSource> userSourceProvider;

  private c7.a_2<GatewayVersionSource> gatewayVersionSourceProvider;

  private c7.a_2<OptionsSource> optionsSourceProvider;

  private c7.a_2<WorkflowRepository> workflowRepositoryProvider;

  private c7.a_2<Preferences> preferencesProvider;

  private c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider;

  private c7.a_2<WorkflowListTask> workflowListTaskProvider;

  private c7.a_2<PriorityListTask> priorityListTaskProvider;

  private c7.a_2<GatewayVersionTask> gatewayVersionTaskProvider;

  private c7.a_2<GetServicesUseCase> getServicesUseCaseProvider;

  private c7.a_2<SyncTask> syncTaskProvider;

  private c7.a_2<BooleanDomainTask> booleanDomainTaskProvider;

  private c7.a_2<BooleanTask> booleanTaskProvider;

  private c7.a_2<BooleanQueryAction> booleanQueryActionProvider;

  private c7.a_2<ItemUpdateTask> itemUpdateTaskProvider;

  private c7.a_2<SourceTask> sourceTaskProvider;

  private c7.a_2<InitializeTask> initializeTaskProvider;

  private c7.a_2<ReportTask> reportTaskProvider;

  private c7.a_2<UseCase> useCaseProvider;

  private c7.a_2<GetViewModeUseCase> getViewModeUseCaseProvider;

  private c7.a_2<DelayedAction> delayedActionProvider;

  private c7.a_2<PerformLoginUseCase> performLoginUseCaseProvider;

  private c7.a_2<AppCompatActivity> activityProvider;

  private c7.a_2<Navigator> navigatorProvider;

  private c7.a_2<LoginPresenter> loginPresenterProvider;

  private c7.a_2<ArrayFieldTask> arrayFieldTaskProvider;

  /**
   * Parameter names do not follow their types. The last parameter is the AppProvider, and it is
   * the only one stored; the module objects are used only while initialize runs.
   */
  private SplashComponent(ActivityModule activityModuleParam,
      ActivityBindings resultUseCaseModuleParam, UseCaseModule activityModuleParam2,
      ModuleRoutesFactory screenModuleParam, AppProvider activityModuleParam3) {
    this.appComponent = activityModuleParam3;

    initialize(activityModuleParam, resultUseCaseModuleParam, activityModuleParam2, screenModuleParam, activityModuleParam3);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final ActivityBindings resultUseCaseModuleParam,
      final UseCaseModule activityModuleParam2, final ModuleRoutesFactory screenModuleParam,
      final AppProvider activityModuleParam3) {
    this.activityProvider = r6.a_2.a(ActivityProvider.createActivityProvider(activityModuleParam));
    // The TaskExecutor and Provider sources created here are passed to nearly every factory below.
    // Each must be assigned before the first call that takes it, or that factory receives a null
    // field.
    this.configProvider = new ApiProvider(activityModuleParam3);
    this.dispatcherProvider = new DatabaseProvider(activityModuleParam3);
    this.handlerProvider = new PrefsProvider(activityModuleParam3);
    this.arrayFieldTaskProvider = r6.a_2.a(ActivityHelperFactory.create(resultUseCaseModuleParam, configProvider, dispatcherProvider, handlerProvider));
    this.delayedActionProvider = new ThemeProvider(activityModuleParam3);
    // delayedActionProvider is assigned on the line above because this factory reads the field at
    // call time.
    this.getViewModeUseCaseProvider = r6.a_2.a(ResultServiceFactory.create(resultUseCaseModuleParam, delayedActionProvider, dispatcherProvider, handlerProvider));
    this.logFolderStoreProvider = new LocaleProvider(activityModuleParam3);
    this.useCaseProvider = r6.a_2.a(ActivityFactory.create(resultUseCaseModuleParam, logFolderStoreProvider, dispatcherProvider, handlerProvider));
    this.contextServiceProvider = new SettingsProvider(activityModuleParam3);
    this.preferencesProvider = new AccountProvider(activityModuleParam3);
    // PreferenceStoreFactory takes the UseCaseModule and two app-level sources, not the executor
    // or handler providers.
    this.navigatorProvider = r6.a_2.a(PreferenceStoreFactory.create(activityModuleParam2, contextServiceProvider, preferencesProvider));
    this.userSourceProvider = new StorageProvider(activityModuleParam3);
    this.gatewayVersionSourceProvider = new SessionProvider(activityModuleParam3);
    this.gatewayVersionTaskProvider = r6.a_2.a(TemplateRepositoryFactory.create(activityModuleParam2, gatewayVersionSourceProvider, dispatcherProvider, handlerProvider, preferencesProvider));
    this.optionsSourceProvider = new NetworkProvider(activityModuleParam3);
    // Not passed through r6.a_2.a, unlike most task providers in this method.
    this.getServicesUseCaseProvider = ChildSyncProvider.create(optionsSourceProvider, preferencesProvider, dispatcherProvider, handlerProvider);
    this.workflowRepositoryProvider = new ResourceProvider(activityModuleParam3);
    this.workflowListTaskProvider = r6.a_2.a(ListUseCaseFactory.create(activityModuleParam2, workflowRepositoryProvider, dispatcherProvider, handlerProvider));
    this.priorityRepositoryProvider = new ClientProvider(activityModuleParam3);
    this.priorityListTaskProvider = r6.a_2.a(OrderRepositoryFactory.create(activityModuleParam2, priorityRepositoryProvider, dispatcherProvider, handlerProvider));
    this.sessionSourceProvider = new ServiceProvider(activityModuleParam3);
    // initializeTaskProvider and reportTaskProvider share one SessionSource provider, and neither
    // is passed through r6.a_2.a.
    this.initializeTaskProvider = WorkTaskProvider.create(sessionSourceProvider, dispatcherProvider, handlerProvider);
    this.reportTaskProvider = ReportTaskProvider.create(sessionSourceProvider, dispatcherProvider, handlerProvider);
    this.taskLocalDataSourceProvider = new ContextProvider(activityModuleParam3);
    this.modeRepositoryProvider = new PreferencesProvider(activityModuleParam3);
    // modeRepositoryProvider is shared by BooleanTask, BooleanQueryAction and SourceTask, so all
    // three draw on the same ModeRepository source.
    this.booleanTaskProvider = r6.a_2.a(BooleanTaskFactory.create(screenModuleParam, modeRepositoryProvider, dispatcherProvider, handlerProvider));
    this.booleanQueryActionProvider = r6.a_2.a(BooleanQueryActionFactory.create(screenModuleParam, modeRepositoryProvider, dispatcherProvider, handlerProvider));
    this.syncTaskProvider = new ConfigProvider(activityModuleParam3);
    this.booleanDomainTaskProvider = r6.a_2.a(ConfigRepositoryFactory.create(activityModuleParam2, syncTaskProvider, dispatcherProvider, handlerProvider));
    // ItemUpdateDependencyFactory.create() takes nothing from this component. This is also the
    // only factory here that receives the executor and handler before its data source.
    this.itemUpdateTaskProvider = ItemUpdateTaskFactory.create(dispatcherProvider, handlerProvider, taskLocalDataSourceProvider, ItemUpdateDependencyFactory.create());
    this.sourceTaskProvider = r6.a_2.a(SourceTaskFactory.create(activityModuleParam2, modeRepositoryProvider, dispatcherProvider, handlerProvider));
    // Takes the UseCaseModule and sixteen providers in the factory's parameter order. Every one of
    // them is assigned above, so this line cannot move earlier without passing nulls.
    this.performLoginUseCaseProvider = r6.a_2.a(AppContainerFactory.create(activityModuleParam2, userSourceProvider, dispatcherProvider, handlerProvider, gatewayVersionTaskProvider, getServicesUseCaseProvider, workflowListTaskProvider, priorityListTaskProvider, initializeTaskProvider, reportTaskProvider, taskLocalDataSourceProvider, booleanTaskProvider, booleanQueryActionProvider, booleanDomainTaskProvider, preferencesProvider, itemUpdateTaskProvider, sourceTaskProvider));
    // Comes last because it needs performLoginUseCaseProvider from the line above, along with
    // providers from the start of the method.
    this.loginPresenterProvider = r6.a_2.a(LoginPresenterFactory.create(arrayFieldTaskProvider, getViewModeUseCaseProvider, useCaseProvider, navigatorProvider, preferencesProvider, performLoginUseCaseProvider, taskLocalDataSourceProvider, itemUpdateTaskProvider));
  }

  /**
   * The SplashInjector entry point. The injected activity comes back from injectSplash, but that
   * return value is not used here.
   */
  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplash(splashActivity);
  }

  /**
   * Two presenters are injected: a freshly built LanguagePresenter through the base-activity
   * injector, and the LoginPresenter from loginPresenterProvider through SplashActivityInjector.
   */
  private SplashActivity injectSplash(SplashActivity instance) {
    BaseActivityPresenterInjector.injectPresenter(instance, createSplashPresenter());
    SplashActivityInjector.injectPresenter(instance, loginPresenterProvider.get());
    // Preferences, the reply presenter and ContextService are fetched from the app component on
    // every injection, not held in fields here.
    SplashActivityInjector.injectDataSource(instance, r6.b.c(appComponent.getPreferences()));
    SplashActivityInjector.injectReplyWithGoPresenter(instance, r6.b.c(appComponent.getReplyPresenter()));
    SplashActivityInjector.injectSettings(instance, r6.b.c(appComponent.getContextService()));
    return instance;
  }

  /**
   * Builds a new LanguagePresenter and three new tasks on every call, so each injected
   * SplashActivity gets its own set. Unlike ActivityComponent, the ConfigListTask is built
   * directly here rather than obtained from a provider field.
   */
  private LanguagePresenter createSplashPresenter() {
    return new LanguagePresenter(
        createLocalStore(), createRemoteStore(), createRepository(), r6.b.c(appComponent.getPreferences()));
  }

  /**
   * Arguments are in the order executor, handler, ProfileSource, matching the ConfigListTask
   * constructor.
   */
  private ConfigListTask createLocalStore() {
    return new ConfigListTask(
        r6.b.c(appComponent.getTaskExecutor()), r6.b.c(appComponent.getHandlerProvider()), r6.b.c(appComponent.getProfileSource()));
  }

  /**
   * Reads the SettingsDataSource and TaskLocalDataSource from the app component, then takes the
   * same executor and handler that the other tasks use.
   */
  private StringArrayTask createRemoteStore() {
    return new StringArrayTask(
        r6.b.c(appComponent.getSettingsDataSource()), r6.b.c(appComponent.getTaskLocalDataSource()), r6.b.c(appComponent.getTaskExecutor()), r6.b.c(appComponent.getHandlerProvider()));
  }

  /**
   * Built from the app component's SessionSource. The result is a separate ReportTask from the one
   * behind reportTaskProvider.
   */
  private ReportTask createRepository() {
    return new ReportTask(
        r6.b.c(appComponent.getSessionSource()), r6.b.c(appComponent.getTaskExecutor()), r6.b.c(appComponent.getHandlerProvider()));
  }

  /**
   * Has setters only for the ActivityModule, the AppProvider and the ActivityBindings.
   * UseCaseModule and ModuleRoutesFactory have no setter, so build always creates new ones.
   */
  public static final class Builder {
    private ActivityBindings resultUseCaseModuleParam;

    private UseCaseModule activityModuleParam;

    private ModuleRoutesFactory screenModuleParam;

    private ActivityModule activityModule;

    private AppProvider appComponent;

    private Builder() {
    }

    public Builder setAppModule(ActivityModule activityModuleParam) {
      this.activityModule = r6.b.b(activityModuleParam);
      return this;
    }

    public Builder setAppComponent(AppProvider appComponentParam) {
      this.appComponent = r6.b.b(appComponentParam);
      return this;
    }

    /**
     * ActivityModule and AppProvider get no default and go through r6.b.a together with their
     * class. The three remaining modules are created here whenever they are still unset.
     */
    public SplashInjector build() {
      r6.b.a(activityModule, ActivityModule.class);
      if (resultUseCaseModuleParam == null) {
        this.resultUseCaseModuleParam = new ActivityBindings();
      }
      if (activityModuleParam == null) {
        this.activityModuleParam = new UseCaseModule();
      }
      if (screenModuleParam == null) {
        this.screenModuleParam = new ModuleRoutesFactory();
      }
      r6.b.a(appComponent, AppProvider.class);
      return new SplashComponent(activityModule, resultUseCaseModuleParam, activityModuleParam, screenModuleParam, appComponent);
    }

    /**
     * Supplies the ActivityBindings that build would otherwise create on its own.
     */
    public Builder setNetworkModule(ActivityBindings resultUseCaseModuleParam) {
      this.resultUseCaseModuleParam = r6.b.b(resultUseCaseModuleParam);
      return this;
    }
  }

  /**
   * Each nested provider keeps only the AppProvider and asks it again on every get(). It never
   * stores the returned object itself.
   */
  private static final class ApiProvider implements c7.a_2<SettingsDataSource> {
    private final AppProvider appComponent;

    ApiProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public SettingsDataSource get() {
      return r6.b.c(appComponent.getSettingsDataSource());
    }
  }

  private static final class PrefsProvider implements c7.a_2<Provider> {
    private final AppProvider appComponent;

    PrefsProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public Provider get() {
      return r6.b.c(appComponent.getHandlerProvider());
    }
  }

  private static final class DatabaseProvider implements c7.a_2<TaskExecutor> {
    private final AppProvider appComponent;

    DatabaseProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public TaskExecutor get() {
      return r6.b.c(appComponent.getTaskExecutor());
    }
  }

  private static final class ThemeProvider implements c7.a_2<DelayedAction> {
    private final AppProvider appComponent;

    ThemeProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public DelayedAction get() {
      return r6.b.c(appComponent.getDelayedAction());
    }
  }

  private static final class LocaleProvider implements c7.a_2<LogFolderStore> {
    private final AppProvider appComponent;

    LocaleProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public LogFolderStore get() {
      return r6.b.c(appComponent.getLogFolderStore());
    }
  }

  private static final class SettingsProvider implements c7.a_2<ContextService> {
    private final AppProvider appComponent;

    SettingsProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public ContextService get() {
      return r6.b.c(appComponent.getContextService());
    }
  }

  private static final class AccountProvider implements c7.a_2<Preferences> {
    private final AppProvider appComponent;

    AccountProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public Preferences get() {
      return r6.b.c(appComponent.getPreferences());
    }
  }

  private static final class StorageProvider implements c7.a_2<UserSource> {
    private final AppProvider appComponent;

    StorageProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public UserSource get() {
      return r6.b.c(appComponent.getUserSource());
    }
  }

  private static final class SessionProvider implements c7.a_2<GatewayVersionSource> {
    private final AppProvider appComponent;

    SessionProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public GatewayVersionSource get() {
      return r6.b.c(appComponent.getGatewayVersionSource());
    }
  }

  private static final class NetworkProvider implements c7.a_2<OptionsSource> {
    private final AppProvider appComponent;

    NetworkProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public OptionsSource get() {
      return r6.b.c(appComponent.getOptionsSource());
    }
  }

  private static final class ResourceProvider implements c7.a_2<WorkflowRepository> {
    private final AppProvider appComponent;

    ResourceProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public WorkflowRepository get() {
      return r6.b.c(appComponent.getWorkflowRepository());
    }
  }

  private static final class ClientProvider implements c7.a_2<PriorityRepository> {
    private final AppProvider appComponent;

    ClientProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public PriorityRepository get() {
      return r6.b.c(appComponent.getPriorityRepository());
    }
  }

  private static final class ServiceProvider implements c7.a_2<SessionSource> {
    private final AppProvider appComponent;

    ServiceProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public SessionSource get() {
      return r6.b.c(appComponent.getSessionSource());
    }
  }

  private static final class ContextProvider implements c7.a_2<TaskLocalDataSource> {
    private final AppProvider appComponent;

    ContextProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public TaskLocalDataSource get() {
      return r6.b.c(appComponent.getTaskLocalDataSource());
    }
  }

  private static final class PreferencesProvider implements c7.a_2<ModeRepository> {
    private final AppProvider appComponent;

    PreferencesProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public ModeRepository get() {
      return r6.b.c(appComponent.getModeRepository());
    }
  }

  private static final class ConfigProvider implements c7.a_2<SyncTask> {
    private final AppProvider appComponent;

    ConfigProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public SyncTask get() {
      return r6.b.c(appComponent.getSyncTask());
    }
  }
}
