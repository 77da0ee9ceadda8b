/*
 * Supplies FeatureTabPresenter instances from seven providers in the same Provider pattern. create
 * wraps the constructor, newPresenter builds from resolved dependencies, and get resolves every
 * provider on each call. No instance is kept, so every get returns a new presenter.
 */
package app.presenter;

import app.prefs.FeatureFlags;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.support.SessionListView;
import app.tasks.BooleanTask;
import app.tasks.FileApprovalTask;
import app.tasks.ToggleTask;
import javax.inject.Provider;
import com.brilatro.android.presenter.FeatureTabPresenter;

public final class PresenterDependencyFactory implements Provider<FeatureTabPresenter> {
  /**
   * Names such as libraryProvider and trackerProvider do not follow the types they hold
   * (SessionListView, FeatureFlags); wiring is by position only.
   */
  private final Provider<Preferences> prefsProvider;

  private final Provider<FileApprovalTask> analyticsProvider;

  private final Provider<SessionListView> libraryProvider;

  private final Provider<BooleanTask> mediaProvider;

  private final Provider<ToggleTask> databaseProvider;

  private final Provider<TaskLocalDataSource> settingsProvider;

  private final Provider<FeatureFlags> trackerProvider;

  public PresenterDependencyFactory(Provider<Preferences> prefsProvider,
      Provider<FileApprovalTask> analyticsProvider, Provider<SessionListView> libraryProvider,
      Provider<BooleanTask> mediaProvider, Provider<ToggleTask> databaseProvider,
      Provider<TaskLocalDataSource> settingsProvider, Provider<FeatureFlags> trackerProvider) {
    this.prefsProvider = prefsProvider;
    this.analyticsProvider = analyticsProvider;
    this.libraryProvider = libraryProvider;
    this.mediaProvider = mediaProvider;
    this.databaseProvider = databaseProvider;
    this.settingsProvider = settingsProvider;
    this.trackerProvider = trackerProvider;
  }

  public static PresenterDependencyFactory create(Provider<Preferences> prefsProvider,
      Provider<FileApprovalTask> analyticsProvider, Provider<SessionListView> libraryProvider,
      Provider<BooleanTask> mediaProvider, Provider<ToggleTask> databaseProvider,
      Provider<TaskLocalDataSource> settingsProvider, Provider<FeatureFlags> trackerProvider) {
    return new PresenterDependencyFactory(prefsProvider, analyticsProvider, libraryProvider, mediaProvider, databaseProvider, settingsProvider, trackerProvider);
  }

  /**
   * Passes the arguments to FeatureTabPresenter's constructor in exactly this order: preferences,
   * analytics task, session list view, boolean task, toggle task, local data source, feature
   * flags.
   */
  public static FeatureTabPresenter newPresenter(Preferences spec, FileApprovalTask analyticsProxy,
      SessionListView libraryProxy, BooleanTask mediaProxy, ToggleTask databaseProxy,
      TaskLocalDataSource settingsProxy, FeatureFlags trackerProxy) {
    return new FeatureTabPresenter(spec, analyticsProxy, libraryProxy, mediaProxy, databaseProxy, settingsProxy, trackerProxy);
  }

  /**
   * Resolves all seven providers in constructor order each time it runs.
   */
  @Override
  public FeatureTabPresenter get() {
    return newPresenter(prefsProvider.get(), analyticsProvider.get(), libraryProvider.get(), mediaProvider.get(), databaseProvider.get(), settingsProvider.get(), trackerProvider.get());
  }
}
