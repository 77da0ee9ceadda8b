package hook;

import android.app.Activity;

import java.lang.ref.WeakReference;

import logging.Logger;

/**
 * Notes the activity whose base context was just attached, so the last one attached can be
 * found without holding it alive.
 */
public final class ActivityHook {

    private static WeakReference<Activity> attached = new WeakReference<>(null);

    private ActivityHook() {
    }

    public static void attach(Activity activity) {
        attached = new WeakReference<>(activity);
        Logger.debug("Attached %s", activity.getClass().getSimpleName());
    }
}
