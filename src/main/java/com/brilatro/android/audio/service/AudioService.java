/*
 * Hands itself to bound clients through the binder, and its methods drive the engine owned by the
 * injected session. initialize must run first, because it opens the engine and records the task id
 * used in the completion broadcast. startRecording, stopRecording, play and seek assume an engine
 * is open. Engine state flows through onEngineStateChanged into the state store. The foreground
 * notification goes up on record or play and comes down on stop, pause, error or the destroy
 * action.
 */
package com.brilatro.android.audio.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.brilatro.android.audioengine.AudioEngine;
import com.brilatro.android.audioengine.AudioEngineTypes;
import com.brilatro.android.presenter.AudioStates;
import com.brilatro.android.presenter.RecordingOptions;

import app.audio.AudioState;
import app.audio.SecondComponent;
import app.audio.inject.AudioServiceInjectorImpl;
import app.components.FirstComponent;
import app.factory.ComponentFactory;

/**
 * Records and plays a task's audio for TaskPresenter, which binds it and calls it directly, and
 * takes the actions "pause_action" and "destroy_service" as start intents. While recording or
 * playing it runs in the foreground with a notification made from the intent's extras; the end of
 * a recording is broadcast as RECORDING_COMPLETED, with the task's id and its audio length.
 */
public class AudioService extends Service {
    /**
     * stopRecording sends this action, and setPackage limits the broadcast to this app's own
     * receivers.
     */
    public static final String RECORDING_COMPLETED = "com.brilatro.android.audio.RECORDING_COMPLETED";
    static final String CHANNEL_ID = "brilatro_audio_01";
    /**
     * Every notification uses this one id, so each startForeground call replaces the previous
     * notification instead of adding another.
     */
    static final int NOTIFICATION_ID = 3001;

    /** Gives the activity the notification opens. */
    public interface NotificationIntentProvider {
        Intent getNotificationIntent();
    }

