package app.prefs;

import java.util.Date;
import java.util.UUID;

public interface SessionSource {
    rx.Observable<Void> saveSession(UUID id, UUID managerId, Date start, int durationMinutes);
    rx.Observable<Void> clearSession();
    rx.Observable<Void> updateTimeout(long value);
    rx.Observable<Boolean> isSessionValid();
    rx.Observable<Boolean> initialize();
    rx.Observable<Void> removeSession(UUID managerId);
    rx.Observable<Void> startSession();
    rx.Observable<Void> finishSession();
    /**
     * endSession is the only synchronous method here. Every other method returns an ha.e_2 value.
     */
    void endSession();
}
