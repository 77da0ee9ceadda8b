package app.components;

import android.content.Context;

import com.brilatro.android.audioengine.AudioEngine;
import com.brilatro.android.audioengine.LegacyAudioEngine;
import com.brilatro.android.audioengine.opus.OpusAudioEngine;
import com.brilatro.android.presenter.RecordingOptions;

import java.io.File;

/**
 * AudioService's recording session: the engine that records and plays one task's file. The file is
 * the task's base path with ".amr", as the senders read a legacy recording; the engine's
 * takes go to the base path plus "_tmp", its merges through the base path plus "_tmpProcess".
 * An Opus task's file is the base path with ".data" (its edit log ".trans"), as the senders read it.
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
        if (options.getEncoderType() == com.brilatro.android.audioengine.AudioEngineTypes.EngineType.OPUS) {
            OpusAudioEngine opus = new OpusAudioEngine(context, new File(base + ".data"));
            opus.open();
            engine = opus;
        } else {
            File file = new File(base + ".amr");
            engine = new LegacyAudioEngine(context, file, base + "_tmp", base + "_tmpProcess");
        }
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
