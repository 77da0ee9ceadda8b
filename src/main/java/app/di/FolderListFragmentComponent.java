/*
 * Wires the dependencies of FolderListFragment from an AppProvider and an optional FeatureModule.
 * The Builder gathers both, and the constructor runs initialize once. initialize wraps AppProvider
 * lookups in small adapter providers and chains them through factory providers into three
 * presenter graphs: a FolderListPresenter, a TaskListPresenter and a SettingsPresenter. Most
 * factory results are wrapped in DoubleCheck, so each is built on first request and reused for the
 * life of this component, and two of those cached tasks are shared between the folder and
 * task-list graphs. inject sets the cached FolderListPresenter and a new FolderListAdapter on the
 * fragment.
 */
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
import app.tasks.FlagPairTask2;
import app.tasks.FlagPairTask;
import app.tasks.FlagPairTaskProvider;
import app.tasks.FlagTask;
import app.tasks.FlagTask2;
import app.tasks.FlagTaskProvider;
import app.tasks.LoadTask;
import app.tasks.LoadTaskFactory;
import app.tasks.LocationTask;
import app.tasks.LocationTaskProvider;
import app.tasks.PageTask;
import app.tasks.PerformLoginUseCaseFactory;
import app.tasks.ProfilingDataSourceProvider;
import app.tasks.RefreshAction;
import app.tasks.ReportRepositoryProvider;
import app.tasks.ResultTask;
import app.tasks.ServiceCallTask;
import app.tasks.FlagTask3;
import app.tasks.UserInfoTaskProvider;
import app.tasks.ItemDetailTask;
import app.tasks.StringArrayTask;
import app.tasks.StringArrayTaskProvider;
import app.tasks.SyncFlagAction;
import app.tasks.FormProvider;
import app.tasks.SyncStatusUseCase;
import app.tasks.TaskDetailsForm;
import app.tasks.TaskDetailsProvider;
import app.tasks.TimestampTask;
import app.tasks.TimestampTaskProvider;
import app.tasks.WorkflowListTask;

import mapper.TaskMapper;
import app.mapper.TaskMapperFactory;
import mapper.FolderMapper;
import mapper.FolderMapperFactory;

public final class FolderListFragmentComponent implements FolderListFragmentInjector {
  private javax.inject.Provider<FormRepository> userProvider;

  private javax.inject.Provider<ResultTask> useCaseProvider;

  private javax.inject.Provider<FolderMapper> uiProvider;

  private javax.inject.Provider<TaskMapper> emptySupplierProvider;

  private javax.inject.Provider<BasicTask> fileUseCaseProvider;

  private javax.inject.Provider<AttachmentUuidTask> fileApiProvider;

  private javax.inject.Provider<ClientInfoTask> listCacheProvider;

  private javax.inject.Provider<DefaultTask> folderRepositoryProvider;

  private javax.inject.Provider<WorkflowListTask> configActionProvider;

  /**
   * TaskLocalDataSource adapter shared by all three presenter graphs; it re-queries the
   * AppProvider on each get.
   */
  private javax.inject.Provider<TaskLocalDataSource> cacheProvider;

  /**
   * Cached FolderListPresenter, the one presenter that inject hands to the fragment; repeated
   * inject calls on this component give the same instance.
   */
  private javax.inject.Provider<FolderListPresenter> folderPresenterProvider;

  private javax.inject.Provider<PageTask> sessionProvider;

  private javax.inject.Provider<SessionSource> sessionSourceProvider;

  private javax.inject.Provider<ItemDetailTask> gatewayProvider;

  private javax.inject.Provider<WorkflowRepository> configProvider;

  private javax.inject.Provider<ChildUploadTask> teamRepositoryProvider;

  private javax.inject.Provider<FolderSource> dataSourceProvider;

  private javax.inject.Provider<TaskDetailsForm> serviceProvider;

  /**
   * Not wrapped in DoubleCheck, so this component adds no caching; whether each get makes a new
   * SyncStatusUseCase depends on ReportRepositoryProvider.
   */
  private javax.inject.Provider<SyncStatusUseCase> syncStatusUseCaseProvider;

  private javax.inject.Provider<ServiceCallTask> teamActionProvider;

  private javax.inject.Provider<LocationTask> locationProvider;

  private javax.inject.Provider<SettingsDataSource> folderDataSourceProvider;

  /**
   * Cached SettingsPresenter gathering the third group of providers built at the end of
   * initialize.
   */
  private javax.inject.Provider<SettingsPresenter> settingsPresenterProvider;

