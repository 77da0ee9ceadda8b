/*
 * Assembles what a SplashActivity needs and injects it: a LanguagePresenter built fresh on each
 * call, a LoginPresenter from a caching provider, and three objects read straight from the
 * AppProvider. The Builder requires an ActivityModule and an AppProvider and fills the other three
 * modules with new instances when they are unset. initialize first wraps AppProvider methods in
 * small pass-through providers, then feeds them and the modules into factories. Most factory
 * results are wrapped in DoubleCheck, so each is shared within one component. The dispatcher and
 * handler providers feed most task factories, and the login use case gathers the largest set
 * before the LoginPresenter is wired last.
 */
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
import app.di2.ServiceProvidesFactory6;
import app.di2.ServiceProvidesFactory9;
import app.di2.ConfigRepositoryFactory;
import app.di2.ListUseCaseFactory;
import app.di2.ModuleRoutesFactory;
import app.di2.OrderRepositoryFactory;
import app.di2.PreferenceStoreFactory;
import app.di2.ResultServiceFactory;
import app.di2.ServiceProvidesFactory3;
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
import app.prefs.LoginService;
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

public final class SplashComponent implements SplashInjector {
  /**
   * Kept after construction because injectSplash and the create methods query it on every inject.
   */
  private final AppProvider appComponent;

  private javax.inject.Provider<SettingsDataSource> configProvider;

  /**
   * Shared by most task factories below together with handlerProvider; each get() asks the
   * AppProvider again.
   */
  private javax.inject.Provider<TaskExecutor> dispatcherProvider;

  private javax.inject.Provider<Provider> handlerProvider;

  private javax.inject.Provider<PriorityRepository> priorityRepositoryProvider;

  private javax.inject.Provider<SessionSource> sessionSourceProvider;

  private javax.inject.Provider<ContextService> contextServiceProvider;

  private javax.inject.Provider<LogFolderStore> logFolderStoreProvider;

  private javax.inject.Provider<ModeRepository> modeRepositoryProvider;

  private javax.inject.Provider<LoginService> userSourceProvider;

  private javax.inject.Provider<GatewayVersionSource> gatewayVersionSourceProvider;

  private javax.inject.Provider<OptionsSource> optionsSourceProvider;

  private javax.inject.Provider<WorkflowRepository> workflowRepositoryProvider;

  private javax.inject.Provider<Preferences> preferencesProvider;

  private javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider;

  private javax.inject.Provider<WorkflowListTask> workflowListTaskProvider;

  private javax.inject.Provider<PriorityListTask> priorityListTaskProvider;

  private javax.inject.Provider<GatewayVersionTask> gatewayVersionTaskProvider;

  private javax.inject.Provider<GetServicesUseCase> getServicesUseCaseProvider;

  private javax.inject.Provider<SyncTask> syncTaskProvider;

  private javax.inject.Provider<BooleanDomainTask> booleanDomainTaskProvider;

  private javax.inject.Provider<BooleanTask> booleanTaskProvider;

  private javax.inject.Provider<BooleanQueryAction> booleanQueryActionProvider;

  private javax.inject.Provider<ItemUpdateTask> itemUpdateTaskProvider;

  private javax.inject.Provider<SourceTask> sourceTaskProvider;

  private javax.inject.Provider<InitializeTask> initializeTaskProvider;

  private javax.inject.Provider<ReportTask> reportTaskProvider;

  private javax.inject.Provider<UseCase> useCaseProvider;

  private javax.inject.Provider<GetViewModeUseCase> getViewModeUseCaseProvider;

  private javax.inject.Provider<DelayedAction> delayedActionProvider;

  private javax.inject.Provider<PerformLoginUseCase> performLoginUseCaseProvider;

  private javax.inject.Provider<AppCompatActivity> activityProvider;

  private javax.inject.Provider<Navigator> navigatorProvider;

  /**
   * Cached through DoubleCheck, so every SplashActivity injected by one component receives the
   * same LoginPresenter.
   */
  private javax.inject.Provider<LoginPresenter> loginPresenterProvider;

