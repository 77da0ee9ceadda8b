package app.support;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * The progress shown over a screen while it waits: the screen's progress view is shown and the
 * screen takes no touches until it is hidden again. Attach it to the progress view first.
 */
public class LoadingOverlay {

    private View progress;
    private boolean showing;

    /** Uses the activity's view with that id as the progress view. */
    public void attach(Activity activity, int progressViewId) {
        progress = activity == null ? null : activity.findViewById(progressViewId);
    }

    public boolean isAttached() {
        return progress != null;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show(Activity activity) {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        if (activity != null) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        showing = true;
    }

    public void hide(Activity activity) {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        showing = false;
    }
}
