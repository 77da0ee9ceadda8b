package com.brilatro.android.audio.service;

import session.AudioSession;
import state.AudioState;
import state.AudioStateStore;

/**
 * Static setters that assign AudioService fields directly; each call replaces whatever the service
 * held before.
 */
public final class AudioServiceWiring {
    public static void setAudioSession(AudioService audioService, AudioSession audioSession) {
        audioService.audioSession = audioSession;
    }

    public static void setAudioStateStore(AudioService audioService, AudioStateStore audioStateStore) {
        audioService.audioStateStore = audioStateStore;
    }

    public static void setAudioState(AudioService audioService, AudioState audioState) {
        audioService.audioState = audioState;
    }
}
