package errors;

import events.AppContext;
import events.ErrorEvent;
import logging.Logger;

/**
 * Turns an unexpected HTTP status of a gateway call into an error event: a 401 posts
 * api_access_unauthorized, any other status posts unknown.
 */
public final class StatusCodeHandler {

    private StatusCodeHandler() {
    }

    public static void handle(int statusCode) {
        if (statusCode == 401) {
            Logger.warn("401 Unauthorised from Rest call");
            AppContext.getInstance().post(new ErrorEvent("api_access_unauthorized", null));
        } else {
            Logger.warn("Status code %d from Rest call", statusCode);
            AppContext.getInstance().post(new ErrorEvent("unknown", null));
        }
    }
}
