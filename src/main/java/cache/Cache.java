package cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of the app, emptied when the system runs low on memory.
 */
public final class Cache {

    private static final ConcurrentHashMap<String, Object> ENTRIES = new ConcurrentHashMap<>();

    private Cache() {
    }

    /**
     * Empties the cache, then tells the callback how many entries were dropped.
     */
    public static void clear(Callback callback) {
        int count = ENTRIES.size();
        ENTRIES.clear();
        callback.onCleared(count);
    }

    /** Told when a clear has finished; does nothing unless overridden. */
    public static class Callback {
        public void onCleared(int count) {
        }
    }
}
