/*
 * Synchronous string map keyed by remote id, with get, contains and put, and a remove that returns
 * a boolean.
 */
package app.prefs;

public interface KeyValueStore {
    String getValue(String remoteTaskId);
    boolean contains(String remoteId);
    void putValue(String remoteTaskId, String value);
    boolean remove(String remoteTaskId);
}
