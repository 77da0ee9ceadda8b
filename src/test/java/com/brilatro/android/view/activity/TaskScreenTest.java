/*
 * Tests the task screen on a signed-in session that has recording set up. Most tests open a new
 * voice task through Screens.openNewVoiceTask, then drive its recorder, profile page, menu and
 * back button. They check the outcome in the presenter, the recording file, the local task store,
 * the folder lists, and the gateway's data after the send service runs. The AudioDevice shadows
 * stand in for recording and playback, and AudioDevice.samplesPlayed counts the samples played.
 * The audioFile, sendingShown and folder helpers read the state that several tests check.
 */
package com.brilatro.android.view.activity;

import static com.brilatro.android.view.activity.Screens.await;
import static com.brilatro.android.view.activity.Screens.openNewVoiceTask;
import static com.brilatro.android.view.activity.Screens.record;
import static com.brilatro.android.view.activity.Screens.texts;
import static com.brilatro.android.view.activity.Screens.typeTitle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import java.util.UUID;

import org.robolectric.shadows.ShadowDialog;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.host.AudioDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import host.AppRunner;

/**
 * The AudioDevice shadows replace the recorder, output and speaker for every test in the class.
 */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class, shadows = { AudioDevice.Recorder.class, AudioDevice.Output.class, AudioDevice.Speaker.class })
public class TaskScreenTest {
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        // Signs in and sets up recording before each test, so any test can open a new voice task
        // at once.
        session = new AppSession().signIn().setUpRecording();
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** The task's recording: ".data" for an Opus task, ".amr" for a legacy one. */
    private static java.io.File audioFile(TaskActivity task) {
        // The format is read from the value getAuthor returns; only the exact value "Opus" selects
        // the Opus extension.
        boolean opus = "Opus".equals(task.getPresenter().getTask().getAuthor());
        // The path is the getModifiedBy value with an extension appended: that value + ".data" for
        // Opus, and that value + ".amr" otherwise.
        return new java.io.File(task.getPresenter().getTask().getModifiedBy() + (opus ? ".data" : ".amr"));
    }

    /**
     * A new task records in Opus, as the gateway takes it: it opens with no "format changed"
     * dialog, records two takes with a pause between them, plays back from the start and is sent;
     * the gateway has the stream the app's sender reads and reads it back to the length played.
     */
    @Test
    public void aRecordedTaskWithItsTitleIsSentToTheGateway() throws Exception {
        TaskActivity task = openNewVoiceTask(session);
        assertEquals("Opus", task.getPresenter().getTask().getAuthor());
        // Checks every dialog shown so far, not just the latest, for the format-changed title.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(texts(shown.getWindow().getDecorView()).contains(task.getString(R.string.audio_format_changed_title)));
        }
        // Two takes of 1.5 s and 1 s; each record call ends in a pause, so they form one recording
        // with a pause between them.
        record(task, 1500);
        record(task, 1000);
        assertNotEquals("00:00", ((TextView) task.findViewById(R.id.total_length_tv)).getText().toString());
        // 60-byte packets of 20 ms (the pure-Java encoder may drop frames on a busy machine)
        long bytes = audioFile(task).length();
        // Each 20 ms packet is 60 bytes, so the length is a multiple of 60. For example, 2.5 s
        // gives 125 packets, or 7500 bytes, with fewer if frames were dropped.
        assertTrue("bytes " + bytes, bytes > 0 && bytes % 60 == 0);

        // the seek bar dragged to the start, then Play
        android.widget.SeekBar bar = task.findViewById(R.id.record_seek_sb);
        assertTrue(bar.isEnabled());
        // Feeds the listener the calls a user's drag makes: a change marked as from the user, then
        // the end of tracking.
        android.widget.SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onProgressChanged(bar, 0, true);
        drag.onStopTrackingTouch(bar);
        // The rewind is done when the position is 0 and the state code is 1, the same code the end
        // of playback is awaited on below.
        await("the recording rewound to the start", () -> task.getPresenter().getPosition() == 0
                && task.getPresenter().getAudioState().getCode() == 1);
        task.findViewById(R.id.play_iv).performClick();
        await("the recording played to its end", () -> AudioDevice.samplesPlayed > 0
                && task.getPresenter().getAudioState().getCode() == 1);
        // Each 60-byte packet decodes to 960 samples, which is 20 ms at 48 kHz. So 7500 bytes
        // gives 125 packets, or 120000 samples.
        assertEquals(bytes / 60 * 960, AudioDevice.samplesPlayed);
        typeTitle(task, "Letter to Dr Who");

