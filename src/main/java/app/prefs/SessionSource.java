package app.prefs;

import java.util.Date;
import java.util.UUID;

public interface SessionSource {
    ha.e_2<Void> saveSession(UUID id, UUID managerId, Date start, int durationMinutes);
    ha.e_2<Void> clearSession();
    ha.e_2<Void> updateTimeout(long value);
    ha.e_2<Boolean> isSessionValid();
    ha.e_2<Boolean> initialize();
    ha.e_2<Void> removeSession(UUID managerId);
    ha.e_2<Void> startSession();
    ha.e_2<Void> finishSession();
    /**
     * endSession is the only synchronous method here. Every other method returns an ha.e_2 value.
     */
    void endSession();
}
