package app.di;

import com.brilatro.android.view.adapter.FolderListAdapter;
import com.brilatro.android.view.fragment.FolderListFragment;
import com.brilatro.android.view.fragment.FolderListFragmentSetter;

import app.di2.ActivityModule;
import app.di2.DataSourceFactory3;
import app.di2.ExecutorFactory;
import app.di2.ExecutorFactory2;
import app.di2.FeatureModule;
import app.di2.FilterFactory;
import app.di2.GraphFactory;
import app.di2.PlaceholderHolder;
import app.di2.ProcessorFactory;
import app.di2.SummaryFactory;
import app.di2.SyncUseCaseFactory;

import app.presenter.FolderListPresenter;
import app.presenter.FolderListPresenterFactory;
import app.presenter.MainPresenterFactory;
import app.presenter.SettingsPresenter;
import app.presenter.TaskListPresenter;
import app.presenter.TaskListPresenterFactory;

import app.prefs.FolderSource;
import app.prefs.FormRepository;
import app.prefs.Preferences;
import app.prefs.SessionSource;
import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import app.prefs.WorkflowRepository;

import app.task.TaskExecutor;

import app.tasks.AttachmentUuidTask;
import app.tasks.BasicTask;
import app.tasks.ChildTaskProvider;
import app.tasks.ChildUploadTask;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.FetchFilteredUseCase;
import app.tasks.FetchFilteredUseCaseFactory;
import app.tasks.FlagPairTask;
import app.tasks.FlagPairTaskProvider;
import app.tasks.FlagTask;
import app.tasks.FlagTaskProvider;
import app.tasks.LoadTask;
import app.tasks.LoadTaskFactory;
import app.tasks.LocationTask;
import app.tasks.LocationTaskProvider;
import app.tasks.PageTask;
import app.tasks.ProfilingDataSource;
import app.tasks.ProfilingDataSourceProvider;
import app.tasks.RefreshAction;
import app.tasks.ReportRepositoryProvider;
import app.tasks.ResultTask;
import app.tasks.ServiceCallTask;
import app.tasks.SessionSettingTask;
import app.tasks.SessionSettingTaskFactory;
import app.tasks.SessionTask;
import app.tasks.StringArrayTask;
import app.tasks.StringArrayTaskProvider;
import app.tasks.SyncFlagAction;
import app.tasks.SyncFlagActionFactory;
import app.tasks.SyncStatusUseCase;
import app.tasks.TaskDetailsForm;
import app.tasks.TaskDetailsProvider;
import app.tasks.TimestampTask;
import app.tasks.TimestampTaskProvider;
import app.tasks.WorkflowListTask;

import app.util.EmptySupplier;
import app.util.EmptySupplierFactory;
import app.util.ValueSupplier;
import app.util.ValueSupplierFactory;

/**
 * Wires a FolderListFragment with a FolderListPresenter and a FolderListAdapter. It also builds
 * TaskListPresenter and SettingsPresenter providers from the same AppProvider and FeatureModule.
 */
public final class FolderListFragmentComponent implements FolderListFragmentInjector {
  private c7.a_2<FormRepository> userProvider;

  private c7.a_2<ResultTask> useCaseProvider;

  private c7.a_2<ValueSupplier> uiProvider;

  private c7.a_2<EmptySupplier> emptySupplierProvider;

  private c7.a_2<BasicTask> fileUseCaseProvider;

  private c7.a_2<AttachmentUuidTask> fileApiProvider;

  private c7.a_2<ClientInfoTask> listCacheProvider;

  private c7.a_2<DefaultTask> folderRepositoryProvider;

  private c7.a_2<WorkflowListTask> configActionProvider;

  private c7.a_2<TaskLocalDataSource> cacheProvider;

  private c7.a_2<FolderListPresenter> folderPresenterProvider;

  private c7.a_2<PageTask> sessionProvider;

  private c7.a_2<SessionSource> sessionSourceProvider;

  private c7.a_2<SessionTask> gatewayProvider;

  private c7.a_2<WorkflowRepository> configProvider;

  private c7.a_2<ChildUploadTask> teamRepositoryProvider;

  private c7.a_2<FolderSource> dataSourceProvider;

  private c7.a_2<TaskDetailsForm> serviceProvider;

  private c7.a_2<SyncStatusUseCase> syncStatusUseCaseProvider;

  private c7.a_2<ServiceCallTask> teamActionProvider;

