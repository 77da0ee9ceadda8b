package app.presenter;

import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;

/**
 * Every get() reads both sources and returns a new NotificationTracker, so injection points never
 * share a tracker.
 */
public final class NotificationTrackerProvider implements c7.a_2<NotificationTracker> {
    private final c7.a_2<Preferences> sourceProvider;
    private final c7.a_2<TaskLocalDataSource> trackerSource;
    public NotificationTrackerProvider(c7.a_2<Preferences> sourceProvider, c7.a_2<TaskLocalDataSource> trackerSource) {
        this.sourceProvider = sourceProvider;
        this.trackerSource = trackerSource;
    }
    public static NotificationTrackerProvider create(c7.a_2<Preferences> sourceProvider,
                                                     c7.a_2<TaskLocalDataSource> trackerSource) {
        return new NotificationTrackerProvider(sourceProvider, trackerSource);
    }
    /**
     * Static form for callers that already hold the preferences and the local data source.
     */
    public static NotificationTracker provideTracker(Preferences source, TaskLocalDataSource tracker) {
        return new NotificationTracker(source, tracker);
    }
    @Override
    public NotificationTracker get() {
        return provideTracker(this.sourceProvider.get(), this.trackerSource.get());
    }
}
