/*
 * Checks two ways the recorder starts without the user opening it. A tap on the one-click widget
 * opens a recording at once. A boot sets a repeating sync alarm whose tick starts the
 * upload-and-sync service. The recorder and audio output run on the AudioDevice shadows. Before
 * each test, RecorderHost.setUpDevice resets the storage, the permissions and the recorder's
 * static state, so each test starts from a clean device.
 */
package com.brilatro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.brilatro.android.audioengine.Globals.State;
import com.brilatro.android.host.AudioDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Brilatro.class, shadows = { AudioDevice.Recorder.class, AudioDevice.Output.class })
public class RecorderBackgroundTest {

    @Before
    public void setUp() throws Exception {
        RecorderHost.setUpDevice();
    }

    @Test
    public void widgetStartsAOneClickRecording() throws Exception {
        Context app = RecorderHost.app();
        // the home screen shows the widget's views; a tap on its record button sends its intent
        View shown = new OneClickWidget().buildUpdate(app).apply(app, new FrameLayout(app));
        assertTrue(shown.findViewById(R.id.wid_rec).performClick());
        Intent started = shadowOf(RecorderHost.app()).getNextStartedActivity();
        assertEquals(BrilaTroRecorderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Globals.ACTION_ONECLICK, started.getAction());

        // the recorder opens on a new task and records at once; Back leads to the work list
        BrilaTroRecorderActivity a = Robolectric.buildActivity(BrilaTroRecorderActivity.class, started).setup().get();
        // waitFor runs the main looper for up to 15 seconds while the recording starts on other
        // threads, then fails naming "recording".
        RecorderHost.waitFor("recording", () -> a.getController().getMediaRecorderIface().getState()._state == State.RECORDING);
        assertTrue(a.checkView(R.layout.recorder));
        // Two screens on the stack, the work list at index 0 under the recorder, is what makes
        // Back land on the work list.
        assertEquals(2, a._stack.size());
        assertEquals(R.layout.worklist, a._stack.get(0)._id);
    }

    @Test
    public void bootSetsTheSyncAlarmWhoseTickStartsUploadAndSync() {
        Context app = RecorderHost.app();
        // The interval is stored as a string of milliseconds; 900000 ms is 15 minutes, the same
        // number the alarm's repeat interval is checked against below.
        RecorderHost.prefs().putString(Globals.PREF_OPT_AUTO_SYNC_INTERVAL, "900000");
        new SyncBroadcastReciever().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(900000, alarm.getIntervalMs());
        // The saved intent is what the alarm would broadcast; handing it to onReceive below plays
        // the tick without waiting for real time.
        Intent tick = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SyncBroadcastReciever.class.getName(), tick.getComponent().getClassName());

        new SyncBroadcastReciever().onReceive(app, tick);
        Intent service = shadowOf(RecorderHost.app()).getNextStartedService();
        assertEquals(CommunicationService.class.getName(), service.getComponent().getClassName());
        assertEquals(Globals.ACTION_UPLOAD_AND_SYNC, service.getAction());

        // turned off: the boot leaves no alarm
        RecorderHost.prefs().putString(Globals.PREF_OPT_AUTO_SYNC_INTERVAL, "-1");
        // An interval of "-1" switches auto-sync off, so this boot must leave no alarm pending.
        new SyncBroadcastReciever().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(alarms.getNextScheduledAlarm());
    }
}
