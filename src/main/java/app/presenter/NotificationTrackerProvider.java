/*
 * Builds a NotificationTracker for injection from a Preferences provider and a TaskLocalDataSource
 * provider. get() resolves both on every call, so each call returns a new tracker.
 */
package app.presenter;

import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;

public final class NotificationTrackerProvider implements javax.inject.Provider<NotificationTracker> {
    private final javax.inject.Provider<Preferences> sourceProvider;
    private final javax.inject.Provider<TaskLocalDataSource> trackerSource;
    public NotificationTrackerProvider(javax.inject.Provider<Preferences> sourceProvider, javax.inject.Provider<TaskLocalDataSource> trackerSource) {
        this.sourceProvider = sourceProvider;
        this.trackerSource = trackerSource;
    }
    public static NotificationTrackerProvider create(javax.inject.Provider<Preferences> sourceProvider,
                                                     javax.inject.Provider<TaskLocalDataSource> trackerSource) {
        return new NotificationTrackerProvider(sourceProvider, trackerSource);
    }
    /**
     * Static, so callers can build a tracker directly from existing dependencies without a
     * provider instance.
     */
    public static NotificationTracker provideTracker(Preferences source, TaskLocalDataSource tracker) {
        return new NotificationTracker(source, tracker);
    }
    @Override
    public NotificationTracker get() {
        return provideTracker(this.sourceProvider.get(), this.trackerSource.get());
    }
}
