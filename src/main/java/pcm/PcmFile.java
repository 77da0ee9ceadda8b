package pcm;

import com.brilatro.android.audioengine.AudioEngineTypes;

import java.io.IOException;

/**
 * A recording file as OpusAudioEngine edits it: a stream of fixed-size encoded packets addressed
 * by byte position, where each take is inserted at or overwrites from the current position.
 * Lengths and positions are bytes of the stream as it reads, edits applied.
 */
public interface PcmFile {

    /** Opens an existing file. */
    void open(String path) throws IOException;

    /** Makes a new, empty file. */
    void create(String path) throws IOException;

    boolean isOpen();

    void close() throws IOException;

    long getLength();

    long getPosition();

    /** @return the position now held */
    long seek(long position);

    /** Reads from the position on; 0 at the end. */
    int read(byte[] buffer) throws IOException;

    /** Starts a take at the position, inserting or overwriting. */
    void record(AudioEngineTypes.SaveMode mode) throws IOException;

    /** Adds to the take; the position moves past it. */
    void write(byte[] buffer) throws IOException;

    /** Ends the take. */
    void stop() throws IOException;
}
