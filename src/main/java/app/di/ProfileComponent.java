/*
 * Injects a ProfileFragment with preferences, a key-value store and an IwrPresenter, all resolved
 * from an AppProvider. The constructor runs initialize once to build a graph of providers. Small
 * adapter classes read one AppProvider accessor per get(), module factories build tasks from them,
 * and DoubleCheck wrappers keep one instance per component. The graph ends in
 * ContentPresenterFactory, whose memoized result is handed to every fragment injected through the
 * same component. The builder fills in default module instances, and only the AppProvider must be
 * supplied.
 */
package app.di;

import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.view.fragment.ProfileFragment;
import com.brilatro.android.view.fragment.ProfileFragmentInjector;

import app.di2.AdapterFactory;
import app.di2.DataSourceFactory;
import app.di2.DataSourceFactory2;
import app.di2.DataSourceModule;
import app.di2.FeatureFactory;
import app.di2.HelperFactory;
import app.di2.ModuleHelperFactory;
import app.di2.RemoteSourceFactory;
import app.di2.SchedulerFactory;
import app.di2.ServiceBindingFactory;
import app.di2.ServiceProvidesFactory8;
import app.di2.SubscriptionFactory;
import app.di2.UseCaseModule2;
import app.di2.UseCaseProvidesFactory;
import app.di2.WidgetFactory;

import app.converter.FormTemplateMapper;
import app.converter.FormTemplateMapperFactory;

import app.prefs.CacheProvider;
import app.prefs.DataValueSource;
import app.prefs.ItemRepository;
import app.prefs.Preferences;
import app.prefs.PriorityRepository;
import app.prefs.TaskLocalDataSource;
import app.prefs.WorkflowRepository;

import app.presenter.ContentPresenterFactory;
import app.presenter.IwrPresenter;

import app.support.WorkTypeMapper;
import app.support.SessionListView;
import app.support.SessionListViewFactory;

import app.task.TaskExecutor;

