/*
 * Wires SessionListFragment's presenter and view from an AppProvider plus ServiceFactoryModule and
 * ProviderHolder modules. initProviders, run once from the constructor, chains providers fed from
 * the AppProvider into factories, most cached with DoubleCheck, ending in a cached
 * SessionListPresenter. inject sets that presenter and a newly built SessionListView on the
 * fragment. The AppProvider is kept as a field only for building that view.
 */
package app.di;

import app.di2.ProviderHolder;
import app.di2.ReportUseCaseFactory;
import app.di2.ServiceFactoryModule;
import app.di2.ServiceProvidesFactory5;
import app.di2.ServiceProvidesFactory5b;
import app.di2.TaskUseCaseFactory;
import app.prefs.ModeRepository;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.support.ListCallbacksFactory;
import app.support.SessionListView;
import app.support.SessionListViewFactory;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.DualFlagTask;
import app.tasks.DualFlagTaskProvider;
import app.tasks.LoadListAction;
import app.tasks.ToggleTask;
import com.brilatro.android.presenter.SessionListPresenter;
import com.brilatro.android.presenter.SessionListPresenterFactory;
import com.brilatro.android.view.fragment.SessionListFragment;
import com.brilatro.android.view.fragment.SessionListFragmentSetter;

public final class SessionListComponent implements SessionListInjector {
  /**
   * Used only by buildSessionPresenterModule; the providers hold their own reference.
   */
  private final AppProvider appModule;

  /**
   * Provider fields are assigned once in initProviders and afterwards only read through get().
   */
  private javax.inject.Provider<Preferences> preferencesProvider;

  private javax.inject.Provider<SessionListView> viewProvider;

  private javax.inject.Provider<ModeRepository> modeRepositoryProvider;

  private javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private javax.inject.Provider<Provider> handlerProvider;

  private javax.inject.Provider<ToggleTask> toggleTaskProvider;

  private javax.inject.Provider<LoadListAction> loadListProvider;

  private javax.inject.Provider<ClientInfoTask> clientInfoProvider;

  private javax.inject.Provider<DefaultTask> defaultTaskProvider;

  private javax.inject.Provider<TaskLocalDataSource> userProvider;

  private javax.inject.Provider<DualFlagTask> dualFlagProvider;

  private javax.inject.Provider<SessionListPresenter> presenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory reads the fields when called, so providers are assigned before the lines that
   * pass them on; presenterProvider is last because it takes seven of them plus the callbacks.
   */
  private void initProviders(
      ServiceFactoryModule serviceFactoryModuleParam,
      ProviderHolder providerHolderParam,
      AppProvider appModuleParam) {
    this.preferencesProvider = new SessionProvider(appModuleParam);
    // Depends only on preferencesProvider and feeds the presenter factory; this component does not
    // cache it.
    this.viewProvider = SessionListViewFactory.create(preferencesProvider);
    this.modeRepositoryProvider = new ListProvider(appModuleParam);
    this.taskExecutorProvider = new RepositoryProvider(appModuleParam);
    this.handlerProvider = new StatusProvider(appModuleParam);
    // toggleTaskProvider and loadListProvider both come from serviceFactoryModule using the same
    // three providers, each with its own DoubleCheck cache.
    this.toggleTaskProvider = dagger.internal.DoubleCheck.provider(ServiceProvidesFactory5b.create(serviceFactoryModuleParam, modeRepositoryProvider, taskExecutorProvider, handlerProvider));
    this.loadListProvider = dagger.internal.DoubleCheck.provider(ServiceProvidesFactory5.create(serviceFactoryModuleParam, modeRepositoryProvider, taskExecutorProvider, handlerProvider));
    // clientInfoProvider and defaultTaskProvider come from providerHolder and are cached per
    // component.
    this.clientInfoProvider = dagger.internal.DoubleCheck.provider(TaskUseCaseFactory.create(providerHolderParam, taskExecutorProvider, handlerProvider));
    this.defaultTaskProvider = dagger.internal.DoubleCheck.provider(ReportUseCaseFactory.create(providerHolderParam, taskExecutorProvider, handlerProvider));
    this.userProvider = new UserProvider(appModuleParam);
    // Not wrapped in DoubleCheck, unlike the other task providers here.
    this.dualFlagProvider = DualFlagTaskProvider.create(modeRepositoryProvider, taskExecutorProvider, handlerProvider);
    // ListCallbacksFactory.create() runs once here rather than being kept in a field; DoubleCheck
    // makes the presenter one instance per component.
    this.presenterProvider = dagger.internal.DoubleCheck.provider(SessionListPresenterFactory.create(viewProvider, toggleTaskProvider, loadListProvider, clientInfoProvider, defaultTaskProvider, userProvider, dualFlagProvider, ListCallbacksFactory.create()));
  }

