/*
 * Keeps two activity references, updated from the lifecycle events on the main thread, and
 * forwards each create and destroy to the tracker. Readers get the resumed activity, which is null
 * between a pause and the next resume. They also get the auth activity created last, until that
 * one is destroyed.
 */
package support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brilatro.android.view.activity.AuthActivity;

import tracking.ActivityTracker;

/**
 * Follows the app's activities for the Application: which one is resumed (the share presenter's
 * current item), whether an auth screen is alive to retry a sign-in silently, and the tracker's
 * count.
 */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks, ApprovalStore {

    private final ActivityTracker tracker;
    private Activity currentActivity;
    private AuthActivity currentAuthActivity;

    public ActivityLifecycleManager(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    public boolean isAuthActivityAvailable() {
        return currentAuthActivity != null;
    }

    public AuthActivity getCurrentAuthActivity() {
        return currentAuthActivity;
    }

    @Override
    public Activity getCurrentItem() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        tracker.onActivityCreated();
        // A second auth activity replaces the first. Destroying the first afterwards then leaves
        // the field unchanged, because of the identity check below.
        if (activity instanceof AuthActivity) {
            currentAuthActivity = (AuthActivity) activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The identity check leaves the field alone when another activity was resumed after this
        // one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentAuthActivity == activity) {
            currentAuthActivity = null;
        }
        tracker.onActivityDestroyed();
    }
}
