/*
 * open wraps one RandomAccessFile opened read-write, which creates the file if it is absent. Reads
 * advance a private cursor from the start, and every write is appended at the end.
 */
package app.transaction;

import java.io.IOException;
import java.io.RandomAccessFile;

import app.storage.RandomAccessStore;
import app.storage.StoreFactory;

/**
 * Opens stores as files on disk.
 */
public class DefaultStoreFactory implements StoreFactory {

    @Override
    public RandomAccessStore open(String path) throws IOException {
        final RandomAccessFile file = new RandomAccessFile(path, "rw");
        return new RandomAccessStore() {
            private long readPosition = 0;

            @Override
            public int read(byte[] buffer, int offset, int len) throws IOException {
                // The file pointer is shared with write, so each read seeks back to its own cursor
                // first. For example, after reading 10 bytes and appending 5, the next read still
                // starts at offset 10.
                file.seek(readPosition);
                int count = file.read(buffer, offset, len);
                if (count > 0) {
                    // A count of -1 at end of file leaves the cursor where it is.
                    readPosition += count;
                }
                return count;
            }

            @Override
            public void write(byte[] buffer, int offset, int len) throws IOException {
                file.seek(file.length());
                file.write(buffer, offset, len);
            }

            @Override
            public long getLength() throws IOException {
                return file.length();
            }

            @Override
            public void close() throws IOException {
                file.close();
            }
        };
    }
}