  /**
   * The presenter comes from the cache, and its first get() builds the graph; the view is built
   * anew on each call.
   */
  private SessionListFragment injectSessionListFragment(SessionListFragment instance) {
    SessionListFragmentSetter.setSessionPresenter(instance, presenterProvider.get());
    SessionListFragmentSetter.setSessionView(instance, buildSessionPresenterModule());
    return instance;
  }

  /**
   * Creates a new SessionListView from appModule.preferences() each time; a null preferences value
   * makes checkNotNullFromComponent throw NullPointerException.
   */
  private SessionListView buildSessionPresenterModule() {
    return new SessionListView(dagger.internal.Preconditions.checkNotNullFromComponent(appModule.preferences()));
  }

  @Override
  public void inject(SessionListFragment fragment) {
    injectSessionListFragment(fragment);
  }

  /**
   * Stores the AppProvider for the view helper, then wires the providers once.
   */
  private SessionListComponent(
      ServiceFactoryModule serviceFactoryModuleParam,
      ProviderHolder providerHolderParam,
      AppProvider appModuleParam) {
    this.appModule = appModuleParam;
    initProviders(serviceFactoryModuleParam, providerHolderParam, appModuleParam);
  }

  /**
   * Each nested provider keeps the AppProvider, asks it again on every get() and throws
   * NullPointerException on null. This one supplies TaskLocalDataSource straight to the presenter.
   */
  private static final class UserProvider implements javax.inject.Provider<TaskLocalDataSource> {
    private final AppProvider appModule;

    UserProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public TaskLocalDataSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskLocalDataSource());
    }
  }

  /**
   * Supplies the app.task.Provider handed to every task factory here.
   */
  private static final class StatusProvider implements javax.inject.Provider<Provider> {
    private final AppProvider appModule;

    StatusProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public Provider get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.provider());
    }
  }

  /**
   * Supplies the TaskExecutor handed to every task factory here.
   */
  private static final class RepositoryProvider implements javax.inject.Provider<TaskExecutor> {
    private final AppProvider appModule;

    RepositoryProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public TaskExecutor get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskExecutor());
    }
  }

  /**
   * Supplies ModeRepository to the toggle, load-list and dual-flag tasks.
   */
  private static final class ListProvider implements javax.inject.Provider<ModeRepository> {
    private final AppProvider appModule;

    ListProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public ModeRepository get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.modeRepository());
    }
  }

  /**
   * Supplies Preferences, used only to create viewProvider.
   */
  private static final class SessionProvider implements javax.inject.Provider<Preferences> {
    private final AppProvider appModule;

    SessionProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public Preferences get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.preferences());
    }
  }

  public static final class Builder {
    private ServiceFactoryModule serviceFactoryModule;

    private ProviderHolder providerHolder;

    private AppProvider appModule;

    /**
     * Rejects null with NullPointerException; a later call replaces the stored value.
     */
    public Builder appComponent(AppProvider appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Throws IllegalStateException when appComponent was never called; modules made here stay in
     * the builder and are reused by a second build().
     */
    public SessionListInjector build() {
      // Modules without state are created on demand.
      if (serviceFactoryModule == null) {
        this.serviceFactoryModule = new ServiceFactoryModule();
      }
      if (providerHolder == null) {
        this.providerHolder = new ProviderHolder();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppProvider.class);
      return new SessionListComponent(serviceFactoryModule, providerHolder, appModule);
    }

    /**
     * Private, so a Builder is obtained only through builder().
     */
    private Builder() {
    }
  }
}
