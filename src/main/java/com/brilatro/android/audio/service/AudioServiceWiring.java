/*
 * Static helpers that inject collaborators into an AudioService by assigning its fields directly.
 * Each setter writes exactly one field, replaces whatever value was there before, and stores the
 * argument as given, including null, without any checks.
 */
package com.brilatro.android.audio.service;

import app.components.FirstComponent;
import app.audio.SecondComponent;
import app.audio.AudioState;

public final class AudioServiceWiring {
    public static void setServiceN(AudioService audioService, FirstComponent audioSession) {
        audioService.audioSession = audioSession;
    }

    public static void setServiceO(AudioService audioService, AudioState audioStateStore) {
        audioService.audioStateStore = audioStateStore;
    }

    public static void setServiceP(AudioService audioService, SecondComponent audioState) {
        audioService.audioState = audioState;
    }
}
