/*
 * Opens the settings screen from the home screen's menu in a signed-in AppSession and checks that
 * each change made there lands where the app reads it: the stored preferences, the account's
 * periodic sync, the language broadcast and resources locale, the share intent for the log files,
 * and the usage reminder's alarm and notification channel. openSettings builds the settings
 * activity from the intent the menu started and waits until the language preference has a summary,
 * the sign that the stored values are loaded. Two tests restart the app in place, stopping the
 * Koin context and calling the application's onCreate again, then inspect what the new start
 * scheduled.
 */
package com.brilatro.android.view.activity;

import static com.brilatro.android.view.activity.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.PeriodicSync;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.notifications.UsageNotifications;
import com.brilatro.android.view.fragment.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import host.AppRunner;

/** The settings screen, opened from the home screen's menu. */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class)
public class SettingsTest {

    private AppSession session;
    /**
     * Read when the test instance is made, before any test changes the default, so tearDown can
     * put it back.
     */
    private final java.util.Locale locale = java.util.Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        session = new AppSession().signIn();
    }

    @After
    public void tearDown() {
        session.close();
        // The next test starts as a fresh process would, in the device's language.
        java.util.Locale.setDefault(locale);
        // A static field outlives the test instance; reset so the next test's application starts
        // with the automatic setting.
        BrilaTroGoApplication.defaultLanguage = "Auto";
    }

    private SettingsFragment openSettings() throws Exception {
        Activity home = session.launch();
        // Signed in, the launch lands on the home screen, whose options menu holds Settings.
        assertEquals(BrilaTroGoActivity.class, home.getClass());
        shadowOf(home).clickMenuItem(R.id.menu_settings);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The stored settings, once loaded, show (the language's summary) and take changes.
        await("the settings shown with their values", () -> settingsFragment(settings).findPreference(
                settings.getString(R.string.optAppLanguage)).getSummary() != null);
        return settingsFragment(settings);
    }

    /** The settings screen's fragment, which holds its preferences. */
    private static SettingsFragment settingsFragment(SettingsActivity settings) {
        // Looked up on each call: before the fragment is attached this yields null, and the
        // await's resulting exception counts as not holding.
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** As the list's dialog does when the user picks an entry. */
    private static void choose(ListPreference list, String entry) {
        // Entries and entry values are parallel arrays, so the display text's index gives the
        // stored value; with no match the value stays null and null is passed on.
        String value = null;
        for (int i = 0; i < list.getEntries().length; i++) {
            if (list.getEntries()[i].toString().equals(entry)) {
                value = list.getEntryValues()[i].toString();
            }
        }
        // The same order the preference's own dialog uses: the listener may refuse, and only an
        // accepted value is set and stored.
        if (list.callChangeListener(value)) {
            list.setValue(value);
        }
    }

    @Test
    public void chosenSyncIntervalSchedulesThePeriodicSync() throws Exception {
        SettingsFragment fragment = openSettings();
        ListPreference interval = fragment.findPreference(fragment.getString(R.string.optLongListValue));
        // Stored as "900", the same number of seconds the scheduled sync's period must show.
        choose(interval, "Every 15 minutes");
        Account account = AccountManager.get(session.application).getAccounts()[0];
        // Waits for both, since either the stored value or the sync may land after the other.
        await("the interval stored and the periodic sync scheduled for it", () ->
                "900".equals(session.component.preferences().getString("optAutoSync", null))
                        && ContentResolver.getPeriodicSyncs(account, "com.brilatro.android.data").stream()
                                .anyMatch(sync -> sync.period == 900));

        assertEquals("900", session.component.preferences().getString("optAutoSync", null));
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(account, "com.brilatro.android.data");
        // Exactly one periodic sync: choosing an interval leaves no other sync for the account and
        // authority.
        assertEquals(1, syncs.size());
        assertEquals(900, syncs.get(0).period);
    }

    @Test
    public void changedScreenLockOptionIsKept() throws Exception {
        SettingsFragment fragment = openSettings();
        CheckBoxPreference screenLock = fragment.findPreference(fragment.getString(R.string.optPreventSottingsEnabled));
        boolean before = screenLock.isChecked();
        // The checkbox is checked against storage first, so the change below is measured from the
        // stored value.
        assertEquals(before, session.component.preferences().getBoolean("optPreventScreenLock", true));
        screenLock.performClick();
        // The current value is passed as the default, so a missing key does not count as changed.
        await("the changed option stored", () ->
                session.component.preferences().getBoolean("optPreventScreenLock", before) != before);
        assertEquals(!before, session.component.preferences().getBoolean("optPreventScreenLock", before));

        // Opened again in the same session, so the checkbox must read the stored value back.
        SettingsFragment again = openSettings();
        assertEquals(!before, ((CheckBoxPreference) again.findPreference(fragment.getString(R.string.optPreventSottingsEnabled))).isChecked());
    }

    @Test
    public void emailLogsSharesTheLogFiles() throws Exception {
        SettingsFragment fragment = openSettings();
        Preference emailLogs = fragment.findPreference("optEmailLogs");
        emailLogs.performClick();
        // Peeks inside the await so the intent stays queued for the read that follows.
        await("the share chooser started", () -> shadowOf(fragment.requireActivity()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        // The chooser carries the real share intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertTrue(String.valueOf(share.getExtras()), share.getStringExtra(Intent.EXTRA_TEXT).contains("5.1c100"));
        java.util.List<android.net.Uri> logs = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertFalse(logs.isEmpty());
        // handed on through the app's file provider, for the app the user picks to read
        assertEquals("content", logs.get(0).getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void chosenLanguageIsApplied() throws Exception {
        SettingsFragment fragment = openSettings();
        ListPreference language = fragment.findPreference(fragment.getString(R.string.optAppLanguage));
        choose(language, "Deutsch");
        await("the language change announced to the screens", () ->
                shadowOf(session.application).getBroadcastIntents().stream()
                        .anyMatch(sent -> "BROADCAST_LANGUAGE_CHANGE".equals(sent.getAction())));
        // Stored as a language and country tag, not as the display name chosen.
        assertEquals("de_DE", session.component.preferences().getString("language", null));
        // The settings screen is recreated in the new language.
        assertEquals("de", session.application.getBaseContext().getResources()
                .getConfiguration().getLocales().get(0).getLanguage());
    }

    /** The usage reminder's alarm, or null. */
    private ShadowAlarmManager.ScheduledAlarm reminder() {
        // Scans every scheduled alarm for the one whose pending intent targets the reminder
        // receiver; any other alarm is skipped.
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf(session.application.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (UsageNotifications.Receiver.class.getName().equals(
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * A reboot drops the alarms; the app's next start (at boot, the manifest's boot receiver starts
     * it) sets the reminder the first start scheduled again, at the same time.
     */
    @Test
    public void theScheduledReminderIsSetAgainAfterAReboot() throws Exception {
        // The reminder the application's first start set while setUp signed in.
        ShadowAlarmManager.ScheduledAlarm first = reminder();
        // Cancelling it plays the part of the reboot dropping the alarm.
        session.application.getSystemService(AlarmManager.class).cancel(first.operation);
        // Koin's global context is stopped first because onCreate starts it again, and Koin
        // refuses to start while already started.
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
        session.application.onCreate();
        // The same trigger time shows the second start set the first reminder again rather than
        // choosing a new time.
        assertEquals(first.getTriggerAtMs(), reminder().getTriggerAtMs());
    }

    @Test
    public void turnedOffRemindersStayOffAfterTheNextStart() throws Exception {
        SettingsFragment fragment = openSettings();
        CheckBoxPreference reminders = fragment.findPreference(fragment.getString(R.string.optUserVisibleLoggerEnabled));
        assertTrue(reminders.isChecked());
        reminders.performClick();
        // A default of true makes a missing key read as still on, so only the stored false ends
        // the wait.
        await("the reminders turned off stored", () -> !session.component.preferences().getBoolean("nowUsageReminder", true));

        // The app started again in a new process.
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
        // The restart must read the stored choice and not set the reminder up again.
        session.application.onCreate();

        // Neither the reminders' notification channel nor the alarm exists after the restart.
        assertNull(session.application.getSystemService(NotificationManager.class)
                .getNotificationChannel("usage_reminders_channel"));
        assertNull(reminder());
    }
}