  private c7.a_2<LocationTask> locationProvider;

  private c7.a_2<SettingsDataSource> folderDataSourceProvider;

  private c7.a_2<SettingsPresenter> settingsPresenterProvider;

  private c7.a_2<app.task.Provider> queueProvider;

  private c7.a_2<TaskListPresenter> taskListPresenterProvider;

  private c7.a_2<RefreshAction> refreshActionProvider;

  private c7.a_2<TaskExecutor> folderExecutorProvider;

  private c7.a_2<LoadTask> settingsUseCaseProvider;

  private c7.a_2<SessionSettingTask> sessionSettingProvider;

  private c7.a_2<TimestampTask> timestampProvider;

  private c7.a_2<FlagPairTask> flagPairProvider;

  private c7.a_2<StringArrayTask> stringArrayProvider;

  private c7.a_2<FlagTask> flagProvider;

  private c7.a_2<SyncFlagAction> syncFlagProvider;

  private c7.a_2<Preferences> preferencesProvider;

  private c7.a_2<FetchFilteredUseCase> fetchFilteredProvider;

  private c7.a_2<ProfilingDataSource> profilingProvider;

  /**
   * Kept after construction because folderAdapter() reads folderListAdapterSource() from it on
   * every injection.
   */
  private final AppProvider appProvider;

