package app.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps what a screen cannot put in its saved-state bundle (presenters, caches, views) while it is
 * re-created, under keys the screen chooses. It lives as long as the process: after the process was
 * ended the store is empty, and a screen coming back then must not restore state that refers to
 * what was kept here. The screens use it under several names (put/get, store/load,
 * putState/getState); all reach the same entries.
 */
public final class StateStore {

    private static final Map<String, Object> STATE = new HashMap<>();

    private StateStore() {
    }

    /** Keeps the value under the key; null removes the key. */
    public static synchronized void put(String key, Object value) {
        if (value == null) {
            STATE.remove(key);
        } else {
            STATE.put(key, value);
        }
    }

    /** The value kept under the key, or null. */
    public static synchronized Object get(String key) {
        return STATE.get(key);
    }

    public static void store(String key, Object value) {
        put(key, value);
    }

    public static Object load(String key) {
        return get(key);
    }

    public static void putState(String key, Object value) {
        put(key, value);
    }

    public static Object getState(String key) {
        return get(key);
    }

    /** True while something kept here survives, i.e. the process was not ended since it was kept. */
    public static synchronized boolean isRestorable() {
        return !STATE.isEmpty();
    }
}
