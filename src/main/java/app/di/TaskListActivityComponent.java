/*
 * Wires a TaskListActivity with a LanguagePresenter built per injection and a shared
 * UserTasksPresenter2, both fed from AppProvider. The constructor runs initialize() to chain three
 * adapter providers into a cached ModeTask and then a cached UserTasksPresenter2. inject() builds
 * the LanguagePresenter fresh through the create methods and reads the cached view model. The
 * LanguagePresenter wiring matches BrilaTroGoActivityComponent's.
 */
package app.di;

import app.di2.LocalModule;
import app.di2.SecondaryUseCaseFactory;
import app.prefs.ModeRepository;
import app.presenter.LanguagePresenter;
import app.presenter.UserTasksPresenter2;
import app.presenter.UserTasksPresenterFactory2;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ConfigListTask;
import app.tasks.ModeTask;
import app.tasks.ReportTask;
import app.tasks.StringArrayTask;
import com.brilatro.android.view.activity.BaseActivityPresenterInjector;
import com.brilatro.android.view.activity.TaskListActivity;
import com.brilatro.android.view.activity.TaskListActivity2;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class TaskListActivityComponent implements TaskListActivityInjector {
  /**
   * Used by the create methods, which call AppProvider directly on each injection.
   */
  private final AppProvider appProvider;

  private javax.inject.Provider<ModeRepository> dataProvider;

  private javax.inject.Provider<TaskExecutor> cacheProvider;

  private javax.inject.Provider<Provider> networkProvider;

  /**
   * Cached ModeTask from SecondaryUseCaseFactory, and the only input to viewModelProvider.
   */
  private javax.inject.Provider<ModeTask> presenterProvider;

  /**
   * Cached, so every TaskListActivity injected by one component gets the same UserTasksPresenter2.
   */
  private javax.inject.Provider<UserTasksPresenter2> viewModelProvider;

  private TaskListActivityComponent(LocalModule localModule, AppProvider appProviderParam) {
    this.appProvider = appProviderParam;
    initialize(localModule, appProviderParam);
  }

  /**
   * Returns a fresh LanguagePresenter on every call, built from three new tasks and the
   * Preferences.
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
   * Each argument is re-read from AppProvider; a null result throws NullPointerException.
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

  @SuppressWarnings("unchecked")
  private void initialize(final LocalModule localModule,
                          final AppProvider appProviderParam) {
    this.dataProvider = new ConfigProvider(appProviderParam);
    this.cacheProvider = new ReaderProvider(appProviderParam);
    this.networkProvider = new LoginStateProvider(appProviderParam);
    // Lazy: SecondaryUseCaseFactory builds the ModeTask only on the first get(), after which
    // DoubleCheck returns that same object.
    this.presenterProvider =
            DoubleCheck.provider(
            SecondaryUseCaseFactory.create(localModule, dataProvider, cacheProvider, networkProvider));
    // Must come after presenterProvider is set, since the factory captures it.
    this.viewModelProvider =
            DoubleCheck.provider(UserTasksPresenterFactory2.create(presenterProvider));
  }

  @SuppressWarnings("unchecked")
  private TaskListActivity injectActivity(TaskListActivity instance) {
    // Base-class presenter first, then the TaskListActivity2 view model.
    BaseActivityPresenterInjector.injectPresenter(instance, createPresenter());
    TaskListActivity2.injectViewModel(instance, viewModelProvider.get());
    return instance;
  }

  @Override
  public void inject(TaskListActivity activity) {
    injectActivity(activity);
  }

  public static final class Builder {
    private LocalModule localModule;

    private AppProvider appProvider;

    private Builder() {
    }

    public Builder setComponent(AppProvider appProvider) {
      this.appProvider = Preconditions.checkNotNull(appProvider);
      return this;
    }

    public TaskListActivityInjector build() {
      // When localModule is null, an app.di2.ScreenModule is used as the LocalModule; a missing
      // AppProvider throws IllegalStateException.
      if (localModule == null) {
        this.localModule = new app.di2.ScreenModule();
      }
      Preconditions.checkBuilderRequirement(appProvider, AppProvider.class);
      return new TaskListActivityComponent(localModule, appProvider);
    }
  }

  /**
   * Adapter over modeRepository(); like the two adapters below, it asks AppProvider on every get()
   * and caches nothing.
   */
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

  private static final class LoginStateProvider implements javax.inject.Provider<Provider> {
    private final AppProvider appProvider;

    LoginStateProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public Provider get() {
      return Preconditions.checkNotNullFromComponent(appProvider.provider());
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
}
