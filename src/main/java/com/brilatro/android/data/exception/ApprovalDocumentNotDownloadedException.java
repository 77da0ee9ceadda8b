/*
 * Checked exception carrying a message; callers must catch or declare it.
 */
package com.brilatro.android.data.exception;

public class ApprovalDocumentNotDownloadedException extends Exception {
    public ApprovalDocumentNotDownloadedException(String s) {
        super(s);
    }
}
