/*
 * Injects an AboutActivity with two presenters taken from an AppProvider. The builder requires
 * that AppProvider; the constructor stores it and wires a memoized AboutPresenter over an adapter
 * that reads preferences(). Each injectAboutActivity call builds a new LanguagePresenter from
 * three freshly made tasks and sets it as the base presenter. It then sets the AboutPresenter,
 * which stays the same object for every call on one component.
 */
package app.di;

import com.brilatro.android.view.activity.AboutActivity;
import com.brilatro.android.view.activity.AboutInjector;
import com.brilatro.android.view.activity.BaseActivityPresenterInjector;

import app.presenter.AboutPresenter;
import app.presenter.LanguagePresenter;
import app.presenter.PresenterProvider;

import app.prefs.Preferences;

import app.tasks.ConfigListTask;
import app.tasks.ReportTask;
import app.tasks.StringArrayTask;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class AboutActivityComponent implements AboutActivityInjector {
  private Provider<Preferences> configProvider;

  /**
   * DoubleCheck builds the AboutPresenter on the first get() and returns that same object
   * afterwards. The cache lives in this component, so a second component makes its own.
   */
  private Provider<AboutPresenter> aboutProvider;

  private final AppProvider appComponent;

  /**
   * Arguments are evaluated left to right, so the three tasks are built before preferences() is
   * read. The first null accessor throws NullPointerException and leaves the later tasks unbuilt.
   */
  private LanguagePresenter createPresenterModule() {
    return new LanguagePresenter(createServiceModule(), createStorageModule(), createModule(), Preconditions.checkNotNullFromComponent(appComponent.preferences()));
  }

  public static AboutActivityComponentBuilder builder() {
    return new AboutActivityComponentBuilder();
  }

  private ReportTask createModule() {
    return new ReportTask(Preconditions.checkNotNullFromComponent(appComponent.sessionSource()), Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()), Preconditions.checkNotNullFromComponent(appComponent.provider()));
  }

  private void initialize(final AppProvider appProvider) {
    // Must be assigned before the next statement, because PresenterProvider.create receives the
    // field's current value; swapping the two would hand it null.
    this.configProvider = new AboutSessionProvider(appProvider);
    this.aboutProvider = DoubleCheck.provider(PresenterProvider.create(configProvider));
  }

  private AboutActivity injectActivity(AboutActivity instance) {
    // Runs before the AboutPresenter lookup; if that lookup throws, the activity keeps only this
    // base presenter.
    BaseActivityPresenterInjector.injectPresenter(instance, createPresenterModule());
    AboutInjector.injectPresenter(instance, aboutProvider.get());
    return instance;
  }

  private ConfigListTask createServiceModule() {
    return new ConfigListTask(Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()), Preconditions.checkNotNullFromComponent(appComponent.provider()), Preconditions.checkNotNullFromComponent(appComponent.profileSource()));
  }

  private StringArrayTask createStorageModule() {
    return new StringArrayTask(Preconditions.checkNotNullFromComponent(appComponent.settingsDataSource()), Preconditions.checkNotNullFromComponent(appComponent.taskLocalDataSource()), Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()), Preconditions.checkNotNullFromComponent(appComponent.provider()));
  }

  @Override
  public void injectAboutActivity(final AboutActivity activity) {
    injectActivity(activity);
  }

  private AboutActivityComponent(final AppProvider appProvider) {
    this.appComponent = appProvider;
    initialize(appProvider);
  }

  private static final class AboutSessionProvider implements Provider<Preferences> {
    private final AppProvider appProvider;

    AboutSessionProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public Preferences get() {
      return Preconditions.checkNotNullFromComponent(appProvider.preferences());
    }
  }

  public static final class AboutActivityComponentBuilder {
    private AppProvider appComponent;

    private AboutActivityComponentBuilder() {
    }

    public AboutActivityComponentBuilder appComponent(AppProvider appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public AboutActivityInjector build() {
      // Throws IllegalStateException if appComponent() was never called on this builder.
      Preconditions.checkBuilderRequirement(appComponent, AppProvider.class);
      return new AboutActivityComponent(appComponent);
    }
  }
}
