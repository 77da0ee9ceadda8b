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
import app.tasks.SessionTask;
import app.tasks.SyncStatusUseCase;
import app.tasks.TaskDetailsForm;
import app.tasks.TaskDetailsProvider;
import app.tasks.TaskMapper;
import app.tasks.ToggleTask;
import app.tasks.ToggleTaskFactory;
import app.tasks.WorkflowListTask;

import app.util.EmptySupplier;
import app.util.EmptySupplierFactory;
import app.util.ValueSupplier;
import app.util.ValueSupplierFactory;

/**
 * Wires a FoldersFragment from app-level objects exposed by AppProvider and from the FeatureModule
 * and ModuleRoutesFactory held by the Builder. Each field is a c7.a_2 whose get() yields the type
 * in its brackets. Injection reads only folderPresenterProvider.
 */
public final class FoldersFragmentComponent implements FoldersFragmentInjector {
  private c7.a_2<SessionListView> adapterProvider;

  private c7.a_2<ClientInfoTask> folderListProvider;

  private c7.a_2<FolderListSortingPresenter> folderPresenterProvider;

  private c7.a_2<FolderListPresenter> folderPresenterProvider2;

  private c7.a_2<TaskListPresenter> taskListPresenterProvider;

  private c7.a_2<DefaultTask> folderRepositoryProvider;

  private c7.a_2<ServiceCallTask> sessionPresenterProvider;

  private c7.a_2<WorkflowListTask> folderDataSourceProvider;

  private c7.a_2<BasicTask> fileUseCaseProvider;

  private c7.a_2<AttachmentUuidTask> syncUseCaseProvider;

  private c7.a_2<ChildUploadTask> gatewayProvider;

  private c7.a_2<TaskDetailsForm> folderServiceProvider;

  private c7.a_2<ToggleTask> apiProvider;

  private c7.a_2<LocationTask> folderCacheProvider;

  private c7.a_2<FormRepository> userProvider;

  private c7.a_2<ItemDetailTask> eventProvider;

  private c7.a_2<SessionTask> sessionTaskProvider;

  private c7.a_2<Preferences> dataProvider;

  private c7.a_2<ValueSupplier> uiProvider;

  private c7.a_2<EmptySupplier> emptySupplierProvider;

  private c7.a_2<PageTask> sessionProvider;

  private c7.a_2<ModeRepository> preferencesProvider;

  private c7.a_2<ModeTask> taskProvider;

  private c7.a_2<TaskMapper> processorProvider;

  private c7.a_2<WorkflowRepository> configProvider;

  private c7.a_2<TaskExecutor> loggerProvider;

  private c7.a_2<FolderSource> settingsProvider;

  private c7.a_2<ResultTask> useCaseProvider;

  private c7.a_2<app.task.Provider> apiProvider2;

  private c7.a_2<SessionSource> storageProvider;

  private c7.a_2<SyncStatusUseCase> networkProvider;

  private c7.a_2<FeatureTabPresenter> themeProvider;

  private c7.a_2<TaskLocalDataSource> clockProvider;

  private c7.a_2<FeatureFlags> fileProvider;

  private final AppProvider appProvider;

