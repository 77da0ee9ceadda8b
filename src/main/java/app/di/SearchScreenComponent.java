/*
 * Injects a SearchScreenActivity with a LanguagePresenter, a TitleEntryPresenter and the app
 * preferences. It holds only the AppProvider, so every inject call builds new presenters and
 * tasks. The executor, provider and data sources inside them come from the app component's
 * accessors, which are cached there.
 */
package app.di;

import com.brilatro.android.view.activity.BaseActivityPresenterInjector;
import com.brilatro.android.view.activity.SearchScreenActivity;
import com.brilatro.android.view.activity.SearchScreenActivity_MembersInjector;

import app.presenter.LanguagePresenter;
import app.presenter.TitleEntryPresenter;
import app.tasks.ConfigListTask;
import app.tasks.ReportTask;
import app.tasks.StringArrayTask;

public final class SearchScreenComponent implements SearchScreenInjector {
  private final AppProvider appComponent;

  /**
   * The order of the arguments matches the LanguagePresenter constructor: config task, string
   * array task, report task, then the preferences. Swapping the two task factories would misplace
   * them.
   */
  private LanguagePresenter createViewModel() {
    return new LanguagePresenter(
        this.createRemoteSource(),
        this.createLocalSource(),
        this.createInteractor(),
        dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.preferences()));
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * checkNotNullFromComponent turns a null from any app accessor into an immediate
   * NullPointerException.
   */
  private ReportTask createInteractor() {
    return new ReportTask(
        dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.sessionSource()),
        dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.taskExecutor()),
        dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.provider()));
  }

  /**
   * Two separate presenter slots are filled. The base activity injector receives the
   * LanguagePresenter, and the activity's own injector receives a new TitleEntryPresenter with no
   * dependencies.
   */
  private SearchScreenActivity injectActivity(SearchScreenActivity activity) {
    BaseActivityPresenterInjector.injectPresenter(activity, createViewModel());
    SearchScreenActivity_MembersInjector.injectPresenter(activity, new TitleEntryPresenter());
    SearchScreenActivity_MembersInjector.injectDataSource(
        activity, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.preferences()));
    return activity;
  }

  /**
   * Reads profileSource from the app component, together with the shared executor and provider.
   */
  private ConfigListTask createRemoteSource() {
    return new ConfigListTask(
        dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.taskExecutor()),
        dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.provider()),
        dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.profileSource()));
  }

  /**
   * Combines the settings and local task sources with the shared executor and provider.
   */
  private StringArrayTask createLocalSource() {
    return new StringArrayTask(
        dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.settingsDataSource()),
        dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.taskLocalDataSource()),
        dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.taskExecutor()),
        dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.provider()));
  }

  @Override
  public void inject(SearchScreenActivity searchScreenActivity) {
    this.injectActivity(searchScreenActivity);
  }

  private SearchScreenComponent(AppProvider appComponent) {
    this.appComponent = appComponent;
  }

  public static final class Builder {
    private AppProvider appProvider;

    public Builder appComponent(AppProvider provider) {
      this.appProvider = dagger.internal.Preconditions.checkNotNull(provider);
      return this;
    }

    /**
     * Throws IllegalStateException if appComponent was never supplied.
     */
    public SearchScreenInjector build() {
      dagger.internal.Preconditions.checkBuilderRequirement(appProvider, AppProvider.class);
      return new SearchScreenComponent(appProvider);
    }

    private Builder() {}
  }
}
