package com.brilatro.android.audioengine;

/**
 * Global objects.
 */
public class Globals {

    // -------------------------------------- Constants --------------------------------
    
    // Application Tag for LogCat
    public static String LOG_TAG = "BrilaTroRecorder";

    // The file extension name
    public static final String DOT_AMR = ".amr";
    
    // Opus parameters
    public static final int OPUS_NUMBER_OF_CHANNELS = 1;
    /**
     * Opus settings: 50 frames per second at 960 samples per frame works out to 48000 samples per
     * second.
     */
    public static final int OPUS_FRAMES_PER_SEC = 50;
    public static final int OPUS_FRAME_SIZE = 960;
    public static final int OPUS_AUDIO_ENCODING = 2;
    public static final int OPUS_RECORDER_CHANNEL_CONFIGURATION = 16;
    public static final int OPUS_PLAYER_CHANNEL_CONFIGURATION = 4;

    // -------------------------------------- Public Enums ------------------------------

    // define internal states for an audio engine
    public enum State {
        /**
         * NOINIT is only the initial value; AmrAudioControl sets STOPPED in its constructor.
         */
        NOINIT,
        STOPPED,
        RECORDING,
        PLAYING,
        SEEKING,
        ERROR,
        /**
         * Set while a take is merged into the recording file.
         */
        PROCESSING
    }

    // the type of audio engine
    public enum AudioEngineType {
        LEGACY,
        OPUS
    }

    // defines the recording mode
    public enum RecordingMode {
        OVERWRITE,
        INSERT
    }

    public enum AudioLevel {
        LOW,
        MEDIUM,
        HIGH
    }
    // -------------------------------------- Public Interfaces  --------------------

    // Notify the listener about the state of the audio engine
    public interface AudioEngineStateListener {

        // used to log changes
        public void onStateChanged(State newState, State oldState);

        // used to update the UI
        public void onMessage(String message);
    }

    // Tells the 'caller' that stop has completed
    public interface MediaOperationCompleteListener {
        public void onComplete();
    }

    // -------------------------------------- Public Classes  ------------------------------

    /**
     * Current state and settings of a recorder.
     */
    public static class RecorderState {

        // public states
        public State _state = State.NOINIT;
        /**
         * The object returned by getRecorderState() is live, so changing this mode takes effect at
         * the next stop() and in length calculations.
         */
        public RecordingMode _recordingMode = RecordingMode.OVERWRITE;
        /**
         * All times are milliseconds from the start of the recording file.
         */
        public int _insertPosMillis = 0;
        public int _currentPosMillis = 0;
        public int _durationMillis = 0;
    }
}
