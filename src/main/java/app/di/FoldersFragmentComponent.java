/*
 * Wires FoldersFragment from an AppProvider, building four presenter graphs on shared providers: a
 * FolderListSortingPresenter, a FeatureTabPresenter, a TaskListPresenter and a
 * FolderListPresenter. The Builder takes only the AppProvider and always creates default
 * FeatureModule and ModuleRoutesFactory instances; the constructor then runs initialize once.
 * There, nine adapter providers wrap AppProvider lookups, module factories turn them into tasks
 * that are mostly cached per component through DoubleCheck, and each presenter is cached too.
 * inject sets the sorting presenter and a new ApprovalView on the fragment.
 */
package app.di;

import com.brilatro.android.presenter.FeatureTabPresenter;
import com.brilatro.android.view.fragment.FoldersFragment;
import com.brilatro.android.view.fragment.FoldersFragmentSetter;

import app.di2.DataSourceFactory3;
import app.di2.ExecutorFactory;
import app.di2.ExecutorFactory2;
import app.di2.FeatureModule;
import app.di2.FilterFactory;
import app.di2.GraphFactory;
import app.di2.ModuleRoutesFactory;
import app.di2.ProcessorFactory;
import app.di2.RouteStoreFactory;
import app.di2.ServiceProvidesFactory2;
import app.di2.ServiceProvidesFactory9;
import app.di2.SummaryFactory;
import app.di2.SyncUseCaseFactory;
import app.di2.UseCaseFactory;

import app.prefs.FeatureFlags;
import app.prefs.FolderSource;
import app.prefs.FormRepository;
import app.prefs.ModeRepository;
import app.prefs.Preferences;
import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.prefs.WorkflowRepository;

import app.presenter.FolderListPresenter;
import app.presenter.FolderListPresenterFactory;
import app.presenter.FolderListSortingPresenter;
import app.presenter.PresenterDependencyFactory;
import app.presenter.SortingPresenterFactory;
import app.presenter.TaskListPresenter;
import app.presenter.TaskListPresenterFactory;

import app.support.ApprovalView;
import app.support.SessionListView;
import app.support.SessionListViewFactory;

import app.task.TaskExecutor;

import app.tasks.AttachmentUuidTask;
import app.tasks.BasicTask;
import app.tasks.ChildTaskProvider;
import app.tasks.ChildUploadTask;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.ItemDetailTask;
import app.tasks.LocationTask;
import app.tasks.LocationTaskProvider;
import app.tasks.ModeTask;
import app.tasks.PageTask;
import app.tasks.ReportRepositoryProvider;
import app.tasks.ResultTask;
import app.tasks.ServiceCallTask;
import app.tasks.BooleanTask;
import app.tasks.SyncStatusUseCase;
import app.tasks.TaskDetailsForm;
import app.tasks.TaskDetailsProvider;
import app.tasks.FileApprovalTask;
import app.tasks.ToggleTask;
import app.tasks.ToggleTaskFactory;
import app.tasks.WorkflowListTask;

import mapper.TaskMapper;
import app.mapper.TaskMapperFactory;
import mapper.FolderMapper;
import mapper.FolderMapperFactory;

public final class FoldersFragmentComponent implements FoldersFragmentInjector {
  private javax.inject.Provider<SessionListView> adapterProvider;

  private javax.inject.Provider<ClientInfoTask> folderListProvider;

  /**
   * Cached FolderListSortingPresenter, the presenter that inject hands to the fragment.
   */
  private javax.inject.Provider<FolderListSortingPresenter> folderPresenterProvider;

  /**
   * Holds a FolderListPresenter built from many of the same cached providers as the sorting
   * presenter.
   */
  private javax.inject.Provider<FolderListPresenter> folderPresenterProvider2;

  private javax.inject.Provider<TaskListPresenter> taskListPresenterProvider;

  private javax.inject.Provider<DefaultTask> folderRepositoryProvider;

