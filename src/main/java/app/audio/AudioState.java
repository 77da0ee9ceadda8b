package app.audio;

import com.brilatro.android.presenter.AudioStates;

/**
 * AudioService's current state and the one listener told of each change; the state starts as
 * NOINIT, before the service has a recording file.
 */
public class AudioState {
    private AudioStates.State state = AudioStates.State.NOINIT;
    private AudioStates.OnStateChangedListener listener;

    public AudioStates.State getState() {
        return state;
    }

    public void setListener(AudioStates.OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setState(AudioStates.State newState) {
        AudioStates.State oldState = state;
        state = newState;
        if (listener != null) {
            listener.onStateChanged(newState.getCode(), oldState.getCode());
        }
    }
}
