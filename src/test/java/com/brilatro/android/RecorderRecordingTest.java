package com.brilatro.android;

import static com.brilatro.android.RecorderHost.click;
import static com.brilatro.android.RecorderHost.clickPreference;
import static com.brilatro.android.RecorderHost.record;
import static com.brilatro.android.RecorderHost.rewind;
import static com.brilatro.android.RecorderHost.start;
import static com.brilatro.android.RecorderHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.content.DialogInterface;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brilatro.android.audioengine.Globals;
import com.brilatro.android.audioengine.audioFile.utils.Constants;
import com.brilatro.android.controller.MainController;
import com.brilatro.android.host.AudioDevice;
import com.brilatro.android.model.TaskData;
import com.brilatro.android.model.Uploadable;
import com.brilatro.android.view.activity.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
@Config(application = Brilatro.class, shadows = { AudioDevice.Recorder.class, AudioDevice.Output.class, AudioDevice.Speaker.class })
public class RecorderRecordingTest {

    @Before
    public void setUp() throws Exception {
        RecorderHost.setUpDevice();
    }

    private static int frames(File amr) {
        return (int) ((amr.length() - AudioDevice.AMR_HEADER_BYTES) / AudioDevice.AMR_FRAME_BYTES);
    }

    /** Payload byte of frame i (0-based) of an AMR file. */
    private static int mark(File amr, int i) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(amr, "r")) {
            f.seek(AudioDevice.AMR_HEADER_BYTES + (long) i * AudioDevice.AMR_FRAME_BYTES + 1);
            return f.read();
        }
    }

    @Test
    public void amrRecordingIsMadePlayedAndExtendedByInsertAndOverwrite() throws Exception {
        BrilaTroRecorderActivity a = start().get();
        MainController c = a.getController();

        click(a, R.id.title_new_button);
        assertTrue(a.checkView(R.layout.recorder));
        TaskData task = c._currentTaskData;
        assertEquals(Globals.AudioEngineType.LEGACY, task.getAudioEngineType());

        // first take: becomes the recording, the task turns Unsent and gets its length
        record(a, 600);
        File amr = task.getFile();
        assertTrue(amr.getName().endsWith(".amr"));
        int first = frames(amr);
        assertTrue("frames: " + first, first >= 25);
        assertEquals(Uploadable.Status.Unsent, task.getStatus());
        assertEquals(AudioDevice.amrDurationMillis(amr.length()), c.getMediaRecorderIface().getState()._durationMillis);

        // play from the start to the end
        rewind(a, c);
        click(a, R.id.rec_play_button);
        waitFor("playing", () -> a.findViewById(R.id.rec_play_button).isSelected());
        // The media player plays on the main looper's clock: it runs on in steps until the end.
        Screens.await("played to the end", () -> !a.findViewById(R.id.rec_play_button).isSelected()
                && c.getMediaRecorderIface().getState()._currentPosMillis == first * 20);

        // insert a second take at the start: nothing of the first is lost
        click(a, R.id.rec_toolbar_insert);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rec_insert_text).getVisibility());
        rewind(a, c);
        AudioDevice.takeMark = 2;
        record(a, 300);
        int inserted = frames(amr) - first - 2; // two silent frames frame the insert
        assertTrue("inserted: " + inserted, inserted >= 10);
        assertEquals(2, mark(amr, 1));
        assertEquals(1, mark(amr, inserted + 2));
        assertEquals(1, mark(amr, frames(amr) - 1));

        // overwrite the start with a third take: the length stays, bar the two silent frames
        click(a, R.id.rec_toolbar_insert);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rec_insert_text).getVisibility());
        int before = frames(amr);
        rewind(a, c);
        AudioDevice.takeMark = 3;
        record(a, 300);
        assertEquals(before + 2, frames(amr));
        assertEquals(3, mark(amr, 1));
        assertEquals(1, mark(amr, frames(amr) - 1));

        // the work list shows the task with its length
        a.home();
        RecorderHost.idle();
        assertFalse(a.checkView(R.layout.recorder));
        TaskData stored = c.getDbController().loadTask(null, task._localID);
        assertEquals(Uploadable.Status.Unsent, stored.getStatus());
        assertEquals(frames(amr) * 20, stored._length);
    }

    @Test
    public void higherQualityOnRecordsOpusThatPlaysBackAndIsSent() throws Exception {
        // a configured server (nobody answers on its port), whose last settings sync allowed Opus
        RecorderHost.configureServer();
        RecorderHost.prefs().putBoolean("optEnableHigherQualityAudio", true);
        ActivityController<BrilaTroRecorderActivity> rc = start();
        BrilaTroRecorderActivity a = rc.get();
        MainController c = a.getController();

        // the user turns on higher quality audio in the settings and comes back
        click(a, R.id.worklist_toolbar_settings);
        Intent toSettings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), toSettings.getComponent().getClassName());
        rc.pause().stop();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup().get();
        clickPreference(settings, "optUseHigherQualityAudio");
        assertTrue(RecorderHost.prefs().getBoolean("optUserActionOnUseHigherQualityAudio", false));
        shadowOf(a).receiveResult(toSettings, Activity.RESULT_OK, null);
        rc.restart().resume();
        RecorderHost.idle();

        click(a, R.id.title_new_button);
        TaskData task = c._currentTaskData;
        assertEquals(Globals.AudioEngineType.OPUS, task.getAudioEngineType());
        record(a, 2500);
        File data = task.getFile();
        assertTrue(data.getName().endsWith(".data"));
        // 24 kbit/s: 60 bytes per 20 ms frame; takes under 800 bytes are dropped. (The pure-Java encoder
        // is slower than real time on a cold JVM, so fewer frames than seconds recorded can come out.)
        assertTrue("bytes: " + data.length(), data.length() >= 800 && data.length() % 60 == 0);
        assertTrue(new File(data.getParentFile(), data.getName().replace(".data", ".trans")).exists());
        assertEquals(Uploadable.Status.Unsent, task.getStatus());
        long millis = data.length() / 3;
        assertEquals(millis, c.getMediaRecorderIface().getState()._durationMillis);

        // played back through the decoder: every frame reaches the speaker as 960 samples of the tone
        rewind(a, c);
        click(a, R.id.rec_play_button);
        waitFor("played to the end", () -> c.getMediaRecorderIface().getState()._currentPosMillis == millis
                && a.findViewById(R.id.rec_start_button).isEnabled());
        assertEquals(data.length() / 60 * 960, AudioDevice.samplesPlayed);
        assertTrue("peak " + AudioDevice.peakPlayed, AudioDevice.peakPlayed > 2000);

        // an insert at the start adds to the stream and keeps the first take after it
        click(a, R.id.rec_toolbar_insert);
        rewind(a, c);
        record(a, 1500);
        long total = c.getMediaRecorderIface().getState()._durationMillis;
        assertTrue("total " + total, total >= millis + 800 / 3);

        // send: the details screen queues the task and starts the upload
        click(a, R.id.rec_toolbar_send);
        assertTrue(a.checkView(R.layout.task_details));
        click(a, R.id.td_toolbar_send);
        assertTrue(a.checkView(R.layout.worklist));
        assertEquals(Uploadable.Status.Send, c.getDbController().loadTask(null, task._localID).getStatus());
        Intent upload = shadowOf(RecorderHost.app()).getNextStartedService();
        while (upload != null && !Globals.class.getName().isEmpty() && !"com.brilatro.android.ACTION_UPLOAD".equals(upload.getAction())) {
            upload = shadowOf(RecorderHost.app()).getNextStartedService();
        }
        assertEquals(CommunicationService.class.getName(), upload.getComponent().getClassName());
        assertEquals(task._localID, upload.getLongExtra("taskID", -1));
    }

    /** The row showing this file, as the list would show it. */
    static View fileRow(BrilaTroRecorderActivity a, int listId, String name) {
        ListView list = a.findViewById(listId);
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((File) adapter.getItem(i)).getName().equals(name)) {
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no file " + name);
    }

    static void tapFile(BrilaTroRecorderActivity a, int listId, String name) {
        fileRow(a, listId, name).performClick();
        RecorderHost.idle();
    }

    /**
     * Camera: the camera permission is asked for first; the camera app gets an address of the app's
     * file provider, writes its photo through it, and the photo is attached to the task.
     */
    @Test
    public void aPhotoTakenWithTheCameraIsAttached() throws Exception {
        BrilaTroRecorderActivity a = start().get();
        MainController c = a.getController();
        click(a, R.id.title_new_button);
        TaskData task = c._currentTaskData;
        record(a, 300);
        click(a, R.id.rec_toolbar_camera);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RecorderHost.app()).grantPermissions(android.Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { 0 });

        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        Intent capture = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        android.net.Uri photo = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("com.brilatro.android.fileprovider", photo.getAuthority());
        // The provider serves the Recorder's capture file there; the camera app writes its photo to it
        // (written here to the file: Robolectric cannot close a provider's file descriptor on this JDK).
        try (android.database.Cursor named = a.getContentResolver().query(photo, null, null, null, null)) {
            assertTrue(named.moveToFirst());
            assertEquals("tmpCaptureFile", named.getString(named.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
        }
        try (java.io.OutputStream out = new java.io.FileOutputStream(new File(com.brilatro.android.util.DiskUtil.baseDirFile, "tmpCaptureFile"))) {
            android.graphics.Bitmap.createBitmap(800, 600, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        waitFor("the photo attached", () -> c.getDbController().loadTask(null, task._localID).getAttachments().size() == 1);
    }

    @Test
    public void fileIsAttachedListedAndDeletedThenTheTaskIsDeleted() throws Exception {
        // a settings sync allowed .txt attachments
        RecorderHost.prefs().putString("whitelist", "txt,pdf,");
        File brief = new File(Constants.ROOT_DIR, "brief.pdf");
        java.nio.file.Files.write(brief.toPath(), "Notes for the typist".getBytes("UTF-8"));
        BrilaTroRecorderActivity a = start().get();
        MainController c = a.getController();
        click(a, R.id.title_new_button);
        TaskData task = c._currentTaskData;
        record(a, 300);

        // attach: gallery, pick the file, Attach
        click(a, R.id.rec_toolbar_gallery);
        assertTrue(a.checkView(R.layout.filelist));
        tapFile(a, R.id.fl_listview, "brief.pdf");
        assertEquals(a.getString(R.string.attach_num, 1), ((TextView) a.findViewById(R.id.fl_toolbar_attach)).getText());
        click(a, R.id.fl_toolbar_attach);
        waitFor("back on the recorder", () -> a.checkView(R.layout.recorder));
        File copy = new File(task.getAttachmentsDirectory(), "brief.pdf");
        assertTrue(copy.exists());
        assertEquals("1", ((TextView) a.findViewById(R.id.rec_attach_text)).getText().toString());
        assertEquals(1, c.getDbController().loadTask(null, task._localID).getAttachments().size());

        // the attachments list opens a file on a long press and deletes the selected file
        click(a, R.id.rec_attach_icon);
        assertTrue(a.checkView(R.layout.attachments));
        fileRow(a, R.id.att_listview, "brief.pdf").performLongClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        tapFile(a, R.id.att_listview, "brief.pdf");
        click(a, R.id.att_toolbar_del);
        assertTrue(a.checkView(R.layout.recorder));
        assertFalse(copy.exists());
        assertEquals(0, c.getDbController().loadTask(null, task._localID).getAttachments().size());
        assertTrue(brief.exists());

        // delete the task: confirm, and its recording and record are gone
        File amr = task.getFile();
        assertTrue(amr.exists());
        click(a, R.id.rec_toolbar_del);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecorderHost.idle();
        assertEquals(R.layout.worklist, (int) a._currentViewResourceID);
        assertFalse(amr.exists());
        assertEquals(null, c.getDbController().loadTask(null, task._localID));
    }
}
