package com.brilatro.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brilatro.android.audioengine.Globals;
import com.brilatro.android.controller.MainController;
import com.brilatro.android.controller.RecorderController;
import com.brilatro.android.controller.WorkListUIController;
import com.brilatro.android.host.AudioDevice;
import com.brilatro.android.util.DiskUtil;
import com.brilatro.android.wrapper.SecurePreferencesWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the Recorder tests: a device with storage and audio, permissions granted,
 * and the process-wide state of the previous test gone (the Recorder keeps much of it in statics).
 */
class RecorderHost {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void setUpDevice() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The shared storage stays where the Recorder's folder (fixed when its classes load) lies, as
        // on a device; Robolectric moves it for each test.
        ShadowEnvironment.setExternalStorageDirectory(
                com.brilatro.android.audioengine.audioFile.utils.Constants.ROOT_DIR.toPath());
        // The file provider's roots, kept process-wide, are read again from this test's folders.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        AudioDevice.install();
        DiskUtil.checkInit();
        BrilaTroRecorderActivity._mainController = null;
        RecorderController._mrw = null;
        WorkListUIController._recordings = null;
        RecorderBroadcastReceiver._eventListeners.clear();
        CommunicationService._isSyncing = false;
        CommunicationService._isUploading = false;
        for (String name : new String[] { "_useOpus", "_isSettingsSynced" }) {
            Field f = MainController.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setBoolean(null, false);
        }
    }

    /** Server settings as the user enters them: this machine, on a port where nothing listens. */
    static void configureServer() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        SecurePreferencesWrapper p = prefs();
        p.putString("commHost", "localhost");
        p.putString("commPort", Integer.toString(port));
        p.putBoolean("commSecure", false);
        p.putString("commEmail", "author@example.com");
        p.putString("commPassword", "secret");
    }

    static SecurePreferencesWrapper prefs() {
        return new SecurePreferencesWrapper(app());
    }

    static ActivityController<BrilaTroRecorderActivity> start() {
        ActivityController<BrilaTroRecorderActivity> c = Robolectric.buildActivity(BrilaTroRecorderActivity.class).setup();
        idle();
        return c;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; background work goes on meanwhile. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    static void click(BrilaTroRecorderActivity a, int id) {
        View v = a.findViewById(id);
        if (!v.performClick()) {
            fail("nothing handles a click on " + a.getResources().getResourceEntryName(id));
        }
        idle();
    }

    /**
     * Records a take of about this long, as the user taps Record and taps it again once the
     * recorder's position shows that much recorded.
     */
    static void record(BrilaTroRecorderActivity a, long millis) throws Exception {
        View rec = a.findViewById(R.id.rec_rec_button);
        click(a, R.id.rec_rec_button);
        waitFor("recording", rec::isSelected);
        long from = position(a);
        waitFor(millis + " ms recorded", () -> position(a) - from >= millis);
        click(a, R.id.rec_rec_button);
        waitFor("stopped", () -> !rec.isSelected() && a.findViewById(R.id.rec_start_button).isEnabled());
    }

    /** The recorder's position in ms; while it records, where the take began plus what it recorded so far. */
    private static long position(BrilaTroRecorderActivity a) {
        return a.getController().getMediaRecorderIface().getRecorder().getCurrentPosition();
    }

    static void rewind(BrilaTroRecorderActivity a, MainController c) throws Exception {
        click(a, R.id.rec_start_button);
        waitFor("at the start", () -> c.getMediaRecorderIface().getState()._state == Globals.State.STOPPED
                && c.getMediaRecorderIface().getState()._currentPosMillis == 0
                && a.findViewById(R.id.rec_play_button).isEnabled());
    }

    /** Clicks the settings row with this key, as the user would. */
    static void clickPreference(PreferenceActivity settings, String key) {
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == settings.findPreference(key)) {
                list.performItemClick(null, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no setting " + key);
    }

    /** Opens the setting's edit box, types the value and presses OK. */
    static void enter(SettingsActivity settings, String key, String value) {
        clickPreference(settings, key);
        EditTextPreference pref = (EditTextPreference) settings.findPreference(key);
        pref.getEditText().setText(value);
        ((AlertDialog) pref.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
