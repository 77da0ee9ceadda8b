/*
 * Injects a NotificationActivity with a LanguagePresenter, a NotificationTracker and the parent's
 * Preferences, all drawn from a parent AppProvider. The presenter and its three tasks are rebuilt
 * on each inject call, while the tracker sits behind DoubleCheck and is created once per component
 * from two lazy adapters that read preferences and task local data from the parent. Every value
 * the parent returns passes checkNotNullFromComponent.
 */
package app.di;

import com.brilatro.android.view.activity.BaseActivityPresenterInjector;
import com.brilatro.android.view.activity.NotificationActivity;
import com.brilatro.android.view.activity.NotificationActivityInjector;

import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.presenter.LanguagePresenter;
import app.presenter.NotificationTracker;
import app.presenter.NotificationTrackerProvider;
import app.tasks.ConfigListTask;
import app.tasks.ReportTask;
import app.tasks.StringArrayTask;

public final class DaggerNotificationComponent implements NotificationComponent {
  /**
   * Lazy bridge handed to NotificationTrackerProvider; the parent is queried when that factory
   * asks, not when this component is constructed.
   */
  private javax.inject.Provider<Preferences> preferencesProvider;

  private javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider;

  /**
   * Cached with DoubleCheck, so every NotificationActivity injected by this component receives the
   * same tracker.
   */
  private javax.inject.Provider<NotificationTracker> notificationTracker;

  private final AppProvider component;

  private LanguagePresenter buildPresenterModule() {
    return new LanguagePresenter(
        buildConfigListTask(),
        buildStringArrayTask(),
        buildReportTask(),
        dagger.internal.Preconditions.checkNotNullFromComponent(component.preferences()));
  }

  private DaggerNotificationComponent(AppProvider component) {
    this.component = component;

    initialize(component);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppProvider component) {
    this.preferencesProvider = new PreferencesProvider(component);
    this.taskLocalDataSourceProvider = new TaskLocalDataSourceProvider(component);
    this.notificationTracker =
        dagger.internal.DoubleCheck.provider(NotificationTrackerProvider.create(preferencesProvider, taskLocalDataSourceProvider));
  }

  /**
   * Preferences reach the activity twice, once inside the presenter and once as its own field,
   * each through a separate call to the parent's preferences().
   */
  private NotificationActivity injectNotificationActivity(NotificationActivity instance) {
    BaseActivityPresenterInjector.injectPresenter(instance, buildPresenterModule());
    NotificationActivityInjector.injectNotificationTracker(instance, notificationTracker.get());
    NotificationActivityInjector.injectPreferences(
        instance, dagger.internal.Preconditions.checkNotNullFromComponent(component.preferences()));
    return instance;
  }

  private ConfigListTask buildConfigListTask() {
    return new ConfigListTask(
        dagger.internal.Preconditions.checkNotNullFromComponent(component.taskExecutor()),
        dagger.internal.Preconditions.checkNotNullFromComponent(component.provider()),
        dagger.internal.Preconditions.checkNotNullFromComponent(component.profileSource()));
  }

  private StringArrayTask buildStringArrayTask() {
    return new StringArrayTask(
        dagger.internal.Preconditions.checkNotNullFromComponent(component.settingsDataSource()),
        dagger.internal.Preconditions.checkNotNullFromComponent(component.taskLocalDataSource()),
        dagger.internal.Preconditions.checkNotNullFromComponent(component.taskExecutor()),
        dagger.internal.Preconditions.checkNotNullFromComponent(component.provider()));
  }

  private ReportTask buildReportTask() {
    return new ReportTask(
        dagger.internal.Preconditions.checkNotNullFromComponent(component.sessionSource()),
        dagger.internal.Preconditions.checkNotNullFromComponent(component.taskExecutor()),
        dagger.internal.Preconditions.checkNotNullFromComponent(component.provider()));
  }

  @Override
  public void inject(NotificationActivity arg0) {
    injectNotificationActivity(arg0);
  }

  public static final class Builder {
    private AppProvider component;

    private Builder() {
    }

    /**
     * Stores the required parent; null throws immediately and a missing call makes build throw.
     */
    public Builder searchQuery(AppProvider component) {
      this.component = dagger.internal.Preconditions.checkNotNull(component);
      return this;
    }

    public NotificationComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(component, AppProvider.class);
      return new DaggerNotificationComponent(component);
    }
  }

  /**
   * Adapts the parent's accessor to javax.inject.Provider so the tracker factory can take it; each
   * get calls the parent again and null-checks the result, caching nothing.
   */
  private static final class PreferencesProvider implements javax.inject.Provider<Preferences> {
    private final AppProvider component;

    PreferencesProvider(AppProvider component) {
      this.component = component;
    }

    @Override
    public Preferences get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.preferences());
    }
  }

  /**
   * Same adapter for taskLocalDataSource; no value is held between get calls.
   */
  private static final class TaskLocalDataSourceProvider implements javax.inject.Provider<TaskLocalDataSource> {
    private final AppProvider component;

    TaskLocalDataSourceProvider(AppProvider component) {
      this.component = component;
    }

    @Override
    public TaskLocalDataSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.taskLocalDataSource());
    }
  }
}
