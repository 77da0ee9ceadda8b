package com.brilatro.android.audioengine;

import java.io.IOException;

/**
 * @hide
 */
public class AudioEngineException extends IOException {
    //throws when error happen in record or read file, with errorcode to tell type of error
    /** recording failed */
    public static final int ERROR_RECORDING = 0;
    /** target file does not exist */
    public static final int FILE_NOT_FOUND = 2;

    /**
     * One of the constants above; the constructor accepts any int unchecked, and getCode returns
     * it unchanged.
     */
    private int code;

    /**
     * Construct an exception with the specified error code.
     *
     * @param code
     *             The error code.
     */
    public AudioEngineException(int code) {
        this.code = code;
    }

    /**
     * returns the error code
     * @return The error code
     */
    public int getCode() {
        return code;
    }
}
