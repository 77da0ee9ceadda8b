package support;

import com.brilatro.android.audioengine.AudioEngineTypes;
import com.brilatro.android.audioengine.Globals;
import com.brilatro.android.audioengine.opus.utils.OpusAudioParams;

/**
 * OpusAudioEngine's audio settings: the process-wide sample rate and level (OpusAudioParams) that
 * the Opus recorder, player and WAV header read.
 */
public class AudioSettings {
    private static final AudioSettings instance = new AudioSettings();

    public static AudioSettings getInstance() {
        return instance;
    }

    public void setSampleRate(int sampleRate) {
        OpusAudioParams.getInstance().setSampleRate(sampleRate);
    }

    public int getSampleRate() {
        return OpusAudioParams.getInstance().getSampleRate();
    }

    public void setQuality(AudioEngineTypes.Quality quality) {
        OpusAudioParams.getInstance().setAudioLevel(Globals.AudioLevel.valueOf(quality.name()));
    }
}