  private javax.inject.Provider<ServiceCallTask> sessionPresenterProvider;

  private javax.inject.Provider<WorkflowListTask> folderDataSourceProvider;

  private javax.inject.Provider<BasicTask> fileUseCaseProvider;

  private javax.inject.Provider<AttachmentUuidTask> syncUseCaseProvider;

  private javax.inject.Provider<ChildUploadTask> gatewayProvider;

  private javax.inject.Provider<TaskDetailsForm> folderServiceProvider;

  private javax.inject.Provider<ToggleTask> apiProvider;

  private javax.inject.Provider<LocationTask> folderCacheProvider;

  private javax.inject.Provider<FormRepository> userProvider;

  private javax.inject.Provider<BooleanTask> eventProvider;

  private javax.inject.Provider<ItemDetailTask> sessionTaskProvider;

  private javax.inject.Provider<Preferences> dataProvider;

  private javax.inject.Provider<FolderMapper> uiProvider;

  private javax.inject.Provider<TaskMapper> emptySupplierProvider;

  private javax.inject.Provider<PageTask> sessionProvider;

  private javax.inject.Provider<ModeRepository> preferencesProvider;

  private javax.inject.Provider<ModeTask> taskProvider;

  private javax.inject.Provider<FileApprovalTask> processorProvider;

  private javax.inject.Provider<WorkflowRepository> configProvider;

  /**
   * TaskExecutor adapter passed to most task factories below, paired with apiProvider2.
   */
  private javax.inject.Provider<TaskExecutor> loggerProvider;

  private javax.inject.Provider<FolderSource> settingsProvider;

  private javax.inject.Provider<ResultTask> useCaseProvider;

  /**
   * Holds the app.task.Provider adapter, while apiProvider holds ToggleTask; the two fields are
   * easy to swap by mistake.
   */
  private javax.inject.Provider<app.task.Provider> apiProvider2;

  private javax.inject.Provider<SessionSource> storageProvider;

  /**
   * Not DoubleCheck-wrapped; passed to both the sorting presenter and the FolderListPresenter.
   */
  private javax.inject.Provider<SyncStatusUseCase> networkProvider;

  private javax.inject.Provider<FeatureTabPresenter> themeProvider;

  /**
   * TaskLocalDataSource adapter, passed to many factories and directly to three presenters:
   * sorting, feature tab and task list.
   */
  private javax.inject.Provider<TaskLocalDataSource> clockProvider;

  private javax.inject.Provider<FeatureFlags> fileProvider;

  private final AppProvider appProvider;

