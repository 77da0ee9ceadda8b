/*
 * Checked exception that can be created with or without a message.
 */
package com.brilatro.android.data.exception;

public class AuthFailedException extends Exception {
    public AuthFailedException(){}
    public AuthFailedException(String s) {
        super(s);

    }
}
