package com.brilatro.android.data.entity;

import com.brilatro.android.data.entity.sessionmodels.SessionEntity;

import java.util.List;

/**
 * The outcome of storing a user's session list: the sessions now stored and those the list no
 * longer has, whose items were deleted.
 */
public class SessionEntityWrapper {

    private final List<SessionEntity> sessionEntities;
    private final List<SessionEntity> deletedSessionEntities;

    public SessionEntityWrapper(List<SessionEntity> sessionEntities, List<SessionEntity> deletedSessionEntities) {
        this.sessionEntities = sessionEntities;
        this.deletedSessionEntities = deletedSessionEntities;
    }

    public List<SessionEntity> getSessionEntities() {
        return sessionEntities;
    }

    public List<SessionEntity> getDeletedSessionEntities() {
        return deletedSessionEntities;
    }
}
