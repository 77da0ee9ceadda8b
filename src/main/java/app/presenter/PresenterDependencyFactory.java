package app.presenter;

import app.prefs.FeatureFlags;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.support.SessionListView;
import app.tasks.BooleanTask;
import app.tasks.FileApprovalTask;
import app.tasks.ToggleTask;
import c7.a_2;
import com.brilatro.android.presenter.FeatureTabPresenter;

/**
 * Factory for FeatureTabPresenter. Each get() builds a new presenter.
 */
public final class PresenterDependencyFactory implements a_2<FeatureTabPresenter> {
  private final a_2<Preferences> prefsProvider;

  private final a_2<FileApprovalTask> analyticsProvider;

  private final a_2<SessionListView> libraryProvider;

  private final a_2<BooleanTask> mediaProvider;

  private final a_2<ToggleTask> databaseProvider;

  private final a_2<TaskLocalDataSource> settingsProvider;

  private final a_2<FeatureFlags> trackerProvider;

  public PresenterDependencyFactory(a_2<Preferences> prefsProvider,
      a_2<FileApprovalTask> analyticsProvider, a_2<SessionListView> libraryProvider,
      a_2<BooleanTask> mediaProvider, a_2<ToggleTask> databaseProvider,
      a_2<TaskLocalDataSource> settingsProvider, a_2<FeatureFlags> trackerProvider) {
    this.prefsProvider = prefsProvider;
    this.analyticsProvider = analyticsProvider;
    this.libraryProvider = libraryProvider;
    this.mediaProvider = mediaProvider;
    this.databaseProvider = databaseProvider;
    this.settingsProvider = settingsProvider;
    this.trackerProvider = trackerProvider;
  }

  public static PresenterDependencyFactory create(a_2<Preferences> prefsProvider,
      a_2<FileApprovalTask> analyticsProvider, a_2<SessionListView> libraryProvider,
      a_2<BooleanTask> mediaProvider, a_2<ToggleTask> databaseProvider,
      a_2<TaskLocalDataSource> settingsProvider, a_2<FeatureFlags> trackerProvider) {
    return new PresenterDependencyFactory(prefsProvider, analyticsProvider, libraryProvider, mediaProvider, databaseProvider, settingsProvider, trackerProvider);
  }

  public static FeatureTabPresenter newPresenter(Preferences spec, FileApprovalTask analyticsProxy,
      SessionListView libraryProxy, BooleanTask mediaProxy, ToggleTask databaseProxy,
      TaskLocalDataSource settingsProxy, FeatureFlags trackerProxy) {
    // Arguments go in the constructor's order even though the parameter names differ from the
    // field names.
    return new FeatureTabPresenter(spec, analyticsProxy, libraryProxy, mediaProxy, databaseProxy, settingsProxy, trackerProxy);
  }

  @Override
  public FeatureTabPresenter get() {
    // One value is taken from each provider per call, in constructor order.
    return newPresenter(prefsProvider.get(), analyticsProvider.get(), libraryProvider.get(), mediaProvider.get(), databaseProvider.get(), settingsProvider.get(), trackerProvider.get());
  }
}
