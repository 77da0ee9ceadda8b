/*
 * Logs events through the local data source and lets a CounterView drop entries from a counter
 * list. Attaching a view logs a "BELL" event and sets the is_notification_opened preference, so
 * every attach counts as an opening.
 */
package app.presenter;

import androidx.annotation.NonNull;
import app.model.TextOptions;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.ui.contract.CounterView;
import java.util.List;

public class NotificationTracker {
    private CounterView view;
    private Preferences prefs;
    private final TaskLocalDataSource tracker;

    public NotificationTracker(Preferences prefs, TaskLocalDataSource tracker) {
        this.prefs = prefs;
        this.tracker = tracker;
    }

    private void recordNotificationOpened() {
        this.trackEvent("BELL");
        this.prefs.putBoolean("is_notification_opened", true);
    }

    public void attachView(@NonNull CounterView view) {
        this.view = view;
        this.recordNotificationOpened();
    }

    public void trackEvent(String eventName) {
        this.tracker.logEvent(eventName);
    }

    public void flush() {
        this.tracker.flushEvents();
    }

    /**
     * Removes from the caller's own list in place, then redraws it; attachView must come first or
     * view is null.
     */
    public void removeItem(List<TextOptions> counters, int position) {
        counters.remove(position);
        this.view.showCounters(counters);
    }
}
