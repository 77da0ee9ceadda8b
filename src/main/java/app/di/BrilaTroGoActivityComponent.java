/*
 * Wires a BrilaTroGoActivity with presenters, views and tasks, all drawn from an AppProvider.
 * builder() collects the AppProvider, and build() runs the constructor, which calls initialize()
 * once to link a chain of providers. Each inject() call then reads those providers and the create
 * methods to fill the activity's fields. Providers wrapped by DoubleCheck build their object on
 * the first get() and return that same object afterwards, so every activity injected through one
 * component shares one FeatureTabPresenter and the cached tasks behind it.
 */
package app.di;

import app.di2.ModuleRoutesFactory;
import app.di2.RouteStoreFactory;
import app.di2.ServiceProvidesFactory2;
import app.di2.ServiceProvidesFactory9;
import app.presenter.LanguagePresenter;
import app.presenter.PresenterDependencyFactory;
import app.prefs.FeatureFlags;
import app.prefs.ModeRepository;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.support.ApprovalView;
import app.support.SessionListView;
import app.support.SessionListViewFactory;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.BooleanTask;
import app.tasks.ConfigListTask;
import app.tasks.FileApprovalTask;
import app.tasks.ReportTask;
import app.tasks.StringArrayTask;
import app.tasks.ToggleTask;
import app.tasks.ToggleTaskFactory;
import com.brilatro.android.presenter.FeatureTabPresenter;
import com.brilatro.android.view.activity.BaseActivityPresenterInjector;
import com.brilatro.android.view.activity.BrilaTroGoActivity;
import com.brilatro.android.view.activity.BrilaTroGoActivity2;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Builds the BrilaTroGoActivity object graph from AppProvider. DoubleCheck-wrapped objects live as
 * long as this component. Presenters, views and the ApprovalView are built anew on each injection.
 */
public final class BrilaTroGoActivityComponent implements BrilaTroGoActivityInjector {
  /**
   * Kept so the create methods and injectActivity can ask AppProvider directly on each injection,
   * instead of going through the provider fields.
   */
  private final AppProvider appProvider;

  /**
   * This field and the next three are adapters over AppProvider getters: each get() calls
   * AppProvider again and caches nothing.
   */
  private javax.inject.Provider<Preferences> preferencesProvider;

  private javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider;

  private javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private javax.inject.Provider<Provider> userProvider;

  /**
   * Wrapped in DoubleCheck in initialize, so one FileApprovalTask serves everything this component
   * builds.
   */
  private javax.inject.Provider<FileApprovalTask> fileApprovalTaskProvider;

  /**
   * Not wrapped in DoubleCheck, so any reuse of a SessionListView rests with
   * SessionListViewFactory.
   */
  private javax.inject.Provider<SessionListView> sessionListViewProvider;

  private javax.inject.Provider<ModeRepository> modeRepositoryProvider;

  private javax.inject.Provider<BooleanTask> booleanTaskProvider;

  /**
   * Not wrapped in DoubleCheck, but its only consumer here is the cached FeatureTabPresenter.
   */
  private javax.inject.Provider<ToggleTask> toggleTaskProvider;

  private javax.inject.Provider<FeatureFlags> featureFlagsProvider;

  /**
   * Cached after the first get(); it is the presenter handed to every activity this component
   * injects.
   */
  private javax.inject.Provider<FeatureTabPresenter> featureTabPresenterProvider;

  private BrilaTroGoActivityComponent(ModuleRoutesFactory routesModuleParam,
      AppProvider appProviderParam) {
    this.appProvider = appProviderParam;
    // initialize runs inside the constructor so the provider fields are set before any inject()
    // call reads them.
    initialize(routesModuleParam, appProviderParam);
  }

