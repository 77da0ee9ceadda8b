// Stand-in for Aspose.Words' FileCorruptedException (com.aspose.words).
package com.aspose.words;

public class FileCorruptedException extends IllegalStateException {

    public FileCorruptedException(String message) {
        super(message);
    }
}
