package support;

import com.brilatro.android.audioengine.opus.utils.OpusWavHeader;

/**
 * The Opus bitrate at the level now set in AudioSettings, the one the encoder writes and the WAV
 * header gives.
 */
public class BitrateSource {

    public int getBitrate() {
        return new OpusWavHeader().getBitRate();
    }
}
