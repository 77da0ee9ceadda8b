/*
 * Declares what an audio engine offers for one recording file: record, play and stop, seeking in
 * milliseconds, position and length queries, volume steps, and a listener told of state changes.
 */
package com.brilatro.android.audioengine;

import com.brilatro.android.audioengine.Globals.AudioEngineStateListener;
import com.brilatro.android.audioengine.Globals.MediaOperationCompleteListener;

public interface IAudioControl {

    public void setup();

    public boolean isUnsentStatus();

    public void setUnsentStatus(boolean unsentStatus);

    public Globals.RecorderState getRecorderState();

    public long getCurrentPosition();

    public long getRecordingLength();

    public void adjustVolume(boolean adjustVolume);

    public void setStateListener(AudioEngineStateListener mrStateListener);

    /**
     * In the AMR implementation, false returns the cached duration, while true reads it from the
     * prepared player or estimates it from the file.
     */
    public long getLength(boolean force);

    public void cleanup();

    public AudioEngineStateListener getStateListener();

    public int record(boolean delayRecording);

    public int play();

    /**
     * When noreload is true, the file is not reloaded after a recording is merged.
     */
    public int stop(boolean noreload, MediaOperationCompleteListener listener);

    public void start();

    public void end();

    public void jumpFwd(int millis);

    public void jumpBack(int millis);

    public void seekTo(int posMillis);
}
