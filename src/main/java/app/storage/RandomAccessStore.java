package app.storage;

import java.io.IOException;

/**
 * A byte store read from its start and written at its end, as the transaction log keeps its edits.
 */
public interface RandomAccessStore {

    /** Reads up to len bytes from where the last read stopped; -1 at the end. */
    int read(byte[] buffer, int offset, int len) throws IOException;

    /** Appends len bytes. */
    void write(byte[] buffer, int offset, int len) throws IOException;

    long getLength() throws IOException;

    void close() throws IOException;
}
