/*
 * Wraps a HashMap of string settings. putValue replaces any earlier value for the same key,
 * lookupValue gives null for keys that are absent, and getEntries exposes the live map itself.
 */
package app.model2;

import java.util.HashMap;
import java.util.Map;

public class SettingsMap {

    private final Map<String, String> entries = new HashMap<>();

    public void putValue(String key, String value) {
        entries.put(key, value);
    }

    public Map<String, String> getEntries() {
        return entries;
    }

    public String lookupValue(String key) {
        return entries.get(key);
    }
}
