/*
 * Unchecked exception with a message, so callers need not declare it.
 */
package com.brilatro.android.data.exception;

public class WorkFlowStepOptionGuidNotFoundException extends RuntimeException{
    public WorkFlowStepOptionGuidNotFoundException(String message) {
        super(message);
    }
}
