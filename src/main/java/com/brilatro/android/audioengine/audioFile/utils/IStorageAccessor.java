package com.brilatro.android.audioengine.audioFile.utils;

import java.io.FileNotFoundException;

public interface IStorageAccessor {

    boolean fileExists(String fileName);

    /**
     * May throw FileNotFoundException. fileExists lets callers check first.
     */
    IStreamAccessor openFile(String fileName) throws FileNotFoundException;

    // deletes the file from the underlying storage
    void deleteFile(String fileName);
}