  private FoldersFragmentComponent(Builder builder) {
    this.appProvider = builder.appComponent;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Adapters come before the factories that take them, since each factory receives the field
    // value current at that call; networkProvider's four inputs are the first ones set.
    this.storageProvider = new StorageProvider(builder.appComponent);
    this.clockProvider = new ClockProvider(builder.appComponent);
    this.loggerProvider = new ApiProvider(builder.appComponent);
    this.apiProvider2 = new SessionProvider(builder.appComponent);
    this.networkProvider = ReportRepositoryProvider.create(storageProvider, clockProvider, loggerProvider, apiProvider2);
    this.settingsProvider = new LoggerProvider(builder.appComponent);
    // DoubleCheck builds the PageTask on first get and reuses it; the sorting presenter and the
    // FolderListPresenter share it.
    this.sessionProvider = dagger.internal.DoubleCheck.provider(ExecutorFactory.create(builder.module, settingsProvider, loggerProvider, apiProvider2));
    this.preferencesProvider = new SettingsProvider(builder.appComponent);
    // ModeTask comes from the ModeRepository adapter through the FeatureModule and is cached.
    this.taskProvider = dagger.internal.DoubleCheck.provider(UseCaseFactory.create(builder.module, preferencesProvider, loggerProvider, apiProvider2));
    this.uiProvider = dagger.internal.DoubleCheck.provider(FolderMapperFactory.create());
    // This cached ClientInfoTask goes to the sorting, task-list and folder-list presenters, so all
    // three share one instance.
    this.folderListProvider = dagger.internal.DoubleCheck.provider(SummaryFactory.create(builder.module, loggerProvider, apiProvider2));
    // Placed after its six inputs, all assigned above.
    this.folderPresenterProvider =
        dagger.internal.DoubleCheck.provider(
            SortingPresenterFactory.of(
                networkProvider,
                sessionProvider,
                taskProvider,
                uiProvider,
                folderListProvider,
                clockProvider));
    this.dataProvider = new PreferencesProvider(builder.appComponent);
    // Factories backed by serviceModule start here; serviceModule is always the default
    // ModuleRoutesFactory supplied by the Builder.
    this.processorProvider = dagger.internal.DoubleCheck.provider(ServiceProvidesFactory2.create(builder.serviceModule, clockProvider, loggerProvider, apiProvider2));
    // The SessionListViewFactory result is not DoubleCheck-wrapped, so this component does not
    // cache the SessionListView.
    this.adapterProvider = SessionListViewFactory.create(dataProvider);
    this.eventProvider = dagger.internal.DoubleCheck.provider(ServiceProvidesFactory9.create(builder.serviceModule, preferencesProvider, loggerProvider, apiProvider2));
    this.apiProvider = ToggleTaskFactory.create(preferencesProvider, loggerProvider, apiProvider2);
    // RouteStoreFactory needs only Preferences and the serviceModule; the FeatureFlags it yields
    // is cached.
    this.fileProvider = dagger.internal.DoubleCheck.provider(RouteStoreFactory.create(builder.serviceModule, dataProvider));
    // Cached FeatureTabPresenter built from seven providers, including the uncached
    // adapterProvider and apiProvider.
    this.themeProvider =
        dagger.internal.DoubleCheck.provider(
            PresenterDependencyFactory.create(
                dataProvider,
                processorProvider,
                adapterProvider,
                eventProvider,
                apiProvider,
                clockProvider,
                fileProvider));
    // Start of the task-list group: this FormRepository adapter feeds ResultTask and
    // ServiceCallTask, both cached.
    this.userProvider = new UserProvider(builder.appComponent);
    this.useCaseProvider = dagger.internal.DoubleCheck.provider(ProcessorFactory.create(builder.module, userProvider, loggerProvider, apiProvider2));
    this.emptySupplierProvider = dagger.internal.DoubleCheck.provider(TaskMapperFactory.create());
    // Fully qualified because the nested SessionProvider in this class shadows the simple name and
    // has no create method.
    this.sessionTaskProvider = dagger.internal.DoubleCheck.provider(app.di2.SessionProvider.create(builder.module, storageProvider, clockProvider, loggerProvider, apiProvider2));
    // ChildTaskProvider, LocationTaskProvider and TaskDetailsProvider results are used without
    // DoubleCheck, so this component adds no caching to them.
    this.gatewayProvider = ChildTaskProvider.create(storageProvider, loggerProvider, apiProvider2);
    this.configProvider = new ConfigProvider(builder.appComponent);
    this.folderDataSourceProvider =
        dagger.internal.DoubleCheck.provider(
            DataSourceFactory3.create(builder.module, configProvider, loggerProvider, apiProvider2));
    this.folderRepositoryProvider = dagger.internal.DoubleCheck.provider(GraphFactory.create(builder.module, loggerProvider, apiProvider2));
    this.sessionPresenterProvider = dagger.internal.DoubleCheck.provider(FilterFactory.create(builder.module, userProvider, loggerProvider, apiProvider2));
    this.folderCacheProvider = LocationTaskProvider.create(loggerProvider, apiProvider2, clockProvider);
    this.folderServiceProvider = TaskDetailsProvider.create(loggerProvider, apiProvider2, clockProvider);
    // Eleven providers by position; folderListProvider and folderRepositoryProvider are shared
    // cached instances, and the latter also goes to the FolderListPresenter.
    this.taskListPresenterProvider =
        dagger.internal.DoubleCheck.provider(
            TaskListPresenterFactory.create(
                useCaseProvider,
                emptySupplierProvider,
                sessionTaskProvider,
                gatewayProvider,
                folderDataSourceProvider,
                folderListProvider,
                folderRepositoryProvider,
                sessionPresenterProvider,
                clockProvider,
                folderCacheProvider,
                folderServiceProvider));
    // These two are built late because only the FolderListPresenter below takes them.
    this.fileUseCaseProvider = dagger.internal.DoubleCheck.provider(SyncUseCaseFactory.createSyncUseCaseFactory(builder.module, storageProvider, clockProvider, loggerProvider, apiProvider2));
    this.syncUseCaseProvider = dagger.internal.DoubleCheck.provider(ExecutorFactory2.create(builder.module, clockProvider, loggerProvider, apiProvider2));
    // Reuses sessionProvider, uiProvider, networkProvider and folderListProvider from the sorting
    // graph, and folderRepositoryProvider from the task-list graph.
    this.folderPresenterProvider2 =
        dagger.internal.DoubleCheck.provider(
            FolderListPresenterFactory.of(
                sessionProvider,
                uiProvider,
                networkProvider,
                fileUseCaseProvider,
                syncUseCaseProvider,
                folderListProvider,
                folderRepositoryProvider));
  }

