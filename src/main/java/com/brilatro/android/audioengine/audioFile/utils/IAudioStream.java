/*
 * Declares the operations an audio storage stream offers: opening an existing named stream or
 * creating a new one, writing raw or boxed byte buffers, reading into a buffer, querying and
 * moving the byte position, flushing, closing and deleting, plus record and stop with a recording
 * mode and registration of update handlers.
 */
package com.brilatro.android.audioengine.audioFile.utils;

import com.brilatro.android.audioengine.Globals;

import java.io.IOException;
import java.util.List;

// takes care of the storage details of the underlying audio implementation

public interface IAudioStream {
    void openStream(String fileName) throws Exception;
    void newStream(String fileName) throws IOException;
    void write(byte[] buffer) throws Exception;
    void write(List<Byte> buffer) throws Exception;
    int read(byte[] buffer) throws IOException;
    long getLength();
    long getPosition();
    long seek(long offset);
    void setPosition(int pos);
    void close() throws IOException;
    boolean isStreamOpen();
    void deleteStream(String fileName);

    void flushStream() throws IOException;

    void stop() throws IOException;

    void record(Globals.RecordingMode recordingMode) throws IOException;

    void addStreamUpdateEvent(IStreamUpdateEvent handler);
    void removeStreamUpdateEvent(IStreamUpdateEvent handler);
}
