package support;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps presenters across the re-creation of their screens: a screen puts its presenter under a
 * key when its state is saved and gets it back when it is created again. Process-wide; a key
 * holds one presenter, the last put.
 */
public final class PresenterCache {

    private static final Map<String, Object> PRESENTERS = new HashMap<>();

    private PresenterCache() {
    }

    public static synchronized void put(String key, Object presenter) {
        PRESENTERS.put(key, presenter);
    }

    /** The presenter put under the key, or null if none was. */
    public static synchronized Object get(String key) {
        return PRESENTERS.get(key);
    }
}
