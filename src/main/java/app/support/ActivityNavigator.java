package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the app's screens. Every start goes through here, so the screens need not know how
 * another screen is opened.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    /**
     * Starts the screen the intent names with the given options (null for none).
     */
    public static void launch(Activity current, Intent intent, Bundle options) {
        current.startActivity(intent, options);
    }

    /**
     * Starts the screen the intent names for a result delivered under requestCode.
     */
    public static void launchForResult(Activity current, Intent intent, Bundle options, int requestCode) {
        current.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Moves on to the screen the intent names; the caller finishes itself.
     */
    public static void navigate(Activity current, Intent intent) {
        current.startActivity(intent);
    }

    /**
     * Opens a screen over the current one. A context that is not an activity starts it as a new
     * task.
     */
    public static void open(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