import app.tasks.DataValueTask;
import app.tasks.DataValueTaskProvider;
import app.tasks.FlagTask;
import app.tasks.GuidLookupTask;
import app.tasks.GuidLookupTaskFactory;
import app.tasks.ItemTask;
import app.tasks.ListAttachmentsTask;
import app.tasks.ListFetchAction;
import app.tasks.ListTypesTask;
import app.tasks.PriorityListTask;
import app.tasks.PriorityLoadTask;
import app.tasks.RoutingTask;
import app.tasks.WorkflowFormsTask;
import app.tasks.WorkflowListTask;
import app.tasks.WorkflowRoutingTask;
import app.tasks.WorkflowTask2;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ProfileComponent implements ProfileInjector {
  /**
   * Provider fields are assigned only in initialize and hold no objects yet. Nothing is
   * constructed until a get() reaches them, first through injectFields.
   */
  private Provider<FormTemplateMapper> sessionFactory;

  private Provider<TaskExecutor> repositoryProvider;

  private Provider<app.task.Provider> preferencesProvider;

  private Provider<PriorityLoadTask> profileModelProvider;

  private Provider<PriorityRepository> helperFactory;

  private Provider<WorkflowTask2> profileViewProvider;

  private Provider<WorkflowRepository> profileServiceProvider;

  private Provider<RoutingTask> profileEventsProvider;

  private Provider<Preferences> configProvider;

  private Provider<WorkTypeMapper> locationProvider;

  private Provider<SessionListView> locationModuleProvider;

  private Provider<ItemRepository> networkServiceProvider;

  private Provider<ItemTask> networkProvider;

  private Provider<WorkflowListTask> syncProvider;

  private Provider<PriorityListTask> cacheProvider;

  private Provider<CacheProvider> resourceProvider;

  private Provider<WorkflowFormsTask> storageProvider;

  private Provider<GuidLookupTask> storageModule;

  private Provider<ListTypesTask> accountProvider;

  private Provider<ListFetchAction> connectivityProvider;

  private Provider<FlagTask> eventProvider;

  private Provider<TaskLocalDataSource> sessionProvider;

  private Provider<WorkflowRoutingTask> presenterModuleProvider;

  private Provider<ListAttachmentsTask> formatterProvider;

  private Provider<DataValueSource> helperProvider;

  private Provider<ApiServiceFactory> dataServicesProvider;

  private Provider<DataValueTask> presenterProvider;

  private Provider<IwrPresenter> profileDataProvider;

  /**
   * Also read directly by injectFields for preferences() and keyValueStore(), outside the provider
   * graph, on every inject call.
   */
  private final AppProvider appComponent;

  public static ProfileComponentBuilder builder() {
    return new ProfileComponentBuilder();
  }

  private void initialize(final UseCaseModule2 useCaseModule, final DataSourceModule dataSourceModule,
      final AppProvider appProvider) {
    // Statements run in dependency order. Each create call receives the current value of the
    // fields it names, so a field must be assigned above any statement that passes it, or the
    // factory would capture null. For example, helperFactory is set just before
    // profileModelProvider uses it.
    this.sessionFactory = DoubleCheck.provider(FormTemplateMapperFactory.create());
    // repositoryProvider and preferencesProvider are passed to nearly every factory below, as the
    // executor and app.task.Provider arguments.
    this.repositoryProvider = new LocationProvider(appProvider);
    this.preferencesProvider = new ConnectivityProvider(appProvider);
    this.helperFactory = new HelperProvider(appProvider);
    this.profileModelProvider = DoubleCheck.provider(AdapterFactory.create(useCaseModule, helperFactory, repositoryProvider, preferencesProvider));
    this.profileServiceProvider = new ConfigProvider(appProvider);
    this.profileViewProvider = DoubleCheck.provider(FeatureFactory.create(useCaseModule, profileServiceProvider, repositoryProvider, preferencesProvider));
    // Needs profileModelProvider and profileViewProvider, so both are wrapped in DoubleCheck on
    // the statements above this one.
    this.profileEventsProvider = DoubleCheck.provider(SchedulerFactory.create(useCaseModule, repositoryProvider, preferencesProvider, profileModelProvider, profileViewProvider));
    this.configProvider = new PresenterProvider(appProvider);
    this.locationProvider = new ProfileDataProvider(appProvider);
    // Not wrapped in DoubleCheck, so this component does not cache the SessionListView it yields.
    this.locationModuleProvider = SessionListViewFactory.create(configProvider);
    this.networkServiceProvider = new PreferencesProvider(appProvider);
    this.networkProvider = DoubleCheck.provider(SubscriptionFactory.create(useCaseModule, networkServiceProvider, repositoryProvider, preferencesProvider));
    this.syncProvider = DoubleCheck.provider(RemoteSourceFactory.create(useCaseModule, profileServiceProvider, repositoryProvider, preferencesProvider));
    this.cacheProvider = DoubleCheck.provider(ModuleHelperFactory.create(useCaseModule, helperFactory, repositoryProvider, preferencesProvider));
    this.resourceProvider = new ResourceProvider(appProvider);
    this.storageProvider = DoubleCheck.provider(WidgetFactory.create(useCaseModule, networkServiceProvider, repositoryProvider, preferencesProvider, resourceProvider));
    // Unlike its neighbours, the GuidLookupTask provider is not memoized by this component.
    this.storageModule = GuidLookupTaskFactory.create(networkServiceProvider, repositoryProvider, preferencesProvider);
    this.accountProvider = DoubleCheck.provider(HelperFactory.create(useCaseModule, networkServiceProvider, repositoryProvider, preferencesProvider));
    this.connectivityProvider = DoubleCheck.provider(DataSourceFactory2.create(useCaseModule, networkServiceProvider, repositoryProvider, preferencesProvider, resourceProvider));
    this.eventProvider = DoubleCheck.provider(ServiceBindingFactory.createServiceBindingFactory(useCaseModule, networkServiceProvider, repositoryProvider, preferencesProvider));
    this.sessionProvider = new SessionProvider(appProvider);
    // Takes eleven providers and the module. All of them, including the unmemoized storageModule,
    // must be assigned before this statement runs.
    this.presenterModuleProvider = DoubleCheck.provider(UseCaseProvidesFactory.create(useCaseModule, repositoryProvider, preferencesProvider, networkProvider, syncProvider, cacheProvider, storageProvider, storageModule, accountProvider, connectivityProvider, eventProvider, sessionProvider));
    this.formatterProvider = DoubleCheck.provider(ServiceProvidesFactory8.create(useCaseModule, networkServiceProvider, repositoryProvider, preferencesProvider));
    this.dataServicesProvider = new DataServicesProvider(appProvider);
    // dataSourceModule is used only here, together with the ApiServiceFactory adapter, to build a
    // memoized DataValueSource.
    this.helperProvider = DoubleCheck.provider(DataSourceFactory.createDataSourceFactory(dataSourceModule, dataServicesProvider));
    this.presenterProvider = DataValueTaskProvider.create(repositoryProvider, preferencesProvider, helperProvider);
    // Final node of the graph: it combines nine providers into one memoized IwrPresenter. Every
    // inject call on this component therefore gets the same presenter, and the chain behind it is
    // built once.
    this.profileDataProvider = DoubleCheck.provider(ContentPresenterFactory.of(sessionFactory, profileEventsProvider, configProvider, locationProvider, locationModuleProvider, presenterModuleProvider, formatterProvider, sessionProvider, presenterProvider));
  }

  private ProfileFragment injectFields(ProfileFragment instance) {
    // preferences() and keyValueStore() are read fresh on each call; a null from either throws
    // before the presenter is resolved.
    ProfileFragmentInjector.injectPrimary(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
    ProfileFragmentInjector.injectSecondary(instance, Preconditions.checkNotNullFromComponent(appComponent.keyValueStore()));
    // The first get() here constructs the whole memoized chain behind the presenter; later calls
    // return the cached one.
    ProfileFragmentInjector.injectTertiary(instance, profileDataProvider.get());
    return instance;
  }

  @Override
  public void inject(final ProfileFragment fragment) {
    injectFields(fragment);
  }

  private ProfileComponent(final UseCaseModule2 useCaseModule, final DataSourceModule dataSourceModule,
      final AppProvider appProvider) {
    this.appComponent = appProvider;
    initialize(useCaseModule, dataSourceModule, appProvider);
  }

  /**
   * Backs networkServiceProvider for the seven item-based factories. It reads itemRepository() on
   * every get() and throws on null.
   */
  private static final class PreferencesProvider implements Provider<ItemRepository> {
    private final AppProvider appProvider;

    PreferencesProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public ItemRepository get() {
      return Preconditions.checkNotNullFromComponent(appProvider.itemRepository());
    }
  }

  /**
   * Backs repositoryProvider, the TaskExecutor source shared by almost every factory. Nothing is
   * cached, so each get() asks appProvider again.
   */
  private static final class LocationProvider implements Provider<TaskExecutor> {
    private final AppProvider appProvider;

    LocationProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public TaskExecutor get() {
      return Preconditions.checkNotNullFromComponent(appProvider.taskExecutor());
    }
  }

  /**
   * Backs preferencesProvider with appProvider.provider(), the app.task.Provider passed alongside
   * the executor.
   */
  private static final class ConnectivityProvider implements Provider<app.task.Provider> {
    private final AppProvider appProvider;

    ConnectivityProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public app.task.Provider get() {
      return Preconditions.checkNotNullFromComponent(appProvider.provider());
    }
  }

  /**
   * Backs helperFactory, which only profileModelProvider and cacheProvider consume.
   */
  private static final class HelperProvider implements Provider<PriorityRepository> {
    private final AppProvider appProvider;

    HelperProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public PriorityRepository get() {
      return Preconditions.checkNotNullFromComponent(appProvider.priorityRepository());
    }
  }

  /**
   * Backs profileServiceProvider, read by profileViewProvider and syncProvider.
   */
  private static final class ConfigProvider implements Provider<WorkflowRepository> {
    private final AppProvider appProvider;

    ConfigProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public WorkflowRepository get() {
      return Preconditions.checkNotNullFromComponent(appProvider.workflowRepository());
    }
  }

  /**
   * Backs configProvider, used by SessionListViewFactory and by the final presenter factory.
   */
  private static final class PresenterProvider implements Provider<Preferences> {
    private final AppProvider appProvider;

    PresenterProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public Preferences get() {
      return Preconditions.checkNotNullFromComponent(appProvider.preferences());
    }
  }

  /**
   * Backs sessionProvider, which is passed both to presenterModuleProvider and straight to the
   * presenter factory.
   */
  private static final class SessionProvider implements Provider<TaskLocalDataSource> {
    private final AppProvider appProvider;

    SessionProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public TaskLocalDataSource get() {
      return Preconditions.checkNotNullFromComponent(appProvider.taskLocalDataSource());
    }
  }

  /**
   * Backs resourceProvider, needed only by storageProvider and connectivityProvider.
   */
  private static final class ResourceProvider implements Provider<CacheProvider> {
    private final AppProvider appProvider;

    ResourceProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public CacheProvider get() {
      return Preconditions.checkNotNullFromComponent(appProvider.cacheProvider());
    }
  }

  /**
   * Backs locationProvider, consumed only by the presenter factory.
   */
  private static final class ProfileDataProvider implements Provider<WorkTypeMapper> {
    private final AppProvider appProvider;

    ProfileDataProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public WorkTypeMapper get() {
      return Preconditions.checkNotNullFromComponent(appProvider.workTypeMapper());
    }
  }

  /**
   * Backs dataServicesProvider, the single input besides the module to the DataValueSource
   * factory.
   */
  private static final class DataServicesProvider implements Provider<ApiServiceFactory> {
    private final AppProvider appProvider;

    DataServicesProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public ApiServiceFactory get() {
      return Preconditions.checkNotNullFromComponent(appProvider.apiServiceFactory());
    }
  }

  /**
   * There are no setters for useCaseModule or dataSourceModule, so build() always fills them with
   * new default instances.
   */
  public static final class ProfileComponentBuilder {
    private UseCaseModule2 useCaseModule;

    private DataSourceModule dataSourceModule;

    private AppProvider appComponent;

    private ProfileComponentBuilder() {
    }

    public ProfileComponentBuilder appComponent(AppProvider appComponent) {
      // Null is rejected at once with NullPointerException rather than at build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ProfileInjector build() {
      if (useCaseModule == null) {
        this.useCaseModule = new UseCaseModule2();
      }
      if (dataSourceModule == null) {
        this.dataSourceModule = new DataSourceModule();
      }
      // Throws IllegalStateException if appComponent() was never called; the module defaults above
      // are created first regardless.
      Preconditions.checkBuilderRequirement(appComponent, AppProvider.class);
      return new ProfileComponent(useCaseModule, dataSourceModule, appComponent);
    }
  }
}