        task.findViewById(R.id.send_fab).performClick();
        await("the task screen closed by Send", task::isFinishing);
        assertTrue(task.isFinishing());
        String id = task.getPresenter().getTask().getTaskId().toString();
        session.runSendService(task.getPresenter().getTask().getTaskId(), "Sent");
        // The gateway's state for the task after the send service has run.
        assertEquals("Sent", session.gateway.data().stateName(id));
        assertEquals("Letter to Dr Who", session.gateway.data().taskField(id, "Title"));
        // Opens the same stream the app's sender reads for the file in Opus form; the gateway's
        // "audio" file must match it byte for byte.
        try (java.io.InputStream sent = new app.core.AudioFileHelper(task).openStream(audioFile(task), "Opus")) {
            assertArrayEquals(sent.readAllBytes(), session.gateway.data().file(id, "audio"));
        }
        // Converts the samples to milliseconds at 48000 Hz: 120000 * 1000 / 48000 = 2500 ms.
        assertEquals(AudioDevice.samplesPlayed * 1000 / 48000, session.gateway.data().opusAudioMillis(id));

        // The user's sent task lists in Work in progress.
        await("the sent task listed in Work in progress",
                () -> folder(session, FolderEntity.DefaultGuid.WORK_IN_PROGRESS).contains("Letter to Dr Who"));
        // Read again after the wait, so a failure reports the actual list.
        assertTrue(folder(session, FolderEntity.DefaultGuid.WORK_IN_PROGRESS).contains("Letter to Dr Who"));

