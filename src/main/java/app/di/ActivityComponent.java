/*
 * Builds the objects a BaseActivity needs and injects its LanguagePresenter, taking every leaf
 * dependency from an AppProvider. The Builder collects the AppProvider and an optional
 * SettingsModule. The constructor stores the AppProvider and wires four providers in initialize.
 * Each inject call then assembles a new presenter and passes it to BaseActivityPresenterInjector.
 * The ConfigListTask comes from a caching provider, so every inject through one component instance
 * reuses it. The StringArrayTask and ReportTask arguments are rebuilt on every call.
 */
package app.di;

import com.brilatro.android.view.activity.BaseActivity;
import com.brilatro.android.view.activity.BaseActivityPresenterInjector;

import app.di2.ReportRepositoryFactory;
import app.di2.SettingsModule;
import app.prefs.ProfileSource;
import app.presenter.LanguagePresenter;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ConfigListTask;
import app.tasks.ReportTask;
import app.tasks.StringArrayTask;

public final class ActivityComponent implements ActivityInjector2 {
  /**
   * Kept after construction because the create methods below read app-level dependencies from it
   * on every inject, not only during initialize.
   */
  private final AppProvider componentRef;

  /**
   * The three wrapper providers call the AppProvider on each get() and cache nothing; only
   * configListTaskProvider keeps an instance.
   */
  private javax.inject.Provider<TaskExecutor> repoProvider;

  private javax.inject.Provider<Provider> handlerProvider;

  private javax.inject.Provider<ProfileSource> profileSourceProvider;

  private javax.inject.Provider<ConfigListTask> configListTaskProvider;

  private ActivityComponent(SettingsModule settingsModuleParam,
      AppProvider activityModuleParam) {
    this.componentRef = activityModuleParam;

    initialize(settingsModuleParam, activityModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final SettingsModule settingsModuleParam,
      final AppProvider activityModuleParam) {
    // These three fields must be assigned before the factory call below, which receives their
    // current references; moving that call up would hand it null providers.
    this.repoProvider = new RepoProvider(activityModuleParam);
    this.handlerProvider = new ApiProvider(activityModuleParam);
    this.profileSourceProvider = new SettingsProvider(activityModuleParam);
    // DoubleCheck makes the first get() build the ConfigListTask and every later get() return that
    // same object, so one instance serves all presenters made by this component.
    this.configListTaskProvider = dagger.internal.DoubleCheck.provider(ReportRepositoryFactory.create(settingsModuleParam, repoProvider, handlerProvider, profileSourceProvider));
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectActivity(baseActivity);
  }

  /**
   * Returns the instance it was given; inject ignores the result.
   */
  private BaseActivity injectActivity(BaseActivity instance) {
    BaseActivityPresenterInjector.injectPresenter(instance, createPresenter());
    return instance;
  }

  /**
   * Arguments are evaluated left to right: the cached ConfigListTask, then a new StringArrayTask,
   * a new ReportTask and the preferences. Any AppProvider method that returns null makes
   * checkNotNullFromComponent throw NullPointerException before the presenter exists.
   */
  private LanguagePresenter createPresenter() {
    return new LanguagePresenter(
        configListTaskProvider.get(), createLocalStore(), createRepository(), dagger.internal.Preconditions.checkNotNullFromComponent(componentRef.preferences()));
  }

  private StringArrayTask createLocalStore() {
    // Four separate AppProvider lookups; taskExecutor() and provider() are asked again here rather
    // than taken from the wrapper fields.
    return new StringArrayTask(
        dagger.internal.Preconditions.checkNotNullFromComponent(componentRef.settingsDataSource()), dagger.internal.Preconditions.checkNotNullFromComponent(componentRef.taskLocalDataSource()), dagger.internal.Preconditions.checkNotNullFromComponent(componentRef.taskExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(componentRef.provider()));
  }

  private ReportTask createRepository() {
    return new ReportTask(
        dagger.internal.Preconditions.checkNotNullFromComponent(componentRef.sessionSource()), dagger.internal.Preconditions.checkNotNullFromComponent(componentRef.taskExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(componentRef.provider()));
  }

  public static final class Builder {
    private SettingsModule settingsModule;

    private AppProvider component;

    private Builder() {
    }

    public Builder appComponent(AppProvider appComponentParam) {
      // Rejects a null argument at once with NullPointerException instead of waiting for build.
      this.component = dagger.internal.Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    public Builder settingsModule(SettingsModule activityModuleParam) {
      this.settingsModule = dagger.internal.Preconditions.checkNotNull(activityModuleParam);
      return this;
    }

    /**
     * Example: builder().appComponent(app).build() finds settingsModule null, creates a new
     * SettingsModule and constructs the component. Leaving out appComponent makes
     * checkBuilderRequirement throw IllegalStateException.
     */
    public ActivityInjector2 build() {
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(component, AppProvider.class);
      return new ActivityComponent(settingsModule, component);
    }
  }

  private static final class ApiProvider implements javax.inject.Provider<Provider> {
    private final AppProvider appComponent;

    ApiProvider(AppProvider activityModuleParam) {
      this.appComponent = activityModuleParam;
    }

    @Override
    public Provider get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.provider());
    }
  }

  private static final class RepoProvider implements javax.inject.Provider<TaskExecutor> {
    private final AppProvider appComponent;

    RepoProvider(AppProvider activityModuleParam) {
      this.appComponent = activityModuleParam;
    }

    @Override
    public TaskExecutor get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskExecutor());
    }
  }

  private static final class SettingsProvider implements javax.inject.Provider<ProfileSource> {
    private final AppProvider appComponent;

    SettingsProvider(AppProvider activityModuleParam) {
      this.appComponent = activityModuleParam;
    }

    @Override
    public ProfileSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.profileSource());
    }
  }
}
