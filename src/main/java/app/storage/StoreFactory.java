package app.storage;

import java.io.IOException;

/**
 * Opens the store kept at a path, creating it when missing.
 */
public interface StoreFactory {
    RandomAccessStore open(String path) throws IOException;
}