  /**
   * app.task.Provider adapter that most task factories below take alongside
   * folderExecutorProvider.
   */
  private javax.inject.Provider<app.task.Provider> queueProvider;

  /**
   * Cached TaskListPresenter whose graph reuses two cached tasks from the folder group.
   */
  private javax.inject.Provider<TaskListPresenter> taskListPresenterProvider;

  private javax.inject.Provider<RefreshAction> refreshActionProvider;

  /**
   * TaskExecutor adapter passed, together with queueProvider, to most factories below; each get
   * asks the AppProvider again.
   */
  private javax.inject.Provider<TaskExecutor> folderExecutorProvider;

  private javax.inject.Provider<LoadTask> settingsUseCaseProvider;

  private javax.inject.Provider<FlagTask3> sessionSettingProvider;

  private javax.inject.Provider<TimestampTask> timestampProvider;

  private javax.inject.Provider<FlagPairTask> flagPairProvider;

  private javax.inject.Provider<StringArrayTask> stringArrayProvider;

  private javax.inject.Provider<FlagTask2> flagProvider;

  private javax.inject.Provider<SyncFlagAction> syncFlagProvider;

  private javax.inject.Provider<Preferences> preferencesProvider;

  private javax.inject.Provider<FetchFilteredUseCase> fetchFilteredProvider;

  private javax.inject.Provider<FlagPairTask2> profilingProvider;

  /**
   * Read only by folderAdapter, which looks up context() on each inject.
   */
  private final AppProvider appProvider;

