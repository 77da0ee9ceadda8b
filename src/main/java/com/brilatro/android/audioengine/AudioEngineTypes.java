/*
 * Shared type definitions for the audio engines. Defines the lifecycle states, the save modes for
 * merging a new take into an existing file, the engine and quality choices, a mutable state
 * record, and the listener and callback interfaces used to report state changes and finished
 * stops.
 */
package com.brilatro.android.audioengine;

/**
 * Audio Engine Type definition class
 * @hide
 */
public class AudioEngineTypes {
    public static String TAG = "ExampleRecorder";

    public enum State {
        NOINIT,
        STOPPED,
        RECORDING,
        PLAYING,
        SEEKING,
        ERROR,
        PROCESSING
    }

    public enum SaveMode {
        OVERWRITE,
        INSERT
    }

    public enum EngineType {
        LEGACY,
        OPUS
    }

    public enum Quality {
        LOW,
        MEDIUM,
        HIGH,
    }

    /**
     * Mutable record that an engine updates in place. Offset, position and duration are in
     * milliseconds and start at zero, with the state starting at NOINIT.
     */
    public static class RecorderState {
        public State state = State.NOINIT;
        public SaveMode saveMode = SaveMode.OVERWRITE;
        public int offset = 0;
        public int position = 0;
        public int duration = 0;
    }

    public interface StateListener {
        void onStateChanged(State state, State oldState);
    }

    public interface Callback {
        void onFinished();
    }

}
