/*
 * Holds the sample rate, 48000 Hz by default, and the audio level, HIGH by default, that the Opus
 * recorder, the player and OpusWavHeader read when they build their objects; getInstance creates
 * the single instance lazily, without locking.
 */
package com.brilatro.android.audioengine.opus.utils;

import com.brilatro.android.audioengine.Globals;

public class OpusAudioParams {
    private static OpusAudioParams _instance = null;

    private int _sampleRate = 48000;
    private Globals.AudioLevel _audioLevel = Globals.AudioLevel.HIGH;

    private OpusAudioParams(){
    }

    // Singleton
    public static OpusAudioParams getInstance(){
        if(_instance == null) {
            _instance = new OpusAudioParams();
        }

        return _instance;
    }

    public void setSampleRate(int rate){
        _sampleRate = rate;
    }

    public int getSampleRate(){
        return _sampleRate;
    }

    public void setAudioLevel(Globals.AudioLevel level){
        _audioLevel = level;
    }

    public Globals.AudioLevel getAudioLevel(){
        return _audioLevel;
    }
}
