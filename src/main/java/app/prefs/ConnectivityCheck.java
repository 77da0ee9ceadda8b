/*
 * Reports a single synchronous boolean for whether the device is online.
 */
package app.prefs;

public interface ConnectivityCheck {
    boolean isOnline();
}