  private FolderListFragmentComponent(Builder builder) {
    this.appProvider = builder.appComponentField;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The three adapters feeding ExecutorFactory are assigned first because the factory takes the
    // field values as they stand at call time; any provider used as an argument must already be
    // set, or null is passed on.
    this.dataSourceProvider = new LoggerProvider(builder.appComponentField);
    this.folderExecutorProvider = new FolderRepositoryProvider(builder.appComponentField);
    this.queueProvider = new SessionProvider(builder.appComponentField);
    // DoubleCheck makes the PageTask a lazy per-component singleton: built on the first get and
    // then returned unchanged, with locking so two threads racing on that first get still see one
    // instance.
    this.sessionProvider = dagger.internal.DoubleCheck.provider(ExecutorFactory.create(builder.module, dataSourceProvider, folderExecutorProvider, queueProvider));
    // FolderMapperFactory takes no inputs, so this cached mapper does not depend on anything
    // assigned before it.
    this.uiProvider = dagger.internal.DoubleCheck.provider(FolderMapperFactory.create());
    this.sessionSourceProvider = new PreferencesProvider(builder.appComponentField);
    this.cacheProvider = new ClockProvider(builder.appComponentField);
    this.syncStatusUseCaseProvider = ReportRepositoryProvider.create(sessionSourceProvider, cacheProvider, folderExecutorProvider, queueProvider);
    // The BasicTask here and the AttachmentUuidTask on the next line take the module plus shared
    // adapters; their DoubleCheck wrappers mean each is built once per component.
    this.fileUseCaseProvider = dagger.internal.DoubleCheck.provider(SyncUseCaseFactory.createSyncUseCaseFactory(builder.module, sessionSourceProvider, cacheProvider, folderExecutorProvider, queueProvider));
    this.fileApiProvider = dagger.internal.DoubleCheck.provider(ExecutorFactory2.create(builder.module, cacheProvider, folderExecutorProvider, queueProvider));
    // listCacheProvider and folderRepositoryProvider are cached and passed to both
    // FolderListPresenterFactory and TaskListPresenterFactory, so the two presenters receive the
    // same ClientInfoTask and DefaultTask objects.
    this.listCacheProvider = dagger.internal.DoubleCheck.provider(SummaryFactory.create(builder.module, folderExecutorProvider, queueProvider));
    this.folderRepositoryProvider = dagger.internal.DoubleCheck.provider(GraphFactory.create(builder.module, folderExecutorProvider, queueProvider));
    // Placed after the seven providers it takes, since each is passed by its current field value.
    this.folderPresenterProvider =
        dagger.internal.DoubleCheck.provider(
            FolderListPresenterFactory.of(
                sessionProvider,
                uiProvider,
                syncStatusUseCaseProvider,
                fileUseCaseProvider,
                fileApiProvider,
                listCacheProvider,
                folderRepositoryProvider));
    // Start of the task-list group: this FormRepository adapter feeds ResultTask here and
    // ServiceCallTask through FilterFactory further down.
    this.userProvider = new SettingsProvider(builder.appComponentField);
    this.useCaseProvider = dagger.internal.DoubleCheck.provider(ProcessorFactory.create(builder.module, userProvider, folderExecutorProvider, queueProvider));
    this.emptySupplierProvider = dagger.internal.DoubleCheck.provider(TaskMapperFactory.create());
    // Fully qualified because the nested SessionProvider class in this component shadows the
    // simple name; that class has no create method, so the short name would not compile.
    this.gatewayProvider = dagger.internal.DoubleCheck.provider(app.di2.SessionProvider.create(builder.module, sessionSourceProvider, cacheProvider, folderExecutorProvider, queueProvider));
    // ChildTaskProvider, LocationTaskProvider and TaskDetailsProvider results are not
    // DoubleCheck-wrapped, unlike the module-based factories around them.
    this.teamRepositoryProvider = ChildTaskProvider.create(sessionSourceProvider, folderExecutorProvider, queueProvider);
    this.configProvider = new ConfigProvider(builder.appComponentField);
    this.configActionProvider = dagger.internal.DoubleCheck.provider(DataSourceFactory3.create(builder.module, configProvider, folderExecutorProvider, queueProvider));
    this.teamActionProvider = dagger.internal.DoubleCheck.provider(FilterFactory.create(builder.module, userProvider, folderExecutorProvider, queueProvider));
    this.locationProvider = LocationTaskProvider.create(folderExecutorProvider, queueProvider, cacheProvider);
    this.serviceProvider = TaskDetailsProvider.create(folderExecutorProvider, queueProvider, cacheProvider);
    // Eleven providers by position, reusing listCacheProvider, folderRepositoryProvider and the
    // TaskLocalDataSource adapter from the folder group.
    this.taskListPresenterProvider =
        dagger.internal.DoubleCheck.provider(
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
    // Start of the settings group: SettingsDataSource plus the shared TaskLocalDataSource,
    // TaskExecutor and app.task.Provider adapters feed the settings tasks; none of these task
    // providers is DoubleCheck-wrapped, only the SettingsPresenter that gathers them.
    this.folderDataSourceProvider = new FolderDataProvider(builder.appComponentField);
    this.settingsUseCaseProvider = LoadTaskFactory.create(folderDataSourceProvider, folderExecutorProvider, queueProvider);
    this.sessionSettingProvider = UserInfoTaskProvider.create(folderDataSourceProvider, cacheProvider, folderExecutorProvider, queueProvider);
    this.timestampProvider = TimestampTaskProvider.create(sessionSourceProvider, cacheProvider, folderExecutorProvider, queueProvider);
    this.flagPairProvider = FlagPairTaskProvider.create(folderDataSourceProvider, cacheProvider, folderExecutorProvider, queueProvider);
    this.stringArrayProvider = StringArrayTaskProvider.create(folderDataSourceProvider, cacheProvider, folderExecutorProvider, queueProvider);
    this.flagProvider = FlagTaskProvider.create(folderDataSourceProvider, cacheProvider, folderExecutorProvider, queueProvider);
    // RefreshAction and Preferences come straight from AppProvider adapters, checked for null on
    // each get.
    this.refreshActionProvider = new ThemeProvider(builder.appComponentField);
    this.syncFlagProvider = PerformLoginUseCaseFactory.create(folderDataSourceProvider, cacheProvider, folderExecutorProvider, queueProvider);
    this.preferencesProvider = new AppPreferencesProvider(builder.appComponentField);
    this.fetchFilteredProvider = ProfilingDataSourceProvider.create(folderDataSourceProvider, cacheProvider, folderExecutorProvider, queueProvider);
    this.profilingProvider = FormProvider.create(folderDataSourceProvider, cacheProvider, folderExecutorProvider, queueProvider);
    // Cached like the other presenters; its eleven inputs are handed over as Provider objects, not
    // as resolved instances.
    this.settingsPresenterProvider =
        dagger.internal.DoubleCheck.provider(
            MainPresenterFactory.of(
                settingsUseCaseProvider,
                timestampProvider,
                sessionSettingProvider,
                flagProvider,
                stringArrayProvider,
                flagPairProvider,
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
   * Sets the presenter first, then a fresh adapter, both through FolderListFragmentSetter, and
   * returns the same fragment instance.
   */
  private FolderListFragment injectFolderListFragment(FolderListFragment instance) {
    FolderListFragmentSetter.setFolderPresenter(instance, folderPresenterProvider.get());
    FolderListFragmentSetter.setFolderAdapter(instance, folderAdapter());
    return instance;
  }

  /**
   * Creates a new FolderListAdapter on every call from the AppProvider's context(); a null context
   * throws NullPointerException here.
   */
  private FolderListAdapter folderAdapter() {
    return new FolderListAdapter(dagger.internal.Preconditions.checkNotNullFromComponent(appProvider.context()));
  }

  /**
   * Collects the inputs for the component; only the AppProvider is mandatory.
   */
  public static final class Builder {
    private FeatureModule module;

    private AppProvider appComponentField;

    private Builder() {
    }

    /** @deprecated Do not need to call this method, as it does nothing. */
    @Deprecated
    public Builder helper(ActivityModule activityModule) {
      // Still rejects null with NullPointerException even though the module is then dropped, so
      // callers cannot pass null here.
      dagger.internal.Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * @deprecated Do not need to call this method, as it does nothing.
     */
    @Deprecated
    public Builder placeholderHolder(PlaceholderHolder placeholderHolder) {
      // Same pattern: null check, value discarded, builder returned for chaining.
      dagger.internal.Preconditions.checkNotNull(placeholderHolder);
      return this;
    }

    /**
     * Lets callers supply their own FeatureModule; without this call build creates a default one.
     */
    public Builder useCaseModule3(FeatureModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Required before build; a null argument fails here with NullPointerException.
     */
    public Builder searchQuery(AppProvider appComponent) {
      this.appComponentField = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Fills in a default FeatureModule when none was set, and throws IllegalStateException if
     * searchQuery was never called.
     */
    public FolderListFragmentInjector build() {
      if (module == null) {
        this.module = new FeatureModule();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(appComponentField, AppProvider.class);
      return new FolderListFragmentComponent(this);
    }
  }

  /**
   * Each nested provider holds the AppProvider and forwards one lookup per get, throwing
   * NullPointerException on a null result; none of them caches.
   */
  private static final class AppPreferencesProvider implements javax.inject.Provider<Preferences> {
    private final AppProvider appComponent;

    AppPreferencesProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Preferences get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.preferences());
    }
  }

  /**
   * Supplies the TaskLocalDataSource that reaches all three presenter graphs through
   * cacheProvider.
   */
  private static final class ClockProvider implements javax.inject.Provider<TaskLocalDataSource> {
    private final AppProvider appComponent;

    ClockProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TaskLocalDataSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskLocalDataSource());
    }
  }

  private static final class ConfigProvider implements javax.inject.Provider<WorkflowRepository> {
    private final AppProvider appComponent;

    ConfigProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WorkflowRepository get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.workflowRepository());
    }
  }

  /**
   * Supplies the SettingsDataSource, used only by the settings-group task providers.
   */
  private static final class FolderDataProvider implements javax.inject.Provider<SettingsDataSource> {
    private final AppProvider appComponent;

    FolderDataProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SettingsDataSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.settingsDataSource());
    }
  }

