package com.brilatro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.preference.EditTextPreference;
import android.widget.TextView;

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

    /** Opens the setting's edit box, types the value and presses OK. */
    private static void enter(SettingsActivity settings, String key, String value) {
        RecorderRecordingTest.clickPreference(settings, key);
        EditTextPreference pref = (EditTextPreference) settings.findPreference(key);
        pref.getEditText().setText(value);
        ((AlertDialog) pref.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecorderHost.idle();
    }

    @Test
    public void badPortIsRefusedWithAMessage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        enter(settings, "commPort", "8080");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || !shown.isShowing());
        assertEquals("8080", RecorderHost.prefs().getString("commPort", null));

        enter(settings, "commPort", "70000");
        Dialog problem = ShadowDialog.getLatestDialog();
        assertTrue(problem.isShowing());
        StringBuilder texts = new StringBuilder();
        RecorderStart.collectTexts(problem.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains(
                settings.getString(R.string.error_invalid_number, settings.getString(R.string.pref_title_port))));
    }
}
