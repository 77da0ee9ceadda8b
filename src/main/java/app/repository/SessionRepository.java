package app.repository;

import com.brilatro.android.data.entity.SessionEntityWrapper;
import com.brilatro.android.data.entity.sessionmodels.SessionEntity;

import java.util.List;

/**
 * Contract for an author's saved sessions: a save that replaces them and reports removed ones,
 * plus listings ordered by name or by date.
 */
public interface SessionRepository {

    SessionEntityWrapper saveSessions(List<SessionEntity> incoming, String auth, boolean orderByDate);

    List<SessionEntity> getSessionsByName(String authGuid);

    List<SessionEntity> getSessionsByDate(String authGuid);
}
