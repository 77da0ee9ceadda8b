/*
 * Assembles the SettingsPresenter for SettingsFragment from an AppProvider alone, with no module
 * objects. The constructor runs initProviders once, which wraps individual AppProvider values in
 * small providers and feeds them to task factories; only the final presenter provider is cached.
 * The AppProvider is not kept as a field, so every later read goes through a nested provider's
 * get(). injectSettingsFragment hands the cached presenter to the fragment.
 */
package app.di;

import app.prefs.Preferences;
import app.prefs.SessionSource;
import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import app.presenter.MainPresenterFactory;
import app.presenter.SettingsPresenter;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.FetchFilteredUseCase;
import app.tasks.FlagPairTask;
import app.tasks.FlagPairTaskProvider;
import app.tasks.FlagTask2;
import app.tasks.FlagTask3;
import app.tasks.FlagTaskProvider;
import app.tasks.FormProvider;
import app.tasks.LoadTask;
import app.tasks.LoadTaskFactory;
import app.tasks.PerformLoginUseCaseFactory;
import app.tasks.ProfilingDataSourceProvider;
import app.tasks.RefreshAction;
import app.tasks.StringArrayTask;
import app.tasks.StringArrayTaskProvider;
import app.tasks.SyncFlagAction;
import app.tasks.TimestampTask;
import app.tasks.TimestampTaskProvider;
import app.tasks.UserInfoTaskProvider;
import app.tasks.FlagPairTask2;
import com.brilatro.android.view.fragment.SettingsFragment;
import com.brilatro.android.view.fragment.SettingsFragmentSetter;

public final class SettingsComponent implements SettingsFragmentInjector {
  /**
   * Provider fields are assigned once in initProviders and afterwards only read through get().
   */
  private javax.inject.Provider<SettingsDataSource> settingsDataSourceProvider;

  private javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private javax.inject.Provider<Provider> handlerProvider;

  private javax.inject.Provider<LoadTask> loadTaskProvider;

  private javax.inject.Provider<SessionSource> sessionSourceProvider;

  private javax.inject.Provider<TaskLocalDataSource> userProvider;

  private javax.inject.Provider<TimestampTask> timestampProvider;

  private javax.inject.Provider<FlagTask3> flagTaskProvider;

  private javax.inject.Provider<FlagTask2> flagTask2Provider;

  private javax.inject.Provider<StringArrayTask> stringArrayProvider;

  private javax.inject.Provider<FlagPairTask> flagPairProvider;

  private javax.inject.Provider<RefreshAction> refreshProvider;

  private javax.inject.Provider<SyncFlagAction> syncFlagProvider;

  private javax.inject.Provider<Preferences> preferencesProvider;

  private javax.inject.Provider<FetchFilteredUseCase> fetchFilteredProvider;

  private javax.inject.Provider<FlagPairTask2> flagPairTask2Provider;

