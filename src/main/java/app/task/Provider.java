package app.task;

import handlers.Handler;

/**
 * Exposes a Handler; each implementation decides which instance is returned.
 */
public interface Provider {
    Handler getHandler();
}
