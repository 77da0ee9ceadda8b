package com.brilatro.android.audio.service;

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
@Config(application = Application.class, shadows = { AudioDevice.Recorder.class })
public class AudioServiceTest {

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
        // The app's own receiver of the broadcast (from the manifest) needs the app's Application,
        // not this test's: it is left out here.
        for (org.robolectric.shadows.ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.broadcastReceiver instanceof com.brilatro.android.receiver.RecordingCompletedReceiver) {
                app.unregisterReceiver(receiver.broadcastReceiver);
            }
        }
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.brilatro.android.audio.RECORDING_COMPLETED"), Context.RECEIVER_NOT_EXPORTED);

        Intent bind = new Intent(app, AudioService.class);
        AudioService service = ((AudioService.ServiceBinder) Robolectric.buildService(AudioService.class, bind)
                .create().get().onBind(bind)).getService();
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
        Thread.sleep(600);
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
        Thread.sleep(300);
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

    private static int frames(File amr) {
        return (int) ((amr.length() - AudioDevice.AMR_HEADER_BYTES) / AudioDevice.AMR_FRAME_BYTES);
    }
}