  private javax.inject.Provider<SettingsPresenter> presenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory reads the fields when called, so the settings source, executor and handler come
   * first, since nearly every factory takes them, and userProvider precedes timestampProvider, its
   * first user. presenterProvider is last because it takes eleven of the others.
   */
  private void initProviders(AppProvider appModuleParam) {
    this.settingsDataSourceProvider = new ConfigProvider(appModuleParam);
    this.taskExecutorProvider = new RepositoryProvider(appModuleParam);
    this.handlerProvider = new StatusProvider(appModuleParam);
    this.loadTaskProvider = LoadTaskFactory.create(settingsDataSourceProvider, taskExecutorProvider, handlerProvider);
    this.sessionSourceProvider = new DeviceProvider(appModuleParam);
    this.userProvider = new UserProvider(appModuleParam);
    // The only task built from sessionSourceProvider instead of the settings data source.
    this.timestampProvider = TimestampTaskProvider.create(sessionSourceProvider, userProvider, taskExecutorProvider, handlerProvider);
    this.flagTaskProvider = UserInfoTaskProvider.create(settingsDataSourceProvider, userProvider, taskExecutorProvider, handlerProvider);
    this.flagTask2Provider = FlagTaskProvider.create(settingsDataSourceProvider, userProvider, taskExecutorProvider, handlerProvider);
    this.stringArrayProvider = StringArrayTaskProvider.create(settingsDataSourceProvider, userProvider, taskExecutorProvider, handlerProvider);
    this.flagPairProvider = FlagPairTaskProvider.create(settingsDataSourceProvider, userProvider, taskExecutorProvider, handlerProvider);
    // refreshProvider and, below, preferencesProvider are not task factories: they hand over
    // RefreshAction and Preferences fetched from the AppProvider on each get().
    this.refreshProvider = new PreferenceProvider(appModuleParam);
    this.syncFlagProvider = PerformLoginUseCaseFactory.create(settingsDataSourceProvider, userProvider, taskExecutorProvider, handlerProvider);
    this.preferencesProvider = new UserProvider2(appModuleParam);
    this.fetchFilteredProvider = ProfilingDataSourceProvider.create(settingsDataSourceProvider, userProvider, taskExecutorProvider, handlerProvider);
    this.flagPairTask2Provider = FormProvider.create(settingsDataSourceProvider, userProvider, taskExecutorProvider, handlerProvider);
    // Only this provider is wrapped in DoubleCheck, so SettingsPresenter is one instance per
    // component while this component adds no caching to the eleven providers it is built from.
    this.presenterProvider = dagger.internal.DoubleCheck.provider(MainPresenterFactory.of(loadTaskProvider, timestampProvider, flagTaskProvider, flagTask2Provider, stringArrayProvider, flagPairProvider, refreshProvider, syncFlagProvider, preferencesProvider, fetchFilteredProvider, flagPairTask2Provider));
  }

  /**
   * The first call builds the whole presenter graph; later calls reuse the cached presenter.
   */
  private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
    SettingsFragmentSetter.setSettingsPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Implements the interface method, which is named injectSettingsFragment rather than inject.
   */
  @Override
  public void injectSettingsFragment(SettingsFragment fragment) {
    injectSettingsFragment2(fragment);
  }

  /**
   * Private, so only Builder.build() creates it; the AppProvider goes into the nested providers
   * and is not stored.
   */
  private SettingsComponent(AppProvider appModuleParam) {
    initProviders(appModuleParam);
  }

  /**
   * Supplies Preferences straight to the presenter factory.
   */
  private static final class UserProvider2 implements javax.inject.Provider<Preferences> {
    private final AppProvider appModule;

    UserProvider2(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public Preferences get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.preferences());
    }
  }

  /**
   * Supplies RefreshAction from appModule.refreshAction(), fetched again on each get().
   */
  private static final class PreferenceProvider implements javax.inject.Provider<RefreshAction> {
    private final AppProvider appModule;

    PreferenceProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public RefreshAction get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.refreshAction());
    }
  }

  /**
   * Each nested provider keeps the AppProvider, asks it again on every get() and throws
   * NullPointerException on null. This one supplies TaskLocalDataSource to every task factory
   * except loadTaskProvider.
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
   * Supplies SessionSource, used only by timestampProvider.
   */
  private static final class DeviceProvider implements javax.inject.Provider<SessionSource> {
    private final AppProvider appModule;

    DeviceProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public SessionSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.sessionSource());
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
   * Supplies SettingsDataSource to every task factory except timestampProvider.
   */
  private static final class ConfigProvider implements javax.inject.Provider<SettingsDataSource> {
    private final AppProvider appModule;

    ConfigProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public SettingsDataSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.settingsDataSource());
    }
  }

  /**
   * Holds only the AppProvider, since this component needs no module objects.
   */
  public static final class Builder {
    private AppProvider appModule;

    /**
     * Rejects null with NullPointerException; a later call replaces the stored value.
     */
    public Builder appComponent(AppProvider appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Throws IllegalStateException when appComponent was never called; otherwise each call returns
     * a new component with its own cached presenter.
     */
    public SettingsFragmentInjector build() {
      dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppProvider.class);
      return new SettingsComponent(appModule);
    }

    private Builder() {
    }
  }
}