  private static final class FolderRepositoryProvider implements javax.inject.Provider<TaskExecutor> {
    private final AppProvider appComponent;

    FolderRepositoryProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TaskExecutor get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskExecutor());
    }
  }

  /**
   * Supplies the FolderSource, used only by ExecutorFactory for the PageTask.
   */
  private static final class LoggerProvider implements javax.inject.Provider<FolderSource> {
    private final AppProvider appComponent;

    LoggerProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FolderSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.folderSource());
    }
  }

  /**
   * Supplies the SessionSource used by the sync-status, BasicTask, ItemDetailTask, ChildUploadTask
   * and timestamp providers.
   */
  private static final class PreferencesProvider implements javax.inject.Provider<SessionSource> {
    private final AppProvider appComponent;

    PreferencesProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.sessionSource());
    }
  }

  /**
   * Supplies the app.task.Provider held in queueProvider, which most task factories take.
   */
  private static final class SessionProvider implements javax.inject.Provider<app.task.Provider> {
    private final AppProvider appComponent;

    SessionProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public app.task.Provider get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.provider());
    }
  }

  private static final class SettingsProvider implements javax.inject.Provider<FormRepository> {
    private final AppProvider appComponent;

    SettingsProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FormRepository get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.formRepository());
    }
  }

  /**
   * Supplies the RefreshAction, passed straight to MainPresenterFactory.
   */
  private static final class ThemeProvider implements javax.inject.Provider<RefreshAction> {
    private final AppProvider appComponent;

    ThemeProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RefreshAction get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.refreshAction());
    }
  }
}