  @Override
  public void inject(FoldersFragment fragment) {
    injectFoldersFragment(fragment);
  }

  /**
   * Sets the cached sorting presenter, then an ApprovalView created anew on every call, and
   * returns the same fragment.
   */
  private FoldersFragment injectFoldersFragment(FoldersFragment instance) {
    FoldersFragmentSetter.setFoldersPresenter(instance, folderPresenterProvider.get());
    FoldersFragmentSetter.setFoldersView(instance, new ApprovalView());
    return instance;
  }

  public static final class Builder {
    private FeatureModule module;

    private ModuleRoutesFactory serviceModule;

    private AppProvider appComponent;

    private Builder() {
    }

    /**
     * Required input; null throws NullPointerException here.
     */
    public Builder appComponent(AppProvider appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * module and serviceModule have no setters here, so build always fills both with defaults,
     * then throws IllegalStateException if appComponent was never called.
     */
    public FoldersFragmentInjector build() {
      if (module == null) {
        this.module = new FeatureModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ModuleRoutesFactory();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppProvider.class);
      return new FoldersFragmentComponent(this);
    }
  }

  /**
   * Each nested adapter holds the AppProvider and makes one lookup per get, throwing
   * NullPointerException on null; results are not cached.
   */
  private static final class ApiProvider implements javax.inject.Provider<TaskExecutor> {
    private final AppProvider appComponent;

    ApiProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TaskExecutor get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskExecutor());
    }
  }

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
   * Supplies Preferences, which feed the SessionListView, the FeatureFlags and the
   * FeatureTabPresenter.
   */
  private static final class PreferencesProvider implements javax.inject.Provider<Preferences> {
    private final AppProvider appComponent;

    PreferencesProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Preferences get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.preferences());
    }
  }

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

  /**
   * Supplies the ModeRepository used by the ModeTask, ServiceProvidesFactory9 and
   * ToggleTaskFactory.
   */
  private static final class SettingsProvider implements javax.inject.Provider<ModeRepository> {
    private final AppProvider appComponent;

    SettingsProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ModeRepository get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.modeRepository());
    }
  }

  private static final class StorageProvider implements javax.inject.Provider<SessionSource> {
    private final AppProvider appComponent;

    StorageProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.sessionSource());
    }
  }

  private static final class UserProvider implements javax.inject.Provider<FormRepository> {
    private final AppProvider appComponent;

    UserProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FormRepository get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.formRepository());
    }
  }
}
