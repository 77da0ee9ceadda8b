package app.audio;

import com.brilatro.android.audio.service.AudioService;
import com.brilatro.android.audioengine.AudioEngineTypes;

/**
 * The audio engine's state listener: hands each engine state change on to the service.
 */
public class SecondComponent implements AudioEngineTypes.StateListener {
    private final AudioService audioService;

    public SecondComponent(AudioService audioService) {
        this.audioService = audioService;
    }

    @Override
    public void onStateChanged(AudioEngineTypes.State state, AudioEngineTypes.State oldState) {
        audioService.onEngineStateChanged(state);
    }
}