        // The sent task opened again, as a task list row opens it: its title needs nothing, and Resend
        // asks to send it again.
        TaskActivity sent = Robolectric.buildActivity(TaskActivity.class, new Intent(session.application, TaskActivity.class)
                .putExtra("task_guid", task.getPresenter().getTask().getTaskId())).setup().get();
        // The reopened screen is ready once its profile shows the stored title.
        await("the sent task's profile shown", () -> sent.findViewById(R.id.title_et).isShown()
                && "Letter to Dr Who".equals(((TextView) sent.findViewById(R.id.title_et)).getText().toString()));
        // The title is already set, so no required-field message should appear; the screen's text
        // is the failure message.
        assertFalse(texts(sent), texts(sent).contains(sent.getString(R.string.profile_field_required)));
        // Resend is reached through the options menu.
        shadowOf(sent).clickMenuItem(R.id.menu_resend);
        await("the Resend question shown", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog resend = (AlertDialog) ShadowDialog.getLatestDialog();
        String asked = texts(resend.getWindow().getDecorView());
        // The dialog must carry both the title and the question; the dialog's full text is printed
        // on failure.
        assertTrue(asked, asked.contains("Resend task") && asked.contains("This task will be sent again."));
        assertEquals("Resend", resend.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void aTaskSentOfflineIsSentWhenTheNetworkComesBack() throws Exception {
        TaskActivity task = openNewVoiceTask(session);
        record(task, 1000);
        typeTitle(task, "Sent when back online");
        // Keeps the online network info so it can be restored later; setting null makes the app
        // see no active network.
        android.net.ConnectivityManager network = session.application.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        task.findViewById(R.id.send_fab).performClick();
        await("the task screen closed by Send", task::isFinishing);
        UUID id = task.getPresenter().getTask().getTaskId();
        // Offline, the send service leaves the task queued in the user's outbox.
        await("the send service asked for", () -> session.startSendService(1));
        // The Sending notification disappearing shows that the service gave up on this attempt.
        await("the send put off offline: its Sending notification gone", () -> !sendingShown());
        // Null means the gateway holds no record of the task at all.
        assertNull(session.gateway.data().stateName(id.toString()));
        assertTrue(folder(session, FolderEntity.DefaultGuid.OUTBOX).contains("Sent when back online"));

        // Restores the network, then broadcasts the connectivity change that the app listens for,
        // before the send service runs again.
        shadowOf(network).setActiveNetworkInfo(online);
        session.application.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        session.runSendService(id, "Sent");
        assertEquals("Sent when back online", session.gateway.data().taskField(id.toString(), "Title"));
    }

    /** The device shuts down while the task screen records: the recording stops and is kept. */
    @Test
    public void aShutdownStopsTheRecording() throws Exception {
        TaskActivity task = openNewVoiceTask(session);
        // This click starts recording on the new task.
        task.findViewById(R.id.record_pause_iv).performClick();
        // Waits for state code 2 with at least 1000 ms recorded; the shutdown below must find the
        // screen in that state.
        await("a second recorded", () -> task.getPresenter().getAudioState().getCode() == 2
                && task.getPresenter().getDurationMillis() >= 1000);
        assertEquals(2, task.getPresenter().getAudioState().getCode());
        // The platform's shutdown broadcast is sent to the whole application, not to the screen.
        session.application.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        await("the recording stopped", () -> task.getPresenter().getAudioState().getCode() != 2);
        assertNotEquals(2, task.getPresenter().getAudioState().getCode());
        // The recording file still has content after the stop.
        assertTrue(audioFile(task).length() > 0);
    }

    @Test
    public void discardDeletesTheRecordingAndTheTaskAndCloses() throws Exception {
        TaskActivity task = openNewVoiceTask(session);
        record(task, 1000);
        java.io.File audio = audioFile(task);
        assertTrue(audio.length() > 0);
        shadowOf(task).clickMenuItem(R.id.menu_discard);
        // The wait matches the discard question's text, so an earlier dialog that is still open
        // can't satisfy it.
        await("the Discard question shown", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                        .contains(task.getString(R.string.lbl_are_you_sure_you_want_cancel_task)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the task screen closed by the discard", task::isFinishing);

        assertTrue(task.isFinishing());
        // The recording file itself is gone, not just the task.
        assertFalse(audio.exists());
        UUID id = task.getPresenter().getTask().getTaskId();
        // singleOrDefault(null) yields null when the store returns no task, rather than failing.
        assertNull(session.component.taskDataManager().getTask(id).toBlocking().singleOrDefault(null));
        // The discarded task never reached the gateway.
        assertNull(session.gateway.data().stateName(id.toString()));
    }

    @Test
    public void backFromTheProfileReturnsToTheRecorderThenLeavesKeepingTheDraft() throws Exception {
        TaskActivity task = openNewVoiceTask(session);
        record(task, 1000);
        typeTitle(task, "Kept draft");
        androidx.viewpager.widget.ViewPager pager = task.findViewById(R.id.view_pager);
        // Typing the title leaves the pager on page 1, the profile page.
        assertEquals(1, pager.getCurrentItem());
        // The first back only returns to the recorder page; the second one finishes the screen.
        task.onBackPressed();
        await("back on the recorder page", () -> pager.getCurrentItem() == 0);
        assertEquals(0, pager.getCurrentItem());
        assertFalse(task.isFinishing());
        task.onBackPressed();
        assertTrue(task.isFinishing());
        // Runs the rest of the lifecycle on the screen's controller; the draft is then awaited in
        // the store rather than read at once.
        Screens.controller.pause().stop().destroy();
        UUID id = task.getPresenter().getTask().getTaskId();
        await("the draft saved with its title", () -> "Kept draft".equals(session.component.taskDataManager()
                .getTask(id).toBlocking().single().getTitle()));
        assertTrue(audioFile(task).length() > 0);
        assertEquals("Kept draft", session.component.taskDataManager()
                .getTask(task.getPresenter().getTask().getTaskId()).toBlocking().single().getTitle());
        // The user's draft lists in Drafts.
        assertTrue(folder(session, FolderEntity.DefaultGuid.DRAFTS).contains("Kept draft"));
    }

    /** The device turned: the screen is made again and stays, with the same task. */
    @Test
    public void aTurnedTaskScreenKeepsItsTask() throws Exception {
        TaskActivity task = openNewVoiceTask(session);
        UUID id = task.getPresenter().getTask().getTaskId();
        // recreate() builds a new screen instance as a rotation does, and visible() attaches its
        // window.
        TaskActivity turned = (TaskActivity) Screens.controller.recreate().visible().get();
        assertFalse(turned.isFinishing());
        assertEquals(id, turned.getPresenter().getTask().getTaskId());
    }

    /** Whether the send service's progress notification ("Sending task") shows. */
    private boolean sendingShown() {
        // Matched by the notification's title, compared with the app's string resource.
        String sending = session.application.getString(R.string.sending_task);
        for (android.app.Notification shown : shadowOf(session.application.getSystemService(
                android.app.NotificationManager.class)).getAllNotifications()) {
            // The title is a CharSequence, and String.equals returns false for anything that isn't
            // a String, so it is turned into a String first.
            if (sending.equals(String.valueOf(shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)))) {
                return true;
            }
        }
        return false;
    }

    /** The titles of the user's tasks in a folder, as the home screen's folder page lists them. */
    private static java.util.List<String> folder(AppSession session, UUID folder) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        // Blocks until the repository returns the folder's task list once.
        for (app.model2.Task task : session.component.formRepository().getResult(folder).toBlocking().single()) {
            // getReference gives the text that the folder page shows for each task, which here is
            // its title.
            titles.add(task.getReference());
        }
        return titles;
    }

    @Test
    public void refusingTheMicrophoneExplainsAndLeaves() throws Exception {
        // The permission is denied before the screen opens, so the screen asks for it at start.
        shadowOf(session.application).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        TaskActivity task = openNewVoiceTask(session);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(task).getLastRequestedPermission();
        assertNotNull("the microphone was not asked for", asked);
        assertEquals(android.Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        // Answers every requested permission as denied and feeds the result to the screen
        // directly, as the system would.
        int[] answers = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(answers, android.content.pm.PackageManager.PERMISSION_DENIED);
        task.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        await("the microphone's need explained", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(
                task.getString(R.string.lbl_we_need_tpermission_to_record)));
        // The dialog's positive button closes the task screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the task screen closed", task::isFinishing);
        assertTrue(task.isFinishing());
    }
}
