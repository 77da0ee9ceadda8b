/*
 * Checked exception carrying a message; callers must catch or declare it.
 */
package com.brilatro.android.data.exception;

public class AudioFailedException extends Exception {
    public AudioFailedException(String s) {
        super(s);
    }
}
