package tracking;

import java.util.HashMap;

/**
 * Properties of one analytics event, sent as they stand when the event is tracked.
 */
public class EventMap extends HashMap<String, String> {

    /**
     * Starts a new event: the properties of the previous one are dropped first.
     */
    public void putFirst(String key, String value) {
        clear();
        put(key, value);
    }
}
