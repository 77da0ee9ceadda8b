package app.di;

import app.prefs.Preferences;
import app.prefs.SessionSource;
import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import app.presenter.MainPresenterFactory;
import app.presenter.SettingsPresenter;
import app.task.ExecutionThread;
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

/**
 * Builds the graph for SettingsFragment. Only an AppProvider is needed, so there are no module
 * arguments.
 */
public final class SettingsComponent implements SettingsFragmentInjector {
  private c7.a_2<SettingsDataSource> settingsDataSourceProvider;

  private c7.a_2<TaskExecutor> taskExecutorProvider;

  private c7.a_2<ExecutionThread> handlerProvider;

  private c7.a_2<LoadTask> loadTaskProvider;

  private c7.a_2<SessionSource> sessionSourceProvider;

  private c7.a_2<TaskLocalDataSource> userProvider;

  private c7.a_2<TimestampTask> timestampProvider;

  private c7.a_2<FlagTask3> flagTaskProvider;

  private c7.a_2<FlagTask2> flagTask2Provider;

  private c7.a_2<StringArrayTask> stringArrayProvider;

  private c7.a_2<FlagPairTask> flagPairProvider;

  private c7.a_2<RefreshAction> refreshProvider;

  private c7.a_2<SyncFlagAction> syncFlagProvider;

  private c7.a_2<Preferences> preferencesProvider;

  private c7.a_2<FetchFilteredUseCase> fetchFilteredProvider;

  private c7.a_2<FlagPairTask2> flagPairTask2Provider;

  private c7.a_2<SettingsPresenter> presenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: a provider must be assigned before a factory receives it. Most task
   * factories take the settings source, userProvider, executor and handler in that order.
   */
  private void initProviders(AppProvider appModuleParam) {
    this.settingsDataSourceProvider = new ConfigProvider(appModuleParam);
    this.taskExecutorProvider = new RepositoryProvider(appModuleParam);
    this.handlerProvider = new StatusProvider(appModuleParam);
    this.loadTaskProvider = LoadTaskFactory.create(settingsDataSourceProvider, taskExecutorProvider, handlerProvider);
    this.sessionSourceProvider = new DeviceProvider(appModuleParam);
    this.userProvider = new UserProvider(appModuleParam);
    this.timestampProvider = TimestampTaskProvider.create(sessionSourceProvider, userProvider, taskExecutorProvider, handlerProvider);
    this.flagTaskProvider = UserInfoTaskProvider.create(settingsDataSourceProvider, userProvider, taskExecutorProvider, handlerProvider);
    this.flagTask2Provider = FlagTaskProvider.create(settingsDataSourceProvider, userProvider, taskExecutorProvider, handlerProvider);
    this.stringArrayProvider = StringArrayTaskProvider.create(settingsDataSourceProvider, userProvider, taskExecutorProvider, handlerProvider);
    this.flagPairProvider = FlagPairTaskProvider.create(settingsDataSourceProvider, userProvider, taskExecutorProvider, handlerProvider);
    // RefreshAction is taken straight from appModule rather than built by a task factory.
    this.refreshProvider = new PreferenceProvider(appModuleParam);
    this.syncFlagProvider = PerformLoginUseCaseFactory.create(settingsDataSourceProvider, userProvider, taskExecutorProvider, handlerProvider);
    // UserProvider2 supplies Preferences, unlike UserProvider, which supplies TaskLocalDataSource.
    this.preferencesProvider = new UserProvider2(appModuleParam);
    this.fetchFilteredProvider = ProfilingDataSourceProvider.create(settingsDataSourceProvider, userProvider, taskExecutorProvider, handlerProvider);
    this.flagPairTask2Provider = FormProvider.create(settingsDataSourceProvider, userProvider, taskExecutorProvider, handlerProvider);
    // MainPresenterFactory.of takes eleven providers positionally, so this order must match its
    // parameters. Only this result is wrapped with r6.a_2.a.
    this.presenterProvider = r6.a_2.a(MainPresenterFactory.of(loadTaskProvider, timestampProvider, flagTaskProvider, flagTask2Provider, stringArrayProvider, flagPairProvider, refreshProvider, syncFlagProvider, preferencesProvider, fetchFilteredProvider, flagPairTask2Provider));
  }

  /**
   * Only the presenter is set. This fragment receives no view object.
   */
  private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
    SettingsFragmentSetter.setSettingsPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * The private helper has a different name because Java cannot declare two methods with the same
   * signature in one class.
   */
  @Override
  public void injectSettingsFragment(SettingsFragment fragment) {
    injectSettingsFragment2(fragment);
  }

  private SettingsComponent(AppProvider appModuleParam) {
    initProviders(appModuleParam);
  }

  private static final class UserProvider2 implements c7.a_2<Preferences> {
    private final AppProvider appModule;

    UserProvider2(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public Preferences get() {
      return r6.b.c(appModule.preferences());
    }
  }

  private static final class PreferenceProvider implements c7.a_2<RefreshAction> {
    private final AppProvider appModule;

    PreferenceProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public RefreshAction get() {
      return r6.b.c(appModule.refreshAction());
    }
  }

  private static final class UserProvider implements c7.a_2<TaskLocalDataSource> {
    private final AppProvider appModule;

    UserProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public TaskLocalDataSource get() {
      return r6.b.c(appModule.taskLocalDataSource());
    }
  }

  private static final class DeviceProvider implements c7.a_2<SessionSource> {
    private final AppProvider appModule;

    DeviceProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public SessionSource get() {
      return r6.b.c(appModule.sessionSource());
    }
  }

  private static final class StatusProvider implements c7.a_2<ExecutionThread> {
    private final AppProvider appModule;

    StatusProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public ExecutionThread get() {
      return r6.b.c(appModule.handlerProvider());
    }
  }

  private static final class RepositoryProvider implements c7.a_2<TaskExecutor> {
    private final AppProvider appModule;

    RepositoryProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public TaskExecutor get() {
      return r6.b.c(appModule.taskExecutor());
    }
  }

  private static final class ConfigProvider implements c7.a_2<SettingsDataSource> {
    private final AppProvider appModule;

    ConfigProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public SettingsDataSource get() {
      return r6.b.c(appModule.settingsDataSource());
    }
  }

  public static final class Builder {
    private AppProvider appModule;

    public Builder appModule(AppProvider appModule) {
      this.appModule = r6.b.b(appModule);
      return this;
    }

    /**
     * No modules to create. appModule is the only input.
     */
    public SettingsFragmentInjector build() {
      r6.b.a(appModule, AppProvider.class);
      return new SettingsComponent(appModule);
    }

    private Builder() {
    }
  }
}