  private FoldersFragmentComponent(Builder builder) {
    this.appProvider = builder.appComponent;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters. Each factory call receives the fields as they stand at that moment,
   * and a field not yet assigned is still null. Keep every provider above the first call that
   * takes it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // These four adapters feed ReportRepositoryProvider just below and most factories after it, so
    // they come first.
    this.storageProvider = new StorageProvider(builder.appComponent);
    this.clockProvider = new ClockProvider(builder.appComponent);
    // loggerProvider holds the TaskExecutor that ApiProvider returns. When rewiring, go by the
    // field types rather than the field or class names.
    this.loggerProvider = new ApiProvider(builder.appComponent);
    this.apiProvider2 = new SessionProvider(builder.appComponent);
    // Kept as ReportRepositoryProvider.create returns it, without the r6.a_2.a wrapping most other
    // fields get.
    this.networkProvider = ReportRepositoryProvider.create(storageProvider, clockProvider, loggerProvider, apiProvider2);
    this.settingsProvider = new LoggerProvider(builder.appComponent);
    // The same sessionProvider instance goes to both the sorting presenter and
    // FolderListPresenterFactory below.
    this.sessionProvider = r6.a_2.a(ExecutorFactory.create(builder.module, settingsProvider, loggerProvider, apiProvider2));
    this.preferencesProvider = new SettingsProvider(builder.appComponent);
    this.taskProvider = r6.a_2.a(UseCaseFactory.create(builder.module, preferencesProvider, loggerProvider, apiProvider2));
    this.uiProvider = r6.a_2.a(ValueSupplierFactory.create());
    this.folderListProvider = r6.a_2.a(SummaryFactory.create(builder.module, loggerProvider, apiProvider2));
    // Six positional arguments, all assigned above. Their order has to follow
    // SortingPresenterFactory.of.
    this.folderPresenterProvider =
        r6.a_2.a(
            SortingPresenterFactory.of(
                networkProvider,
                sessionProvider,
                taskProvider,
                uiProvider,
                folderListProvider,
                clockProvider));
    // dataProvider supplies Preferences. SessionListViewFactory, RouteStoreFactory and
    // PresenterDependencyFactory all take it, so it must come before them.
    this.dataProvider = new PreferencesProvider(builder.appComponent);
    // ServiceProvidesFactory2, ServiceProvidesFactory9 and RouteStoreFactory take serviceModule,
    // not module. build() ensures both are non-null.
    this.processorProvider = r6.a_2.a(ServiceProvidesFactory2.create(builder.serviceModule, clockProvider, loggerProvider, apiProvider2));
    this.adapterProvider = SessionListViewFactory.create(dataProvider);
    this.eventProvider = r6.a_2.a(ServiceProvidesFactory9.create(builder.serviceModule, preferencesProvider, loggerProvider, apiProvider2));
    this.apiProvider = ToggleTaskFactory.create(preferencesProvider, loggerProvider, apiProvider2);
    this.fileProvider = r6.a_2.a(RouteStoreFactory.create(builder.serviceModule, dataProvider));
    // Seven positional providers, all assigned above. Their order must match
    // PresenterDependencyFactory.create.
    this.themeProvider =
        r6.a_2.a(
            PresenterDependencyFactory.create(
                dataProvider,
                processorProvider,
                adapterProvider,
                eventProvider,
                apiProvider,
                clockProvider,
                fileProvider));
    this.userProvider = new UserProvider(builder.appComponent);
    this.useCaseProvider = r6.a_2.a(ProcessorFactory.create(builder.module, userProvider, loggerProvider, apiProvider2));
    this.emptySupplierProvider = r6.a_2.a(EmptySupplierFactory.create());
    // The fully qualified name is needed because this class has its own nested SessionProvider.
    this.sessionTaskProvider = r6.a_2.a(app.di2.SessionProvider.create(builder.module, storageProvider, clockProvider, loggerProvider, apiProvider2));
    this.gatewayProvider = ChildTaskProvider.create(storageProvider, loggerProvider, apiProvider2);
    this.configProvider = new ConfigProvider(builder.appComponent);
    this.folderDataSourceProvider =
        r6.a_2.a(
            DataSourceFactory3.create(builder.module, configProvider, loggerProvider, apiProvider2));
    this.folderRepositoryProvider = r6.a_2.a(GraphFactory.create(builder.module, loggerProvider, apiProvider2));
    this.sessionPresenterProvider = r6.a_2.a(FilterFactory.create(builder.module, userProvider, loggerProvider, apiProvider2));
    this.folderCacheProvider = LocationTaskProvider.create(loggerProvider, apiProvider2, clockProvider);
    this.folderServiceProvider = TaskDetailsProvider.create(loggerProvider, apiProvider2, clockProvider);
    // Eleven positional providers. folderListProvider and folderRepositoryProvider are the same
    // instances that the sorting presenter and the folder list presenter receive.
    this.taskListPresenterProvider =
        r6.a_2.a(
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
    this.fileUseCaseProvider = r6.a_2.a(SyncUseCaseFactory.createSyncUseCaseFactory(builder.module, storageProvider, clockProvider, loggerProvider, apiProvider2));
    this.syncUseCaseProvider = r6.a_2.a(ExecutorFactory2.create(builder.module, clockProvider, loggerProvider, apiProvider2));
    // Takes networkProvider, fileUseCaseProvider and syncUseCaseProvider, so it has to stay below
    // all three.
    this.folderPresenterProvider2 =
        r6.a_2.a(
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
   * Sets the presenter and the view on the given fragment and returns that same instance.
   */
  private FoldersFragment injectFoldersFragment(FoldersFragment instance) {
    FoldersFragmentSetter.setFoldersPresenter(instance, folderPresenterProvider.get());
    // A new ApprovalView is built on every injection. No provider supplies it, so two fragments
    // never share one.
    FoldersFragmentSetter.setFoldersView(instance, new ApprovalView());
    return instance;
  }

  /**
   * module and serviceModule have no setters. build() therefore always fills them with fresh
   * instances, and only appComponent comes from the caller.
   */
  public static final class Builder {
    private FeatureModule module;

    private ModuleRoutesFactory serviceModule;

    private AppProvider appComponent;

    private Builder() {
    }

    public Builder appComponent(AppProvider appComponent) {
      this.appComponent = r6.b.b(appComponent);
      return this;
    }

    public FoldersFragmentInjector build() {
      if (module == null) {
        this.module = new FeatureModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ModuleRoutesFactory();
      }
      // appComponent has no default. It goes to r6.b.a with AppProvider.class after the two module
      // defaults are filled and before the component is constructed.
      r6.b.a(appComponent, AppProvider.class);
      return new FoldersFragmentComponent(this);
    }
  }

  /**
   * Yields the TaskExecutor from appComponent.taskExecutor(). Every get() asks appComponent again,
   * and nothing is held here.
   */
  private static final class ApiProvider implements c7.a_2<TaskExecutor> {
    private final AppProvider appComponent;

    ApiProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TaskExecutor get() {
      return r6.b.c(appComponent.taskExecutor());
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
   * Yields FolderSource, not a logger, read from appComponent on each get().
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
   * Yields Preferences, read from appComponent on each get().
   */
  private static final class PreferencesProvider implements c7.a_2<Preferences> {
    private final AppProvider appComponent;

    PreferencesProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Preferences get() {
      return r6.b.c(appComponent.preferences());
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
   * Yields ModeRepository, read from appComponent on each get().
   */
  private static final class SettingsProvider implements c7.a_2<ModeRepository> {
    private final AppProvider appComponent;

    SettingsProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ModeRepository get() {
      return r6.b.c(appComponent.modeRepository());
    }
  }

  /**
   * Yields SessionSource, read from appComponent on each get().
   */
  private static final class StorageProvider implements c7.a_2<SessionSource> {
    private final AppProvider appComponent;

    StorageProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionSource get() {
      return r6.b.c(appComponent.sessionSource());
    }
  }

  /**
   * Yields FormRepository, read from appComponent on each get().
   */
  private static final class UserProvider implements c7.a_2<FormRepository> {
    private final AppProvider appComponent;

    UserProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FormRepository get() {
      return r6.b.c(appComponent.formRepository());
    }
  }
}
