/*
 * Checked exception carrying a message; callers must catch or declare it.
 */
package com.brilatro.android.data.exception;

public class ActionApprovalRequestException extends Exception {
    public ActionApprovalRequestException(String s) {
        super(s);
    }
}
