package support;

import android.view.View;

/**
 * What every screen's buttons share: a button that starts something that takes a moment (playing,
 * recording) is not clickable again until the moment has passed, so a double tap acts once.
 */
public final class BaseActivity {

    /** How long a button stays unclickable after a click, in milliseconds. */
    private static final long CLICK_PAUSE_MS = 1000;

    private BaseActivity() {
    }

    public static void preventDoubleClick(final View button) {
        if (button == null) {
            return;
        }
        button.setClickable(false);
        button.postDelayed(() -> button.setClickable(true), CLICK_PAUSE_MS);
    }
}