  /**
   * Builds a new LanguagePresenter on every call from three fresh tasks and the Preferences, so
   * each injected activity gets its own.
   */
  private LanguagePresenter createPresenter() {
    return new LanguagePresenter(
        createRepository(),
        createDataSource(),
        createUseCase(),
        Preconditions.checkNotNullFromComponent(appProvider.preferences()));
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create method calls AppProvider for every argument; checkNotNullFromComponent throws
   * NullPointerException when AppProvider yields null, so a missing binding fails at injection
   * time.
   */
  private ConfigListTask createRepository() {
    return new ConfigListTask(
        Preconditions.checkNotNullFromComponent(appProvider.taskExecutor()),
        Preconditions.checkNotNullFromComponent(appProvider.provider()),
        Preconditions.checkNotNullFromComponent(appProvider.profileSource()));
  }

  private StringArrayTask createDataSource() {
    return new StringArrayTask(
        Preconditions.checkNotNullFromComponent(appProvider.settingsDataSource()),
        Preconditions.checkNotNullFromComponent(appProvider.taskLocalDataSource()),
        Preconditions.checkNotNullFromComponent(appProvider.taskExecutor()),
        Preconditions.checkNotNullFromComponent(appProvider.provider()));
  }

  private ReportTask createUseCase() {
    return new ReportTask(
        Preconditions.checkNotNullFromComponent(appProvider.sessionSource()),
        Preconditions.checkNotNullFromComponent(appProvider.taskExecutor()),
        Preconditions.checkNotNullFromComponent(appProvider.provider()));
  }

  /**
   * Built directly rather than through sessionListViewProvider; both make a SessionListView from
   * AppProvider's Preferences.
   */
  private SessionListView createSessionListView() {
    return new SessionListView(Preconditions.checkNotNullFromComponent(appProvider.preferences()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ModuleRoutesFactory routesModuleParam,
      final AppProvider appProviderParam) {
    // Order matters: each factory below captures provider fields that must already be assigned, or
    // it would hold null. For example fileApprovalTaskProvider needs the three adapters above it,
    // and featureTabPresenterProvider, assigned last, takes seven earlier providers.
    this.preferencesProvider = new AccountProvider(appProviderParam);
    this.taskLocalDataSourceProvider = new SessionProvider(appProviderParam);
    this.taskExecutorProvider = new ReaderProvider(appProviderParam);
    this.userProvider = new UserProvider(appProviderParam);
    // DoubleCheck is lazy: nothing is built here, and the first get() builds one FileApprovalTask
    // that later calls return again.
    this.fileApprovalTaskProvider =
        DoubleCheck.provider(ServiceProvidesFactory2.create(routesModuleParam, taskLocalDataSourceProvider, taskExecutorProvider, this.userProvider));
    this.sessionListViewProvider = SessionListViewFactory.create(preferencesProvider);
    this.modeRepositoryProvider = new ConfigProvider(appProviderParam);
    this.booleanTaskProvider =
        DoubleCheck.provider(ServiceProvidesFactory9.create(routesModuleParam, modeRepositoryProvider, taskExecutorProvider, this.userProvider));
    this.toggleTaskProvider =
        ToggleTaskFactory.create(modeRepositoryProvider, taskExecutorProvider, this.userProvider);
    this.featureFlagsProvider =
        DoubleCheck.provider(RouteStoreFactory.create(routesModuleParam, preferencesProvider));
    this.featureTabPresenterProvider =
        DoubleCheck.provider(PresenterDependencyFactory.create(preferencesProvider, fileApprovalTaskProvider, sessionListViewProvider, booleanTaskProvider, toggleTaskProvider, taskLocalDataSourceProvider, featureFlagsProvider));
  }

  @SuppressWarnings("unchecked")
  private BrilaTroGoActivity injectActivity(BrilaTroGoActivity instance) {
    // The base-class presenter goes in first. The BrilaTroGoActivity2 fields follow.
    BaseActivityPresenterInjector.injectPresenter(instance, createPresenter());
    // The same FeatureTabPresenter goes to every activity injected by this component, because its
    // provider is DoubleCheck-wrapped.
    BrilaTroGoActivity2.injectPresenter(instance, featureTabPresenterProvider.get());
    BrilaTroGoActivity2.injectReplyPresenter(instance, Preconditions.checkNotNullFromComponent(appProvider.replyPresenter()));
    BrilaTroGoActivity2.injectSecondaryPresenter(instance, createSessionListView());
    BrilaTroGoActivity2.injectComponent(instance, new ApprovalView());
    return instance;
  }

  @Override
  public void inject(BrilaTroGoActivity activity) {
    // The activity is filled in place; the returned instance is not needed.
    injectActivity(activity);
  }

  public static final class Builder {
    private ModuleRoutesFactory routesModule;

    private AppProvider appProvider;

    private Builder() {
    }

    public Builder applicationComponent(AppProvider appProvider) {
      // Rejects null at once with NullPointerException instead of at build time.
      this.appProvider = Preconditions.checkNotNull(appProvider);
      return this;
    }

    public BrilaTroGoActivityInjector build() {
      // When routesModule is still null, a new ModuleRoutesFactory is used;
      // checkBuilderRequirement throws IllegalStateException when applicationComponent was never
      // called.
      if (routesModule == null) {
        this.routesModule = new ModuleRoutesFactory();
      }
      Preconditions.checkBuilderRequirement(appProvider, AppProvider.class);
      return new BrilaTroGoActivityComponent(routesModule, appProvider);
    }
  }

  /**
   * Adapts one AppProvider getter to a Provider: get() asks AppProvider on every call and throws
   * NullPointerException on a null result. The other adapter classes below follow the same pattern
   * for their own getter.
   */
  private static final class AccountProvider implements javax.inject.Provider<Preferences> {
    private final AppProvider appProvider;

    AccountProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public Preferences get() {
      return Preconditions.checkNotNullFromComponent(appProvider.preferences());
    }
  }

  private static final class ConfigProvider implements javax.inject.Provider<ModeRepository> {
    private final AppProvider appProvider;

    ConfigProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public ModeRepository get() {
      return Preconditions.checkNotNullFromComponent(appProvider.modeRepository());
    }
  }

  private static final class SessionProvider implements javax.inject.Provider<TaskLocalDataSource> {
    private final AppProvider appProvider;

    SessionProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public TaskLocalDataSource get() {
      return Preconditions.checkNotNullFromComponent(appProvider.taskLocalDataSource());
    }
  }

  private static final class ReaderProvider implements javax.inject.Provider<TaskExecutor> {
    private final AppProvider appProvider;

    ReaderProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public TaskExecutor get() {
      return Preconditions.checkNotNullFromComponent(appProvider.taskExecutor());
    }
  }

  private static final class UserProvider implements javax.inject.Provider<Provider> {
    private final AppProvider appProvider;

    UserProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public Provider get() {
      return Preconditions.checkNotNullFromComponent(appProvider.provider());
    }
  }
}