  private javax.inject.Provider<ArrayFieldTask> arrayFieldTaskProvider;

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
    this.activityProvider = dagger.internal.DoubleCheck.provider(ActivityProvider.createActivityProvider(activityModuleParam));
    // The pass-through providers must exist before any factory that takes them is created, because
    // each create call captures the field's current reference. A null captured here would stay
    // null.
    this.configProvider = new ApiProvider(activityModuleParam3);
    this.dispatcherProvider = new DatabaseProvider(activityModuleParam3);
    this.handlerProvider = new PrefsProvider(activityModuleParam3);
    // The first get() builds the ArrayFieldTask from the bindings module and three pass-through
    // providers; later calls return that object.
    this.arrayFieldTaskProvider = dagger.internal.DoubleCheck.provider(ActivityHelperFactory.create(resultUseCaseModuleParam, configProvider, dispatcherProvider, handlerProvider));
    this.delayedActionProvider = new ThemeProvider(activityModuleParam3);
    this.getViewModeUseCaseProvider = dagger.internal.DoubleCheck.provider(ResultServiceFactory.create(resultUseCaseModuleParam, delayedActionProvider, dispatcherProvider, handlerProvider));
    this.logFolderStoreProvider = new LocaleProvider(activityModuleParam3);
    this.useCaseProvider = dagger.internal.DoubleCheck.provider(ActivityFactory.create(resultUseCaseModuleParam, logFolderStoreProvider, dispatcherProvider, handlerProvider));
    this.contextServiceProvider = new SettingsProvider(activityModuleParam3);
    this.preferencesProvider = new AccountProvider(activityModuleParam3);
    // Only contextServiceProvider and preferencesProvider feed the Navigator; preferencesProvider
    // is reused by four more consumers further down.
    this.navigatorProvider = dagger.internal.DoubleCheck.provider(PreferenceStoreFactory.create(activityModuleParam2, contextServiceProvider, preferencesProvider));
    this.userSourceProvider = new StorageProvider(activityModuleParam3);
    this.gatewayVersionSourceProvider = new SessionProvider(activityModuleParam3);
    this.gatewayVersionTaskProvider = dagger.internal.DoubleCheck.provider(TemplateRepositoryFactory.create(activityModuleParam2, gatewayVersionSourceProvider, dispatcherProvider, handlerProvider, preferencesProvider));
    this.optionsSourceProvider = new NetworkProvider(activityModuleParam3);
    // Not wrapped in DoubleCheck here, so any reuse of GetServicesUseCase depends on the factory
    // itself. The same holds for the two tasks at the next step and for itemUpdateTaskProvider.
    this.getServicesUseCaseProvider = ChildSyncProvider.create(optionsSourceProvider, preferencesProvider, dispatcherProvider, handlerProvider);
    this.workflowRepositoryProvider = new ResourceProvider(activityModuleParam3);
    this.workflowListTaskProvider = dagger.internal.DoubleCheck.provider(ListUseCaseFactory.create(activityModuleParam2, workflowRepositoryProvider, dispatcherProvider, handlerProvider));
    this.priorityRepositoryProvider = new ClientProvider(activityModuleParam3);
    this.priorityListTaskProvider = dagger.internal.DoubleCheck.provider(OrderRepositoryFactory.create(activityModuleParam2, priorityRepositoryProvider, dispatcherProvider, handlerProvider));
    this.sessionSourceProvider = new ServiceProvider(activityModuleParam3);
    // initializeTaskProvider and reportTaskProvider take the same three inputs;
    // sessionSourceProvider must be set just above for both.
    this.initializeTaskProvider = WorkTaskProvider.create(sessionSourceProvider, dispatcherProvider, handlerProvider);
    this.reportTaskProvider = ReportTaskProvider.create(sessionSourceProvider, dispatcherProvider, handlerProvider);
    this.taskLocalDataSourceProvider = new ContextProvider(activityModuleParam3);
    this.modeRepositoryProvider = new PreferencesProvider(activityModuleParam3);
    // The BooleanTask and BooleanQueryAction factories both read modeRepositoryProvider and the
    // ModuleRoutesFactory instance, which the Builder always creates new.
    this.booleanTaskProvider = dagger.internal.DoubleCheck.provider(ServiceProvidesFactory9.create(screenModuleParam, modeRepositoryProvider, dispatcherProvider, handlerProvider));
    this.booleanQueryActionProvider = dagger.internal.DoubleCheck.provider(ServiceProvidesFactory6.create(screenModuleParam, modeRepositoryProvider, dispatcherProvider, handlerProvider));
    this.syncTaskProvider = new ConfigProvider(activityModuleParam3);
    this.booleanDomainTaskProvider = dagger.internal.DoubleCheck.provider(ConfigRepositoryFactory.create(activityModuleParam2, syncTaskProvider, dispatcherProvider, handlerProvider));
    // The full name is required because, inside this class, the simple name PreferencesProvider
    // resolves to the nested ModeRepository wrapper declared below.
    this.itemUpdateTaskProvider = ItemUpdateTaskFactory.create(dispatcherProvider, handlerProvider, taskLocalDataSourceProvider, app.model2.PreferencesProvider.getInstance());
    this.sourceTaskProvider = dagger.internal.DoubleCheck.provider(ServiceProvidesFactory3.create(activityModuleParam2, modeRepositoryProvider, dispatcherProvider, handlerProvider));
    // Takes seventeen arguments, so every provider it lists must already be assigned; it sits
    // after all of them and before the LoginPresenter that depends on it.
    this.performLoginUseCaseProvider = dagger.internal.DoubleCheck.provider(AppContainerFactory.create(activityModuleParam2, userSourceProvider, dispatcherProvider, handlerProvider, gatewayVersionTaskProvider, getServicesUseCaseProvider, workflowListTaskProvider, priorityListTaskProvider, initializeTaskProvider, reportTaskProvider, taskLocalDataSourceProvider, booleanTaskProvider, booleanQueryActionProvider, booleanDomainTaskProvider, preferencesProvider, itemUpdateTaskProvider, sourceTaskProvider));
    // Wired last because it consumes performLoginUseCaseProvider and itemUpdateTaskProvider built
    // above. The DoubleCheck keeps one presenter per component.
    this.loginPresenterProvider = dagger.internal.DoubleCheck.provider(LoginPresenterFactory.create(arrayFieldTaskProvider, getViewModeUseCaseProvider, useCaseProvider, navigatorProvider, preferencesProvider, performLoginUseCaseProvider, taskLocalDataSourceProvider, itemUpdateTaskProvider));
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplash(splashActivity);
  }

  /**
   * Five setters run in order: the base LanguagePresenter, then the LoginPresenter, preferences,
   * reply presenter and context service. Each AppProvider result is null-checked, throwing
   * NullPointerException on null. Returns the same instance, which inject discards.
   */
  private SplashActivity injectSplash(SplashActivity instance) {
    BaseActivityPresenterInjector.injectPresenter(instance, createSplashPresenter());
    SplashActivityInjector.injectPresenter(instance, loginPresenterProvider.get());
    SplashActivityInjector.injectDataSource(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.preferences()));
    SplashActivityInjector.injectReplyWithGoPresenter(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.replyPresenter()));
    SplashActivityInjector.injectSettings(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.contextService()));
    return instance;
  }

  /**
   * Each call builds a new ConfigListTask, StringArrayTask and ReportTask, unlike
   * ActivityComponent, which caches its ConfigListTask.
   */
  private LanguagePresenter createSplashPresenter() {
    return new LanguagePresenter(
        createLocalStore(), createRemoteStore(), createRepository(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.preferences()));
  }

  private ConfigListTask createLocalStore() {
    // taskExecutor() and provider() are fetched afresh from the AppProvider instead of through
    // dispatcherProvider and handlerProvider.
    return new ConfigListTask(
        dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.provider()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.profileSource()));
  }

  private StringArrayTask createRemoteStore() {
    return new StringArrayTask(
        dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.settingsDataSource()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskLocalDataSource()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.provider()));
  }

  private ReportTask createRepository() {
    return new ReportTask(
        dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.sessionSource()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.provider()));
  }

  /**
   * Only ActivityModule and AppProvider are mandatory. ActivityBindings can be set through
   * bindings() or defaults to a new instance, and the remaining two modules are always created
   * here.
   */
  public static final class Builder {
    private ActivityBindings resultUseCaseModuleParam;

    /**
     * No setter assigns this field or screenModuleParam, so build always supplies new instances of
     * both.
     */
    private UseCaseModule activityModuleParam;

    private ModuleRoutesFactory screenModuleParam;

    private ActivityModule activityModule;

    private AppProvider appComponent;

    private Builder() {
    }

    /**
     * Stores the ActivityModule that build requires; null is rejected at once with
     * NullPointerException.
     */
    public Builder helper(ActivityModule activityModuleParam) {
      this.activityModule = dagger.internal.Preconditions.checkNotNull(activityModuleParam);
      return this;
    }

    public Builder appComponent(AppProvider appComponentParam) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    /**
     * Example: builder().appComponent(app).build() fails at the first check with
     * IllegalStateException for the missing ActivityModule, before any default module is created.
     * With both set, three defaults are made and the component is constructed.
     */
    public SplashInjector build() {
      dagger.internal.Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (resultUseCaseModuleParam == null) {
        this.resultUseCaseModuleParam = new ActivityBindings();
      }
      if (activityModuleParam == null) {
        this.activityModuleParam = new UseCaseModule();
      }
      if (screenModuleParam == null) {
        this.screenModuleParam = new ModuleRoutesFactory();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppProvider.class);
      return new SplashComponent(activityModule, resultUseCaseModuleParam, activityModuleParam, screenModuleParam, appComponent);
    }

    /**
     * Optional; replaces the default ActivityBindings that build would otherwise create.
     */
    public Builder bindings(ActivityBindings resultUseCaseModuleParam) {
      this.resultUseCaseModuleParam = dagger.internal.Preconditions.checkNotNull(resultUseCaseModuleParam);
      return this;
    }
  }

  /**
   * Supplies configProvider, which so far only the ArrayFieldTask factory consumes.
   */
  private static final class ApiProvider implements javax.inject.Provider<SettingsDataSource> {
    private final AppProvider appComponent;

    ApiProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public SettingsDataSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.settingsDataSource());
    }
  }

  /**
   * Backs handlerProvider and returns appComponent.provider() on each call.
   */
  private static final class PrefsProvider implements javax.inject.Provider<Provider> {
    private final AppProvider appComponent;

    PrefsProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public Provider get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.provider());
    }
  }

  private static final class DatabaseProvider implements javax.inject.Provider<TaskExecutor> {
    private final AppProvider appComponent;

    DatabaseProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public TaskExecutor get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskExecutor());
    }
  }

  /**
   * Supplies delayedActionProvider for the GetViewModeUseCase factory only.
   */
  private static final class ThemeProvider implements javax.inject.Provider<DelayedAction> {
    private final AppProvider appComponent;

    ThemeProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public DelayedAction get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.delayedAction());
    }
  }

  private static final class LocaleProvider implements javax.inject.Provider<LogFolderStore> {
    private final AppProvider appComponent;

    LocaleProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public LogFolderStore get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.logFolderStore());
    }
  }

  private static final class SettingsProvider implements javax.inject.Provider<ContextService> {
    private final AppProvider appComponent;

    SettingsProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public ContextService get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.contextService());
    }
  }

  private static final class AccountProvider implements javax.inject.Provider<Preferences> {
    private final AppProvider appComponent;

    AccountProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public Preferences get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.preferences());
    }
  }

  /**
   * Answers the LoginService binding with appComponent.dataSource(), which
   * performLoginUseCaseProvider receives through userSourceProvider.
   */
  private static final class StorageProvider implements javax.inject.Provider<LoginService> {
    private final AppProvider appComponent;

    StorageProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public LoginService get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.dataSource());
    }
  }

  /**
   * Used by the GatewayVersionTask factory only.
   */
  private static final class SessionProvider implements javax.inject.Provider<GatewayVersionSource> {
    private final AppProvider appComponent;

    SessionProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public GatewayVersionSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.gatewayVersionSource());
    }
  }

  private static final class NetworkProvider implements javax.inject.Provider<OptionsSource> {
    private final AppProvider appComponent;

    NetworkProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public OptionsSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.optionsSource());
    }
  }

  private static final class ResourceProvider implements javax.inject.Provider<WorkflowRepository> {
    private final AppProvider appComponent;

    ResourceProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public WorkflowRepository get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.workflowRepository());
    }
  }

  private static final class ClientProvider implements javax.inject.Provider<PriorityRepository> {
    private final AppProvider appComponent;

    ClientProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public PriorityRepository get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.priorityRepository());
    }
  }

  /**
   * Shared by the initialize and report task providers.
   */
  private static final class ServiceProvider implements javax.inject.Provider<SessionSource> {
    private final AppProvider appComponent;

    ServiceProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public SessionSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.sessionSource());
    }
  }

  /**
   * Feeds the ItemUpdateTask factory, the login use case and the LoginPresenter.
   */
  private static final class ContextProvider implements javax.inject.Provider<TaskLocalDataSource> {
    private final AppProvider appComponent;

    ContextProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public TaskLocalDataSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskLocalDataSource());
    }
  }

  /**
   * Its ModeRepository feeds three factories: BooleanTask, BooleanQueryAction and SourceTask.
   */
  private static final class PreferencesProvider implements javax.inject.Provider<ModeRepository> {
    private final AppProvider appComponent;

    PreferencesProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public ModeRepository get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.modeRepository());
    }
  }

  /**
   * Used only by the BooleanDomainTask factory.
   */
  private static final class ConfigProvider implements javax.inject.Provider<SyncTask> {
    private final AppProvider appComponent;

    ConfigProvider(AppProvider activityModuleParam3) {
      this.appComponent = activityModuleParam3;
    }

    @Override
    public SyncTask get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.syncTask());
    }
  }
}
