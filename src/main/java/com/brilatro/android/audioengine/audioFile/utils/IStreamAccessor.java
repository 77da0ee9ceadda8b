package com.brilatro.android.audioengine.audioFile.utils;

import java.io.IOException;

/**
 * Random access to one file of an audio stream (its ".data" or ".trans" file). Positions and
 * lengths are byte offsets.
 */
public interface IStreamAccessor {

    void open(String fileName) throws IOException;

    int read() throws IOException;

    int read(byte[] buffer) throws IOException;

    int read(byte[] buffer, int offset, int count) throws IOException;

    void seek(long position) throws IOException;

    void write(byte[] buffer, int offset, int count) throws IOException;

    long getLength() throws IOException;

    void setLength(long value) throws IOException;

    long getPosition() throws IOException;

    void setPosition(long value) throws IOException;

    void close() throws IOException;
}
