/*
 * Injects a ReplyWithGoActivity with a base LanguagePresenter and a reply presenter. The component
 * keeps only the AppProvider and no providers of its own. Every inject call assembles a new
 * LanguagePresenter from a ConfigListTask, a StringArrayTask and a ReportTask, each built straight
 * from AppProvider accessors. It then sets whatever appComponent.replyPresenter() returns.
 */
package app.di;

import com.brilatro.android.view.activity.BaseActivityPresenterInjector;
import com.brilatro.android.view.activity.ReplyWithGoActivity;
import com.brilatro.android.view.activity.ReplyWithGoInjector;

import app.presenter.LanguagePresenter;

import app.tasks.ConfigListTask;
import app.tasks.ReportTask;
import app.tasks.StringArrayTask;

import dagger.internal.Preconditions;

public final class ReplyWithGoActivityComponent implements ReplyWithGoActivityInjector {
  private final AppProvider appComponent;

  private LanguagePresenter createPresenterModule() {
    // Arguments evaluate left to right: the three tasks are built before preferences() is read,
    // and any null accessor throws NullPointerException partway through.
    return new LanguagePresenter(createServiceModule(), createStorageModule(), createModule(), Preconditions.checkNotNullFromComponent(appComponent.preferences()));
  }

  public static ReplyWithGoActivityComponentBuilder builder() {
    return new ReplyWithGoActivityComponentBuilder();
  }

  private ReportTask createModule() {
    // Each of the three task builders calls taskExecutor() and provider() on its own, so one
    // injection reads each of those accessors three times.
    return new ReportTask(Preconditions.checkNotNullFromComponent(appComponent.sessionSource()), Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()), Preconditions.checkNotNullFromComponent(appComponent.provider()));
  }

  private ReplyWithGoActivity injectActivity(ReplyWithGoActivity instance) {
    BaseActivityPresenterInjector.injectPresenter(instance, createPresenterModule());
    // The presenter comes straight from appComponent.replyPresenter(), so its lifetime is decided
    // there. A null throws after the base presenter is already set.
    ReplyWithGoInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(appComponent.replyPresenter()));
    return instance;
  }

  private ConfigListTask createServiceModule() {
    return new ConfigListTask(Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()), Preconditions.checkNotNullFromComponent(appComponent.provider()), Preconditions.checkNotNullFromComponent(appComponent.profileSource()));
  }

  private StringArrayTask createStorageModule() {
    return new StringArrayTask(Preconditions.checkNotNullFromComponent(appComponent.settingsDataSource()), Preconditions.checkNotNullFromComponent(appComponent.taskLocalDataSource()), Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()), Preconditions.checkNotNullFromComponent(appComponent.provider()));
  }

  @Override
  public void injectReplyWithGoActivity(final ReplyWithGoActivity activity) {
    injectActivity(activity);
  }

  private ReplyWithGoActivityComponent(final AppProvider appProvider) {
    // No initialize step: nothing is precomputed, so a missing AppProvider binding only surfaces
    // when an activity is injected.
    this.appComponent = appProvider;
  }

  public static final class ReplyWithGoActivityComponentBuilder {
    private AppProvider appComponent;

    private ReplyWithGoActivityComponentBuilder() {
    }

    public ReplyWithGoActivityComponentBuilder appComponent(AppProvider appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ReplyWithGoActivityInjector build() {
      // Throws IllegalStateException if appComponent() was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppProvider.class);
      return new ReplyWithGoActivityComponent(appComponent);
    }
  }
}
