/*
 * Manages session state through Observables. Most of them signal only completion, isSessionValid
 * and initialize emit a Boolean, and clearSession runs synchronously.
 */
package app.prefs;

import java.util.Date;
import java.util.UUID;

public interface SessionSource {
    rx.Observable<Void> uploadChild(UUID id, UUID managerId, Date start, int durationMinutes);
    rx.Observable<Void> getUserProfile();
    rx.Observable<Void> setAutoSyncInterval(long value);
    rx.Observable<Boolean> isSessionValid();
    rx.Observable<Boolean> initialize();
    rx.Observable<Void> fetchItem(UUID managerId);
    rx.Observable<Void> getSyncStatus();
    rx.Observable<Void> getSession();
    void clearSession();
}
