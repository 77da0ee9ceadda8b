package app.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Tells a screen when the soft keyboard shows or hides, and how tall it is, from the part of the
 * window left visible. One screen is watched at a time.
 */
public final class KeyboardHelper {

    public interface KeyboardListener {
        void onKeyboardChanged(boolean visible, int height);
    }

    /** A keyboard takes more than this share of the window's height. */
    private static final float MIN_KEYBOARD_SHARE = 0.15f;

    private static View watchedView;
    private static ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private static KeyboardListener registered;

    private KeyboardHelper() {
    }

    public static void addKeyboardListener(Activity activity, final KeyboardListener listener) {
        removeKeyboardListener(registered);
        final View root = activity.getWindow().getDecorView().getRootView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean wasVisible;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getHeight() - visible.bottom;
                boolean isVisible = height > root.getHeight() * MIN_KEYBOARD_SHARE;
                if (isVisible != wasVisible) {
                    wasVisible = isVisible;
                    listener.onKeyboardChanged(isVisible, isVisible ? height : 0);
                }
            }
        };
        watchedView = root;
        registered = listener;
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Stops watching for the listener given, when it is the one registered; a screen that goes
     * away after the next one registered leaves that one's listener in place.
     */
    public static void removeKeyboardListener(KeyboardListener listener) {
        if (listener != registered) {
            return;
        }
        if (watchedView != null && layoutListener != null) {
            watchedView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        watchedView = null;
        layoutListener = null;
        registered = null;
    }

    /** Shows the soft keyboard for the field, which takes the focus. */
    public static void showKeyboard(Context context, View field) {
        if (context == null || field == null) {
            return;
        }
        field.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Hides the soft keyboard opened for the view's window. */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
