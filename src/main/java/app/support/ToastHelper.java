package app.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * Short messages of the screens: a toast from a string resource or a text, or a message dialog
 * whose OK runs the given listener. Nothing is shown once the screen is gone (null activity).
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showToast(int messageRes, Activity activity) {
        if (activity != null) {
            Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(String message, Activity activity) {
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessageDialog(String message, Activity activity,
            DialogInterface.OnClickListener onOk) {
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, onOk)
                    .show();
        }
    }
}
