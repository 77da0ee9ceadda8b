package app.support;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

/**
 * Builds the snackbars of the screens. Callers show them (and keep them to dismiss them); only
 * {@link #showMessage} shows its own. A snackbar with an action stays until it is dismissed or the
 * action is taken; the others go after the long delay.
 */
public class SnackbarHelper {

    /** Lines of message text a snackbar shows before it cuts the text. */
    private static final int MAX_LINES = 5;

    private SnackbarHelper() {
    }

    public static Snackbar make(View view, @StringRes int message) {
        return style(Snackbar.make(view, message, Snackbar.LENGTH_LONG));
    }

    public static Snackbar make(View view, String message) {
        return style(Snackbar.make(view, message, Snackbar.LENGTH_LONG));
    }

    public static Snackbar make(View view, @StringRes int message, @StringRes int action,
                                View.OnClickListener listener) {
        return makeWithAction(view, message, action, listener);
    }

    public static Snackbar makeWithAction(View view, @StringRes int message, @StringRes int action,
                                          View.OnClickListener listener) {
        return style(Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).setAction(action, listener));
    }

    public static Snackbar makeError(View view, String message) {
        return make(view, message);
    }

    public static Snackbar makeInfo(View view, String message) {
        return make(view, message);
    }

    /** Shows the message at the bottom of the activity's content. */
    public static void showMessage(Activity activity, String message) {
        if (activity == null) {
            return;
        }
        make(activity.findViewById(android.R.id.content), message).show();
    }

    /** Lets the message run over several lines instead of cutting it after one or two. */
    public static Snackbar style(Snackbar snackbar) {
        TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) {
            text.setMaxLines(MAX_LINES);
        }
        return snackbar;
    }
}
