package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brilatro.android.R;

import app.model.SearchResultSet;
import app.model.TextValue;
import app.model.TimestampedRecord;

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

    /**
     * Starts the screen the intent names over the current one.
     */
    public static void start(Activity current, Intent intent) {
        current.startActivity(intent);
    }

    /**
     * Starts the screen the intent names from a fragment; the new screen grows out of the view
     * tapped (none: the default animation).
     */
    public static void start(Fragment fragment, Intent intent, View view) {
        fragment.startActivity(intent, growFrom(view));
    }

    /**
     * As {@link #start(Fragment, Intent, View)}, for a result delivered to the fragment under
     * requestCode.
     */
    public static void startForResult(Fragment fragment, Intent intent, int requestCode, View view) {
        fragment.startActivityForResult(intent, requestCode, growFrom(view));
    }

    /**
     * Opens a screen over the current one; as {@link #open}.
     */
    public static void startActivity(Context context, Intent intent) {
        open(context, intent);
    }

    /**
     * Moves on to the screen the intent names; as {@link #navigate}.
     */
    public static void navigateTo(Activity current, Intent intent) {
        navigate(current, intent);
    }

    /**
     * Opens the items of one session on a screen of their own (phone layouts; the tablet shows
     * them beside the list). The screen is named by class name, so this file needs none of them.
     */
    public static void showSession(Activity current, TimestampedRecord session) {
        Intent intent = new Intent().setClassName(current, "com.brilatro.android.view.activity.SessionItemActivity");
        intent.putExtra("SESSION_EXTRA", session);
        current.startActivity(intent);
    }

    /**
     * One-click record asked for while one-click is not enabled: the recorder screen (landscape
     * variant on tablets) is opened with the one-click action in place of the main screen, in a
     * cleared task; it goes on to the task list when done.
     */
    public static void openOneClickSetup(Activity current) {
        String screen = current.getResources().getBoolean(R.bool.isTablet)
                ? "com.brilatro.android.view.activity.TaskActivityLandscape"
                : "com.brilatro.android.view.activity.TaskActivity";
        Intent intent = new Intent().setClassName(current, screen);
        intent.setAction("com.brilatro.android.oneclickrecord");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        current.startActivity(intent);
    }

    /**
     * Opens the search screen on a field's results; the chosen or new item comes back to the
     * form's onActivityResult (request 12221). The screen is named by class name.
     */
    public static void openSearch(Activity current, SearchResultSet searchResults) {
        Intent intent = new Intent().setClassName(current, "com.brilatro.android.view.activity.SearchScreenActivity");
        intent.putExtra("SEARCH_RESULTS", searchResults);
        current.startActivityForResult(intent, 12221);
    }

    /** Shows a note read-only on the notes screen (request 12222). */
    public static void openOptions(Activity current, TextValue note) {
        openNotes(current, note, true);
    }

    /** Opens a note for editing on the notes screen; the edited note comes back as NOTES_EXTRA. */
    public static void openOptionsEditable(Activity current, TextValue note) {
        openNotes(current, note, false);
    }

    private static void openNotes(Activity current, TextValue note, boolean readOnly) {
        Intent intent = new Intent().setClassName(current, "com.brilatro.android.view.activity.NotesActivity");
        intent.putExtra("NOTES_EXTRA", note);
        intent.putExtra("IS_NOTES_READ_ONLY_EXTRA", readOnly);
        current.startActivityForResult(intent, 12222);
    }

    /**
     * Puts the notes fragment for a note, read-only or editable, into the notes screen's container.
     * The fragment reads NOTES_EXTRA and IS_NOTES_READ_ONLY_EXTRA from its arguments (the extras
     * the screen was opened with) and is found again under FRAGMENT_NOTES_VIEW_TAG. Named by class
     * name, as the screens are.
     */
    public static void showNotesFragment(FragmentActivity current, int containerId, TextValue note, boolean readOnly) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("NOTES_EXTRA", note);
        arguments.putBoolean("IS_NOTES_READ_ONLY_EXTRA", readOnly);
        FragmentManager manager = current.getSupportFragmentManager();
        Fragment fragment = manager.getFragmentFactory().instantiate(current.getClassLoader(),
                "com.brilatro.android.view.fragment.NotesFragment");
        fragment.setArguments(arguments);
        manager.beginTransaction().add(containerId, fragment, "FRAGMENT_NOTES_VIEW_TAG").commit();
    }

    private static Bundle growFrom(View view) {
        if (view == null) {
            return null;
        }
        return ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
    }
}
