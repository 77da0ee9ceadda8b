/*
 * Exposes state checks as boxed Booleans, which may return null, plus a synchronous reload.
 */
package app.prefs;

public interface FeatureFlags {
    Boolean isAccountReady();
    Boolean isBlocked();
    Boolean isOnline();
    void reload();
    Boolean isSyncing();
    Boolean isUsageAvailable();
    Boolean isUsageDismissed();
}
