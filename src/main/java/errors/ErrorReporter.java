package errors;

import logging.Logger;

/**
 * Reports an error the gateway returned in a response body.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(String error) {
        Logger.error("Gateway error: %s", error);
    }
}