  private FolderListFragmentComponent(Builder builder) {
    this.appProvider = builder.appComponentField;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are filled in dependency order. A factory handed a field that is not yet assigned
   * receives null, so keep each provider above its first use.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The three shared inputs come first: dataSourceProvider (FolderSource),
    // folderExecutorProvider (TaskExecutor) and queueProvider (app.task.Provider). Nearly every
    // factory below takes the last two.
    this.dataSourceProvider = new LoggerProvider(builder.appComponentField);
    this.folderExecutorProvider = new FolderRepositoryProvider(builder.appComponentField);
    this.queueProvider = new SessionProvider(builder.appComponentField);
    this.sessionProvider = r6.a_2.a(ExecutorFactory.create(builder.module, dataSourceProvider, folderExecutorProvider, queueProvider));
    this.uiProvider = r6.a_2.a(ValueSupplierFactory.create());
    // sessionSourceProvider yields SessionSource through the nested PreferencesProvider. Go by the
    // type, not the class name.
    this.sessionSourceProvider = new PreferencesProvider(builder.appComponentField);
    this.cacheProvider = new ClockProvider(builder.appComponentField);
    // Kept as ReportRepositoryProvider.create returns it, without r6.a_2.a.
    this.syncStatusUseCaseProvider = ReportRepositoryProvider.create(sessionSourceProvider, cacheProvider, folderExecutorProvider, queueProvider);
    this.fileUseCaseProvider = r6.a_2.a(SyncUseCaseFactory.createSyncUseCaseFactory(builder.module, sessionSourceProvider, cacheProvider, folderExecutorProvider, queueProvider));
    this.fileApiProvider = r6.a_2.a(ExecutorFactory2.create(builder.module, cacheProvider, folderExecutorProvider, queueProvider));
    this.listCacheProvider = r6.a_2.a(SummaryFactory.create(builder.module, folderExecutorProvider, queueProvider));
    this.folderRepositoryProvider = r6.a_2.a(GraphFactory.create(builder.module, folderExecutorProvider, queueProvider));
    // Seven positional providers. Their order must follow FolderListPresenterFactory.of.
    this.folderPresenterProvider =
        r6.a_2.a(
            FolderListPresenterFactory.of(
                sessionProvider,
                uiProvider,
                syncStatusUseCaseProvider,
                fileUseCaseProvider,
                fileApiProvider,
                listCacheProvider,
                folderRepositoryProvider));
    // userProvider carries the FormRepository from the nested SettingsProvider.
    this.userProvider = new SettingsProvider(builder.appComponentField);
    this.useCaseProvider = r6.a_2.a(ProcessorFactory.create(builder.module, userProvider, folderExecutorProvider, queueProvider));
    this.emptySupplierProvider = r6.a_2.a(EmptySupplierFactory.create());
    // The fully qualified name is needed because this class has its own nested SessionProvider.
    this.gatewayProvider = r6.a_2.a(app.di2.SessionProvider.create(builder.module, sessionSourceProvider, cacheProvider, folderExecutorProvider, queueProvider));
    this.teamRepositoryProvider = ChildTaskProvider.create(sessionSourceProvider, folderExecutorProvider, queueProvider);
    this.configProvider = new ConfigProvider(builder.appComponentField);
    this.configActionProvider = r6.a_2.a(DataSourceFactory3.create(builder.module, configProvider, folderExecutorProvider, queueProvider));
    this.teamActionProvider = r6.a_2.a(FilterFactory.create(builder.module, userProvider, folderExecutorProvider, queueProvider));
    this.locationProvider = LocationTaskProvider.create(folderExecutorProvider, queueProvider, cacheProvider);
    this.serviceProvider = TaskDetailsProvider.create(folderExecutorProvider, queueProvider, cacheProvider);
    // listCacheProvider and folderRepositoryProvider are the same instances given to the folder
    // presenter above. All eleven arguments are positional.
    this.taskListPresenterProvider =
        r6.a_2.a(
            TaskListPresenterFactory.create(
                useCaseProvider,
                emptySupplierProvider,
                gatewayProvider,
                teamRepositoryProvider,
                configActionProvider,
                listCacheProvider,
                folderRepositoryProvider,
                teamActionProvider,
                cacheProvider,
                locationProvider,
                serviceProvider));
    // folderDataSourceProvider supplies SettingsDataSource and feeds every settings task below, so
    // it must be assigned before them.
    this.folderDataSourceProvider = new FolderDataProvider(builder.appComponentField);
    // These task providers are kept as their factories return them, without r6.a_2.a.
    this.settingsUseCaseProvider = LoadTaskFactory.create(folderDataSourceProvider, folderExecutorProvider, queueProvider);
    this.sessionSettingProvider = SessionSettingTaskFactory.create(sessionSourceProvider, cacheProvider, folderExecutorProvider, queueProvider);
    this.timestampProvider = TimestampTaskProvider.create(folderDataSourceProvider, cacheProvider, folderExecutorProvider, queueProvider);
    this.flagPairProvider = FlagPairTaskProvider.create(folderDataSourceProvider, cacheProvider, folderExecutorProvider, queueProvider);
    this.stringArrayProvider = StringArrayTaskProvider.create(folderDataSourceProvider, cacheProvider, folderExecutorProvider, queueProvider);
    this.flagProvider = FlagTaskProvider.create(folderDataSourceProvider, cacheProvider, folderExecutorProvider, queueProvider);
    // refreshActionProvider comes from the nested ThemeProvider and yields RefreshAction.
    this.refreshActionProvider = new ThemeProvider(builder.appComponentField);
    this.syncFlagProvider = SyncFlagActionFactory.create(folderDataSourceProvider, cacheProvider, folderExecutorProvider, queueProvider);
    this.preferencesProvider = new AppPreferencesProvider(builder.appComponentField);
    this.fetchFilteredProvider = FetchFilteredUseCaseFactory.create(folderDataSourceProvider, cacheProvider, folderExecutorProvider, queueProvider);
    this.profilingProvider = ProfilingDataSourceProvider.create(folderDataSourceProvider, cacheProvider, folderExecutorProvider, queueProvider);
    // Eleven positional providers, all assigned above, in the order MainPresenterFactory.of
    // expects.
    this.settingsPresenterProvider =
        r6.a_2.a(
            MainPresenterFactory.of(
                settingsUseCaseProvider,
                sessionSettingProvider,
                timestampProvider,
                flagPairProvider,
                stringArrayProvider,
                flagProvider,
                refreshActionProvider,
                syncFlagProvider,
                preferencesProvider,
                fetchFilteredProvider,
                profilingProvider));
  }

  @Override
  public void inject(FolderListFragment fragment) {
    injectFolderListFragment(fragment);
  }

  /**
   * Sets only the folder presenter and the adapter, then returns the same fragment.
   */
  private FolderListFragment injectFolderListFragment(FolderListFragment instance) {
    FolderListFragmentSetter.setFolderPresenter(instance, folderPresenterProvider.get());
    FolderListFragmentSetter.setFolderAdapter(instance, folderAdapter());
    return instance;
  }

  /**
   * Builds a new adapter on each call, so every injected fragment gets its own FolderListAdapter
   * around the app-level source.
   */
  private FolderListAdapter folderAdapter() {
    return new FolderListAdapter(r6.b.c(appProvider.folderListAdapterSource()));
  }

