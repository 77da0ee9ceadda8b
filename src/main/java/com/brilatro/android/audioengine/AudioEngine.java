package com.brilatro.android.audioengine;

/**
 * Times are milliseconds. In LegacyAudioEngine, record, stop and play return -2 without acting
 * while another of them runs; stop returns -1 from states other than recording, playing or
 * stopped; release frees media objects while close does nothing.
 */
public interface AudioEngine {
    /**
     * Get current state of the engine
     * @return current state
     */
    AudioEngineTypes.RecorderState getState();

    /**
     * Set listener of state listener
     * @param listerner The listener object
     */
    void setStateListener(AudioEngineTypes.StateListener listerner);

    /**
     * Start recording
     * @param clearPlaced Whether to start recording one second before the current position
     * @return return zero if operation is normal
     */
    int record(boolean clearPlaced) throws Exception;

    /**
     * Stop the current operation
     *
     * @param background Whether the target file is left unloaded after recording
     * @param callback Callback object
     * @return return zero if operation is normal
     */
    int stop(boolean background, AudioEngineTypes.Callback callback) throws Exception;

    /**
     * Get current duration of target file
     * @return duration in ms
     */
    long getDuration();

    /**
     * Get current position of the playing file
     * @return position in ms
     */
    long getPosition();

    /**
     * Start playing the current file
     * @return return zero is operation is normal
     * @throws Exception
     */
    int play() throws Exception;

    /**
     * Seek the playing position
     * @param positionInMs Position to seek to
     */
    void seek(int positionInMs);

    /**
     * Release any media object
     */
    void release();

    /**
     * Close any system resource
     */
    void close() throws Exception;

    /**
     * Enable bluetooth SCO
     * @param enabled Set-to-true to enable
     */
    void setBluetoothSco(boolean enabled);
}
