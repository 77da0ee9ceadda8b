/*
 * Checked exception with no message, so getMessage returns null.
 */
package com.brilatro.android.data.exception;

public class UserExpiredException extends Exception {
}
