/*
 * Robolectric tests of the settings screen, each run on a device prepared by
 * RecorderHost.setUpDevice. One test picks a language from the list preference. It checks that the
 * saved value survives the system's locale-change broadcast without setting the isLocaleChanged
 * flag. The other test enters port values: an accepted one is stored with no dialog, and an
 * out-of-range one raises an error dialog that names the port setting.
 */
package com.brilatro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import com.brilatro.android.view.activity.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Brilatro.class)
public class RecorderSettingsTest {

    @Before
    public void setUp() throws Exception {
        RecorderHost.setUpDevice();
    }

    /**
     * A language chosen in the settings (the screen restarts in it) stays when the device's language
     * changes: only a user on the device's language is marked for the restart that applies it.
     */
    @Test
    public void aChosenLanguageIsNotRestartedByADeviceLanguageChange() {
        RecorderHost.start();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        String key = settings.getString(R.string.locale_lang);
        // Clicking the preference opens its list dialog. The item click at position 1 picks the
        // second entry, which the assertion below expects to be stored as en_US.
        RecorderHost.clickPreference(settings, key);
        ((AlertDialog) ((android.preference.ListPreference) settings.findPreference(key)).getDialog())
                .getListView().performItemClick(null, 1, 1);
        // Idling runs the main looper's queued work for the choice before the stored value is
        // read.
        RecorderHost.idle();
        assertEquals("en_US", RecorderHost.prefs().getString(key, null));
        // Building the screen again opens it in the chosen language; isLocaleChanged must still be
        // false at that point.
        Robolectric.buildActivity(SettingsActivity.class).setup();
        assertFalse(RecorderHost.prefs().getBoolean("isLocaleChanged", false));

        // The app gets the locale-change broadcast as the device would send it, and idle delivers
        // it to the registered receivers before the flag is read again.
        RecorderHost.app().sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_LOCALE_CHANGED));
        RecorderHost.idle();
        assertFalse(RecorderHost.prefs().getBoolean("isLocaleChanged", false));
    }

    @Test
    public void badPortIsRefusedWithAMessage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        RecorderHost.enter(settings, "commPort", "8080");
        Dialog shown = ShadowDialog.getLatestDialog();
        // getLatestDialog is null if no dialog was ever shown in this test, so both null and a
        // hidden dialog count as no dialog.
        assertTrue(shown == null || !shown.isShowing());
        assertEquals("8080", RecorderHost.prefs().getString("commPort", null));

        // 70000 is above 65535, the highest TCP port.
        RecorderHost.enter(settings, "commPort", "70000");
        Dialog problem = ShadowDialog.getLatestDialog();
        assertTrue(problem.isShowing());
        // Screens.texts gathers the text in the dialog's window. The expected message is the
        // invalid-number string formatted with the port setting's title.
        String texts = Screens.texts(problem.getWindow().getDecorView());
        assertTrue(texts, texts.contains(
                settings.getString(R.string.error_invalid_number, settings.getString(R.string.pref_title_port))));
    }
}
