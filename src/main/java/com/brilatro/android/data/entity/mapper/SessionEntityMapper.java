/*
 * Copies author, date, name and session id from one SessionInfo into an existing target and
 * returns that target.
 */
package com.brilatro.android.data.entity.mapper;

import model.SessionInfo;

public class SessionEntityMapper extends EntityMapper<SessionInfo> {

    @Override
    public <Input extends SessionInfo, Output extends SessionInfo> Output mapData(Input source,
                                                                                  Output output) {
        // If either the source or the target is null, nothing is copied and the target, possibly
        // null, is returned as it is.
        if (output != null && source != null) {
            output.setAuthor(source.getAuthor());
            output.setDate(source.getDate());
            output.setName(source.getName());
            output.setSessionId(source.getSessionId());
        }
        return output;
    }
}
