// Stand-in for Aspose.Words' UnsupportedFileFormatException (com.aspose.words).
package com.aspose.words;

public class UnsupportedFileFormatException extends IllegalStateException {

    public UnsupportedFileFormatException(String message) {
        super(message);
    }
}