  /**
   * Only module and appComponentField are stored. The two deprecated methods keep nothing.
   */
  public static final class Builder {
    private FeatureModule module;

    private AppProvider appComponentField;

    private Builder() {
    }

    /** @deprecated Do not need to call this method, as it does nothing. */
    @Deprecated
    public Builder addLegacyModule(ActivityModule activityModule) {
      // The argument goes to r6.b.b and is then dropped, and the component never reads it.
      r6.b.b(activityModule);
      return this;
    }

    /**
     * @deprecated Do not need to call this method, as it does nothing.
     */
    @Deprecated
    public Builder addLegacyComponent(PlaceholderHolder placeholderHolder) {
      r6.b.b(placeholderHolder);
      return this;
    }

    /**
     * Optional. When it is not called, build() substitutes a new FeatureModule.
     */
    public Builder module(FeatureModule module) {
      this.module = r6.b.b(module);
      return this;
    }

    public Builder appComponent(AppProvider appComponent) {
      this.appComponentField = r6.b.b(appComponent);
      return this;
    }

    public FolderListFragmentInjector build() {
      if (module == null) {
        this.module = new FeatureModule();
      }
      // appComponent has no default. It is checked against AppProvider.class only after module has
      // been defaulted.
      r6.b.a(appComponentField, AppProvider.class);
      return new FolderListFragmentComponent(this);
    }
  }

  /**
   * Yields Preferences, read from appComponent on each get().
   */
  private static final class AppPreferencesProvider implements c7.a_2<Preferences> {
    private final AppProvider appComponent;

    AppPreferencesProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Preferences get() {
      return r6.b.c(appComponent.preferences());
    }
  }

  /**
   * Yields TaskLocalDataSource, read from appComponent on each get().
   */
  private static final class ClockProvider implements c7.a_2<TaskLocalDataSource> {
    private final AppProvider appComponent;

    ClockProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TaskLocalDataSource get() {
      return r6.b.c(appComponent.taskLocalDataSource());
    }
  }

  /**
   * Yields WorkflowRepository, read from appComponent on each get().
   */
  private static final class ConfigProvider implements c7.a_2<WorkflowRepository> {
    private final AppProvider appComponent;

    ConfigProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WorkflowRepository get() {
      return r6.b.c(appComponent.workflowRepository());
    }
  }

  /**
   * Yields SettingsDataSource, read from appComponent on each get().
   */
  private static final class FolderDataProvider implements c7.a_2<SettingsDataSource> {
    private final AppProvider appComponent;

    FolderDataProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SettingsDataSource get() {
      return r6.b.c(appComponent.settingsDataSource());
    }
  }

  /**
   * Yields TaskExecutor, read from appComponent on each get().
   */
  private static final class FolderRepositoryProvider implements c7.a_2<TaskExecutor> {
    private final AppProvider appComponent;

    FolderRepositoryProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TaskExecutor get() {
      return r6.b.c(appComponent.taskExecutor());
    }
  }

  /**
   * Yields FolderSource, read from appComponent on each get().
   */
  private static final class LoggerProvider implements c7.a_2<FolderSource> {
    private final AppProvider appComponent;

    LoggerProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FolderSource get() {
      return r6.b.c(appComponent.folderSource());
    }
  }

  /**
   * Yields SessionSource, read from appComponent on each get().
   */
  private static final class PreferencesProvider implements c7.a_2<SessionSource> {
    private final AppProvider appComponent;

    PreferencesProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionSource get() {
      return r6.b.c(appComponent.sessionSource());
    }
  }

  /**
   * Yields app.task.Provider, read from appComponent on each get().
   */
  private static final class SessionProvider implements c7.a_2<app.task.Provider> {
    private final AppProvider appComponent;

    SessionProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public app.task.Provider get() {
      return r6.b.c(appComponent.provider());
    }
  }

  /**
   * Yields FormRepository, read from appComponent on each get().
   */
  private static final class SettingsProvider implements c7.a_2<FormRepository> {
    private final AppProvider appComponent;

    SettingsProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FormRepository get() {
      return r6.b.c(appComponent.formRepository());
    }
  }

  /**
   * Yields RefreshAction, read from appComponent on each get().
   */
  private static final class ThemeProvider implements c7.a_2<RefreshAction> {
    private final AppProvider appComponent;

    ThemeProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RefreshAction get() {
      return r6.b.c(appComponent.refreshAction());
    }
  }
}
