/*
 * Declares a single operation that fills an AudioService instance with its dependencies.
 */
package app.audio.inject;

import com.brilatro.android.audio.service.AudioService;

public interface AudioServiceInjector {
    void inject(AudioService audioService);
}
