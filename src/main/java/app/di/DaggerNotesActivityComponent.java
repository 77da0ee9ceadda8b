/*
 * Injects a NotesActivity using objects read from a parent AppProvider. Each inject call builds a
 * fresh LanguagePresenter from three new tasks plus the parent's preferences, and a new
 * OverlayController, so nothing is cached between calls. Every value taken from the parent passes
 * checkNotNullFromComponent, so a null from the parent makes injection throw.
 */
package app.di;

import com.brilatro.android.view.activity.BaseActivityPresenterInjector;
import com.brilatro.android.view.activity.NotesActivity;
import com.brilatro.android.view.activity.NotesActivityInjector;

import app.presenter.LanguagePresenter;
import app.presenter.OverlayController;
import app.tasks.ConfigListTask;
import app.tasks.ReportTask;
import app.tasks.StringArrayTask;

public final class DaggerNotesActivityComponent implements NotesActivityComponent {
  /**
   * Parent graph; every build method below queries it again on each call rather than caching its
   * values.
   */
  private final AppProvider component;

  private LanguagePresenter buildPresenterModule() {
    return new LanguagePresenter(
        buildConfigListTask(),
        buildStringArrayTask(),
        buildReportTask(),
        dagger.internal.Preconditions.checkNotNullFromComponent(component.preferences()));
  }

  private DaggerNotesActivityComponent(AppProvider component) {
    this.component = component;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Sets the base presenter first, then the overlay field, and returns the same instance it was
   * given.
   */
  private NotesActivity injectNotesActivity(NotesActivity instance) {
    BaseActivityPresenterInjector.injectPresenter(instance, buildPresenterModule());
    NotesActivityInjector.injectField(instance, new OverlayController());
    return instance;
  }

  /**
   * The three task builders each reread taskExecutor and provider from the parent, so two injected
   * activities never share task objects.
   */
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
  public void inject(NotesActivity arg0) {
    injectNotesActivity(arg0);
  }

  public static final class Builder {
    private AppProvider component;

    private Builder() {
    }

    /**
     * Stores the required parent AppProvider; null throws at once, and build throws if this was
     * never called.
     */
    public Builder searchQuery(AppProvider component) {
      this.component = dagger.internal.Preconditions.checkNotNull(component);
      return this;
    }

    public NotesActivityComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(component, AppProvider.class);
      return new DaggerNotesActivityComponent(component);
    }
  }
}
