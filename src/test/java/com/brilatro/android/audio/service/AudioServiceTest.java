package com.brilatro.android.audio.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.brilatro.android.host.AudioDevice;
import com.brilatro.android.presenter.RecordingOptions;
import com.brilatro.android.view.activity.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = { AudioDevice.Recorder.class, AudioDevice.Output.class, AudioDevice.Speaker.class })
public class AudioServiceTest {

    /** The app's own receiver of the broadcast (from the manifest) needs the app's Application, not this test's: it is left out. */
    @org.junit.Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        for (org.robolectric.shadows.ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.broadcastReceiver instanceof com.brilatro.android.receiver.RecordingCompletedReceiver) {
                app.unregisterReceiver(receiver.broadcastReceiver);
            }
        }
    }

    /** Bound and driven as TaskPresenter does: initialize with the task's file, record, stop; then a take inserted at the end. */
    @Test
    public void recordsTheTaskFileThroughTheEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioDevice.install();
        File dir = new File(app.getFilesDir(), "audio");
        dir.mkdirs();
        String source = new File(dir, "17122026_044400").getPath();
        List<Intent> broadcasts = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.brilatro.android.audio.RECORDING_COMPLETED"), Context.RECEIVER_NOT_EXPORTED);

        AudioService service = bind(app);
        List<String> changes = new ArrayList<>();
        service.setStateListener((newState, oldState) -> changes.add(oldState + ">" + newState));
        assertEquals(0, service.getAudioState().getCode());

        Intent init = new Intent(app, AudioService.class);
        UUID taskId = UUID.randomUUID();
        init.putExtra("recording_details", new RecordingOptions.Builder()
                .setTaskId(taskId).setModifiedBy(source).setEncoder(0));
        init.putExtra("bluetooth_sco_status", false);
        service.initialize(init);
        assertEquals(1, service.getAudioState().getCode());
        assertEquals(0L, service.getProgress()[1]);

        AudioDevice.takeMark = 1;
        service.startRecording(new Intent(app, AudioService.class).putExtra("notification_title", "Task"));
        assertEquals(2, service.getAudioState().getCode());
        recordFor(service, 600);
        service.stopRecording();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, service.getAudioState().getCode());
        assertEquals(1, broadcasts.size());
        // It names the task and the length recorded, for RecordingCompletedReceiver.
        assertEquals(taskId, broadcasts.get(0).getSerializableExtra("id"));
        assertEquals(service.getProgress()[1], broadcasts.get(0).getLongExtra("audio_length", 0), 100);

        File file = new File(source + ".amr");
        int first = frames(file);
        assertTrue("frames " + first, first > 40);
        assertTrue(service.getProgress()[1] >= 1000);

        AudioDevice.takeMark = 2;
        service.startRecording(new Intent(app, AudioService.class).putExtra("audio_insert_mode", true));
        recordFor(service, 300);
        service.stopRecording();
        shadowOf(Looper.getMainLooper()).idle();
        // After each take the engine reloads the file: SEEKING (4) until its seek completes; a take into
        // an existing file is merged while PROCESSING (6).
        assertEquals("[0>1, 1>2, 2>1, 1>4, 4>1, 1>2, 2>6, 6>1, 1>4, 4>1]", changes.toString());
        assertFalse(new File(source + "_tmp.amr").exists());

        // The first take stays whole, the insert lies between two silent frames.
        byte[] bytes = Files.readAllBytes(file.toPath());
        int[] count = new int[3];
        for (int i = 0; i < frames(file); i++) {
            count[bytes[AudioDevice.AMR_HEADER_BYTES + i * AudioDevice.AMR_FRAME_BYTES + 1]]++;
        }
        assertEquals(first, count[1]);
        assertEquals(2, count[0]);
        assertTrue(count[2] > 10);
    }

    private static AudioService bind(Application app) {
        Intent bind = new Intent(app, AudioService.class);
        return ((AudioService.ServiceBinder) Robolectric.buildService(AudioService.class, bind)
                .create().get().onBind(bind)).getService();
    }

    /**
     * An Opus task (encoder 1): a take ended by the pause, a second one after it, an insert and an
     * overwrite at the start, then played back. The senders read it as the WAV header, then the
     * takes in the order the edits put them.
     */
    @Test
    public void recordsAnOpusTaskWithPauseInsertAndOverwriteAndPlaysItBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioDevice.install();
        String source = new File(app.getFilesDir(), "18122026_101500").getPath();
        AudioService service = bind(app);
        Intent init = new Intent(app, AudioService.class);
        init.putExtra("recording_details", new RecordingOptions.Builder()
                .setTaskId(UUID.randomUUID()).setModifiedBy(source).setEncoder(1));
        service.initialize(init);
        assertEquals(1, service.getAudioState().getCode());
        File data = new File(source + ".data");

        long first = take(service, data, false, 1000);
        long second = take(service, data, false, 500);
        // 24 kbit/s: 60 bytes a 20 ms packet, 3 bytes a ms
        assertEquals(0, (first + second) % 60);
        assertEquals((first + second) / 3, service.getProgress()[1]);
        service.seek(0);
        long inserted = take(service, data, true, 900);
        service.seek(0);
        long overwrite = take(service, data, false, 300);
        assertTrue(overwrite + " < " + inserted, overwrite < inserted);
        long total = first + second + inserted;
        assertEquals(total / 3, service.getProgress()[1]);
        assertEquals(overwrite / 3, service.getProgress()[0]);

        byte[] file = Files.readAllBytes(data.toPath());
        byte[] sent;
        try (java.io.InputStream in = new app.core.AudioFileHelper(app).openStream(data, "Opus")) {
            sent = in.readAllBytes();
        }
        java.io.ByteArrayOutputStream expected = new java.io.ByteArrayOutputStream();
        expected.write(file, (int) total, (int) overwrite);
        expected.write(file, (int) (first + second + overwrite), (int) (inserted - overwrite));
        expected.write(file, 0, (int) (first + second));
        assertEquals(56 + total, sent.length);
        assertArrayEquals(expected.toByteArray(), java.util.Arrays.copyOfRange(sent, 56, sent.length));

        // played from the start: every packet reaches the speaker as 960 samples of the tone
        service.seek(0);
        service.play(new Intent(app, AudioService.class));
        assertEquals(3, service.getAudioState().getCode());
        Screens.await("played to the end", () -> service.getAudioState().getCode() == 1);
        assertEquals(1, service.getAudioState().getCode());
        assertEquals(total / 60 * 960, AudioDevice.samplesPlayed);
        assertTrue("peak " + AudioDevice.peakPlayed, AudioDevice.peakPlayed > 2000);
        assertEquals(total / 3, service.getProgress()[0]);
    }

    /** A take of about this long, ended by the notification's pause; the bytes it added to the file. */
    private static long take(AudioService service, File data, boolean insert, long millis) throws Exception {
        long before = data.length();
        service.startRecording(new Intent().putExtra("audio_insert_mode", insert));
        assertEquals(2, service.getAudioState().getCode());
        recordFor(service, millis);
        service.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, service.getAudioState().getCode());
        return data.length() - before;
    }

    /** Lets the take run until the service's position shows this much recorded since now. */
    private static void recordFor(AudioService service, long millis) throws InterruptedException {
        long from = service.getProgress()[0];
        Screens.await(millis + " ms recorded", () -> service.getProgress()[0] - from >= millis);
    }

    private static int frames(File amr) {
        return (int) ((amr.length() - AudioDevice.AMR_HEADER_BYTES) / AudioDevice.AMR_FRAME_BYTES);
    }
}