    public class ServiceBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }

    /**
     * Filled by the injector in onCreate. audioState is the listener given to each newly opened
     * engine.
     */
    FirstComponent audioSession;
    AudioState audioStateStore;
    SecondComponent audioState;

    private final IBinder binder = new ServiceBinder();
    private NotificationIntentProvider notificationListener;
    private String title;
    /** The task whose recording is open (initialize's "recording_details"). */
    private java.util.UUID taskId;

    @Override
    public void onCreate() {
        super.onCreate();
        // The system calls onCreate before any bind or start command, so the injected fields are
        // in place before the other methods use them.
        AudioServiceInjectorImpl.builder().withAudioModule(new ComponentFactory(this)).build().inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or any action other than the two below, falls through and does nothing.
        String action = intent == null ? null : intent.getAction();
        if ("destroy_service".equals(action)) {
            stopForeground(true);
            stopSelf();
        } else if ("pause_action".equals(action)) {
            // Any exception from pause is dropped, so a tap on the notification action does not
            // propagate out of onStartCommand.
            try {
                pause();
            } catch (Exception ignored) {
            }
        }
        // START_NOT_STICKY stops the system from restarting the service after it is killed, so an
        // interrupted take is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        audioSession.close();
        super.onDestroy();
    }

    /** Opens the engine for the task in the "recording_details" extra, unless it is already open. */
    public void initialize(Intent intent) throws Exception {
        // The extra must be a RecordingOptions.Builder. Another type throws ClassCastException,
        // and a missing extra makes getTaskId throw NullPointerException, and either goes to the
        // caller.
        RecordingOptions.Builder options = (RecordingOptions.Builder) intent.getSerializableExtra("recording_details");
        taskId = options.getTaskId();
        // If the session already has an engine open for options.getModifiedBy(), that engine and
        // its listener are kept. Only the task id, Bluetooth SCO and the reported state are
        // refreshed.
        if (!audioSession.isOpen(options.getModifiedBy())) {
            AudioEngine engine = audioSession.open(this, options);
            engine.setStateListener(audioState);
        }
        audioSession.getEngine().setBluetoothSco(intent.getBooleanExtra("bluetooth_sco_status", false));
        // Reporting the current state at once lets a screen that binds in the middle of a take
        // show that state without waiting for a change.
        onEngineStateChanged(audioSession.getEngine().getState().state);
    }

    /** {position, duration} in ms; zeros without an engine. */
    public long[] getProgress() {
        AudioEngine engine = audioSession.getEngine();
        if (engine == null) {
            return new long[]{0L, 0L};
        }
        // Example: 5 s into a 12 s take gives {5000, 12000}.
        return new long[]{engine.getPosition(), engine.getDuration()};
    }

    public void startRecording(Intent intent) throws Exception {
        AudioEngine engine = audioSession.getEngine();
        // The mode is written into the engine state before record starts, and a missing extra
        // means OVERWRITE.
        engine.getState().saveMode = intent.getBooleanExtra("audio_insert_mode", false)
                ? AudioEngineTypes.SaveMode.INSERT : AudioEngineTypes.SaveMode.OVERWRITE;
        // The notification goes up first, so the service is already in the foreground when
        // recording begins.
        showNotification(intent);
        engine.record(false);
    }

    public void stopRecording() throws Exception {
        // The broadcast is sent from onFinished, after the engine has stopped, and uses the task
        // id from the most recent initialize.
        audioSession.getEngine().stop(false, new AudioEngineTypes.Callback() {
            @Override
            public void onFinished() {
                // RecordingCompletedReceiver stores the task's audio length (ms) from these extras.
                sendBroadcast(new Intent(RECORDING_COMPLETED).setPackage(getPackageName())
                        .putExtra("id", taskId).putExtra("audio_length", audioSession.getEngine().getDuration()));
            }
        });
        // The notification is removed immediately, without waiting for onFinished.
        stopForeground(true);
    }

    public void pause() throws Exception {
        // From the notification's pause this also ends a take, so the recording is completed.
        AudioEngine engine = audioSession.getEngine();
        if (engine != null && engine.getState().state == AudioEngineTypes.State.RECORDING) {
            stopRecording();
        } else if (engine != null && engine.getState().state == AudioEngineTypes.State.PLAYING) {
            // Playback stops with no callback, so nothing is broadcast. In any other state, or
            // with no engine, only the foreground is dropped.
            engine.stop(false, null);
        }
        stopForeground(true);
    }

    public void play(Intent intent) throws Exception {
        showNotification(intent);
        audioSession.getEngine().play();
    }

    public void seek(int positionInMs) {
        audioSession.getEngine().seek(positionInMs);
    }

    /**
     * AudioManager's microphone mute applies to the whole device, not just this engine.
     */
    public void setMuted(boolean muted) {
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setMicrophoneMute(muted);
    }

    /**
     * A title set here overrides the intent's notification_title for every later notification
     * until it is set again. Passing null falls back to the extra.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setStateListener(AudioStates.OnStateChangedListener listener) {
        audioStateStore.setListener(listener);
    }

    public void setNotificationListener(NotificationIntentProvider listener) {
        notificationListener = listener;
    }

    public AudioStates.State getAudioState() {
        return audioStateStore.getState();
    }

    /** Called by the engine's listener; the store tells the presenter. */
    public void onEngineStateChanged(AudioEngineTypes.State state) {
        // Only STOPPED and ERROR end the foreground, and every state is translated by
        // AudioStates.State.of before it is stored.
        if (state == AudioEngineTypes.State.STOPPED || state == AudioEngineTypes.State.ERROR) {
            stopForeground(true);
        }
        audioStateStore.setState(AudioStates.State.of(state));
    }

    private void showNotification(Intent intent) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8.0 (API 26). Re-creating the same channel id
        // on each notification keeps the importance it was first given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_LOW));
        }
        // With no notification_icon extra, the icon falls back to the platform's speak-now
        // drawable.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(intent.getIntExtra("notification_icon", android.R.drawable.ic_btn_speak_now))
                .setContentTitle(title != null ? title : intent.getStringExtra("notification_title"))
                .setContentText(intent.getStringExtra("notification_detail"))
                .setOngoing(true);
        if (notificationListener != null) {
            // The pause button reaches the screen, which hands "pause_action" back to this service.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            builder.setContentIntent(PendingIntent.getActivity(this, 0, notificationListener.getNotificationIntent(), flags));
            builder.addAction(0, intent.getStringExtra("notification_pause"), PendingIntent.getActivity(this, 1,
                    notificationListener.getNotificationIntent().setAction("pause_action"), flags));
        }
        Notification notification = builder.build();
        // Reusing NOTIFICATION_ID lets record and play follow each other without stacking
        // notifications.
        startForeground(NOTIFICATION_ID, notification);
    }
}
