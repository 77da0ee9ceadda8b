package tracking;

import app.tasks.RememberPasswordAction;
import app.tasks.SimpleSubscriber;

/**
 * Counts the app's living activities. When the last one is destroyed the user has left the app,
 * and the stop use case clears the session unless the password is remembered.
 */
public class ActivityTracker {

    private final RememberPasswordAction stopUserBackgroundTasksUseCase;
    private int activityCount;

    private ActivityTracker(RememberPasswordAction stopUserBackgroundTasksUseCase) {
        this.stopUserBackgroundTasksUseCase = stopUserBackgroundTasksUseCase;
    }

    public static ActivityTracker initActivityTracker(RememberPasswordAction stopUserBackgroundTasksUseCase) {
        return new ActivityTracker(stopUserBackgroundTasksUseCase);
    }

    public synchronized void onActivityCreated() {
        activityCount++;
    }

    public synchronized void onActivityDestroyed() {
        if (activityCount > 0) {
            activityCount--;
        }
        if (activityCount == 0) {
            stopUserBackgroundTasksUseCase.execute(new SimpleSubscriber<>());
        }
    }
}
