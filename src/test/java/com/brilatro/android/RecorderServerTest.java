package com.brilatro.android;

import static com.brilatro.android.RecorderHost.click;
import static com.brilatro.android.RecorderHost.clickPreference;
import static com.brilatro.android.RecorderHost.enter;
import static com.brilatro.android.RecorderHost.record;
import static com.brilatro.android.RecorderHost.rewind;
import static com.brilatro.android.RecorderHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilatro.android.audioengine.audioFile.AudioStream;
import com.brilatro.android.audioengine.audioFile.ExternalAudioStream;
import com.brilatro.android.controller.MainController;
import com.brilatro.android.host.AudioDevice;
import com.brilatro.android.model.Priority;
import com.brilatro.android.model.TaskData;
import com.brilatro.android.model.Uploadable;
import com.brilatro.android.view.activity.Screens;
import com.brilatro.android.wrapper.SecurePreferencesWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gateway.GatewayServer;

/**
 * The Recorder against the gateway stand-in: the server entered in the settings, the sync that
 * follows, and a recording sent through CommunicationService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Brilatro.class, shadows = { AudioDevice.Recorder.class, AudioDevice.Output.class })
public class RecorderServerTest {

    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        RecorderHost.setUpDevice();
        gateway = GatewayServer.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
        Globals.UPLOAD_CHUNK_SIZE = 64000;
    }

    /** Runs the next CommunicationService start the app asked for, as Android would. */
    private static void runService(String action) {
        Intent intent;
        do {
            intent = shadowOf(RecorderHost.app()).getNextStartedService();
        } while (!action.equals(intent.getAction()));
        Robolectric.buildService(CommunicationService.class, intent).create().startCommand(0, 1);
    }

    /** The texts of the work list's task rows, one string a row. */
    private static List<String> workList(BrilaTroRecorderActivity a) {
        ListView list = a.findViewById(R.id.worklist_listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof TaskData) {
                View row = list.getAdapter().getView(i, null, list);
                rows.add(((TextView) row.findViewById(R.id.recli_title)).getText() + " | "
                        + ((TextView) row.findViewById(R.id.recli_status)).getText() + " | "
                        + ((TextView) row.findViewById(R.id.recli_priority)).getText());
            }
        }
        return rows;
    }

    /** The user enters the stand-in's address and the credentials, shows all tasks, and comes back. */
    private BrilaTroRecorderActivity enterServer(String password) {
        ActivityController<BrilaTroRecorderActivity> rc = RecorderHost.start();
        BrilaTroRecorderActivity a = rc.get();
        click(a, R.id.worklist_toolbar_settings);
        Intent toSettings = shadowOf(a).getNextStartedActivityForResult().intent;
        rc.pause().stop();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup().get();
        enter(settings, "commHost", gateway.host());
        enter(settings, "commPort", Integer.toString(gateway.port()));
        clickPreference(settings, "commSecure");
        enter(settings, "commEmail", "author@example.com");
        enter(settings, "commPassword", password);
        clickPreference(settings, "optShowAll");
        shadowOf(a).receiveResult(toSettings, Activity.RESULT_OK, null);
        rc.restart().resume();
        return a;
    }

    private static String dialogText() {
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown != null && shown.isShowing() ? Screens.texts(shown.getWindow().getDecorView()) : "";
    }

    @Test
    public void serverEnteredInTheSettingsIsSyncedIntoTheWorkList() throws Exception {
        BrilaTroRecorderActivity a = enterServer("secret");

        // version, then priorities, status, workflows and settings
        SecurePreferencesWrapper prefs = RecorderHost.prefs();
        waitFor("the sync", () -> prefs.contains("whitelist") && !CommunicationService._isSyncing);
        assertEquals("5.2c516", prefs.getString("gwVersion", null));
        List<String> priorities = new ArrayList<>();
        for (Priority p : a.getController().getDbController().GetAllPriorities(null)) {
            priorities.add(p.GetName());
        }
        assertEquals(Arrays.asList("Urgent", "Normal", "Low"), priorities);
        assertEquals(3, prefs.getInt("workflowNumber", 0));
        assertEquals("Letters", prefs.getString("workflow.0.f3a1c2d4-5e6f-4a7b-8c9d-0e1f2a3b4c51", null));
        assertEquals(new java.util.HashSet<>(Arrays.asList("pdf", "jpg", "jpeg", "png", "txt", "docx")),
                a.getController().getWhiteList());
        assertTrue(prefs.getBoolean("optEnableHigherQualityAudio", false));

        // the server's tasks with their status and priority
        assertEquals(Arrays.asList("Clinic letter | Pending | Normal", "Monthly report | Complete | Urgent"), workList(a));
    }

    /** The gateway refuses the password: its Error header is shown, and the sync stops. */
    @Test
    public void refusedCredentialsShowTheServersMessage() throws Exception {
        BrilaTroRecorderActivity a = enterServer("wrong");
        waitFor("the message", () -> dialogText().contains("Invalid user name or password"));
        assertFalse(CommunicationService._isSyncing);
        assertFalse(RecorderHost.prefs().contains("workflowNumber"));
        assertEquals(Arrays.asList(), workList(a));
    }

    /**
     * A gateway that takes AMR only, and chunks of 1000 bytes, so that a short recording goes in
     * several: FileUpload.aspx gets them in turn (start, continue..., complete) and puts the
     * recording together.
     */
    @Test
    public void recordingSentInChunksArrivesWholeAndTheWorkListShowsItSent() throws Exception {
        gateway.data().setAudioTypes("AMR");
        BrilaTroRecorderActivity a = startSynced();

        // record, give the task a title and send it
        MainController c = a.getController();
        click(a, R.id.title_new_button);
        TaskData task = c._currentTaskData;
        record(a, 1500);
        File amr = task.getFile();
        assertTrue(amr.getName().endsWith(".amr"));
        assertTrue("bytes: " + amr.length(), amr.length() > Globals.UPLOAD_CHUNK_SIZE);
        click(a, R.id.rec_toolbar_send);
        ((TextView) a.findViewById(R.id.td_title)).setText("Ward round");
        click(a, R.id.td_toolbar_send);
        runService(Globals.ACTION_UPLOAD);
        waitFor("the upload", () -> !CommunicationService._isUploading);

        String guid = task._ID.toString();
        assertArrayEquals(Files.readAllBytes(amr.toPath()), gateway.data().file(guid, "audio"));
        assertEquals("Sent", gateway.data().stateName(guid));
        assertEquals(Uploadable.Status.Sent, c.getDbController().loadTask(null, task._localID).getStatus());
        assertEquals(Arrays.asList("Ward round | Sent | Normal"), workList(a));
    }

    /** A configured server, chunks of 1000 bytes, and the start's sync through the service. */
    /** The recording's WAV stream, read with reads of that size. */
    private static java.io.ByteArrayOutputStream wav(TaskData task, int readSize) throws Exception {
        AudioStream audio = new AudioStream();
        audio.openStream(task.getFile().getName());
        java.io.ByteArrayOutputStream read = new java.io.ByteArrayOutputStream();
        try (ExternalAudioStream wav = new ExternalAudioStream(audio)) {
            byte[] buffer = new byte[readSize];
            for (int n; (n = wav.read(buffer, 0, buffer.length)) > -1; ) {
                read.write(buffer, 0, n);
            }
        }
        return read;
    }

    private BrilaTroRecorderActivity startSynced() throws Exception {
        SecurePreferencesWrapper prefs = RecorderHost.prefs();
        prefs.putString("commHost", gateway.host());
        prefs.putString("commPort", Integer.toString(gateway.port()));
        prefs.putBoolean("commSecure", false);
        prefs.putString("commEmail", "author@example.com");
        prefs.putString("commPassword", "secret");
        Globals.UPLOAD_CHUNK_SIZE = 1000;

        // the start syncs through the service: workflows and settings arrive
        BrilaTroRecorderActivity a = RecorderHost.start().get();
        runService(Globals.ACTION_UPLOAD_AND_SYNC);
        waitFor("the sync", () -> prefs.contains("whitelist") && !CommunicationService._isSyncing);
        return a;
    }

    /**
     * The gateway takes Opus, so the recording is Opus. An insert and an overwrite at its start
     * leave every take in the ".data" file, which is then longer than what goes: the WAV header and
     * the audio as the edits lay it out. Sent in chunks of 1000 bytes, that stream arrives whole,
     * the gateway reads it back to the recording's length, and the task ends Sent.
     */
    @Test
    public void editedOpusRecordingSentInChunksArrivesWhole() throws Exception {
        BrilaTroRecorderActivity a = startSynced();
        MainController c = a.getController();
        click(a, R.id.title_new_button);
        TaskData task = c._currentTaskData;
        assertEquals(com.brilatro.android.audioengine.Globals.AudioEngineType.OPUS, task.getAudioEngineType());
        record(a, 2000);
        click(a, R.id.rec_toolbar_insert);
        rewind(a, c);
        record(a, 1200);
        click(a, R.id.rec_toolbar_insert);
        rewind(a, c);
        record(a, 1200);
        long millis = c.getMediaRecorderIface().getState()._durationMillis;

        // the stream the upload reads, as it reads it
        java.io.ByteArrayOutputStream sent = wav(task, 1000);
        // read in pieces shorter than its header, it is the same stream
        assertArrayEquals(sent.toByteArray(), wav(task, 20).toByteArray());
        assertEquals(56 + millis * 3, sent.size());
        assertTrue(task.getFile().length() + " > " + (sent.size() - 56), task.getFile().length() > sent.size() - 56);
        assertTrue(sent.size() > 3 * Globals.UPLOAD_CHUNK_SIZE);

        click(a, R.id.rec_toolbar_send);
        click(a, R.id.td_toolbar_send);
        runService(Globals.ACTION_UPLOAD);
        waitFor("the upload", () -> !CommunicationService._isUploading);
        String guid = task._ID.toString();
        assertArrayEquals(sent.toByteArray(), gateway.data().file(guid, "audio"));
        assertEquals(millis, gateway.data().opusAudioMillis(guid));
        assertEquals("Sent", gateway.data().stateName(guid));
        assertEquals(Uploadable.Status.Sent, c.getDbController().loadTask(null, task._localID).getStatus());
    }
}
