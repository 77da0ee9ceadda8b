package app.components;

import android.content.Context;

import com.brilatro.android.audioengine.AudioEngine;
import com.brilatro.android.audioengine.LegacyAudioEngine;
import com.brilatro.android.presenter.RecordingOptions;

import java.io.File;

/**
 * AudioService's recording session: the engine that records and plays one task's file. The file is
 * the task's base path with ".amr", as the senders read a legacy recording; the engine's
 * takes go to the base path plus "_tmp", its merges through the base path plus "_tmpProcess".
 */
public class FirstComponent {
    private AudioEngine engine;
    private String basePath;

    public AudioEngine getEngine() {
        return engine;
    }

    /** Whether the session already holds an engine for this base path. */
    public boolean isOpen(String basePath) {
        return engine != null && basePath != null && basePath.equals(this.basePath);
    }

    public AudioEngine open(Context context, RecordingOptions.Builder options) throws Exception {
        close();
        String base = options.getModifiedBy();
        if (options.getEncoderType() != com.brilatro.android.audioengine.AudioEngineTypes.EngineType.LEGACY) {
            // The Opus engine (opus/OpusAudioEngine) is not part of this build; the caller falls
            // back to the legacy encoder.
            throw new UnsupportedOperationException("Opus engine not available");
        }
        File file = new File(base + ".amr");
        engine = new LegacyAudioEngine(context, file, base + "_tmp", base + "_tmpProcess");
        basePath = base;
        return engine;
    }

    public void close() {
        if (engine != null) {
            engine.release();
            engine = null;
            basePath = null;
        }
    }
}
