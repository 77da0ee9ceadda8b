package app.support;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds the app's alert dialogs (title, message, buttons by string resource id) in the
 * activity's own theme.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
