package com.brilatro.android.presenter;

import com.brilatro.android.audioengine.AudioEngineTypes;

/**
 * The states AudioService reports, by code: the code of each is the position of the engine state of
 * the same name (0 not initialized, 1 stopped, 2 recording, 3 playing, 4 seeking, 5 error, 6
 * processing).
 */
public final class AudioStates {

    public enum State {
        NOINIT,
        STOPPED,
        RECORDING,
        PLAYING,
        SEEKING,
        ERROR,
        PROCESSING;

        public int getCode() {
            return ordinal();
        }

        public static State of(AudioEngineTypes.State engineState) {
            return values()[engineState.ordinal()];
        }
    }

    /** Told the new state's code first and the previous one's second. */
    public interface OnStateChangedListener {
        void onStateChanged(int newState, int oldState);
    }

    private AudioStates() {
    }
}
