package app.support;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Puts a text field's keyboard away, so a dialog or the next screen is not covered by it.
 */
public final class EditorHelper {

    private EditorHelper() {
    }

    public static void refreshKeyboard(Activity activity, EditText field) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
        field.clearFocus();
    }
}
