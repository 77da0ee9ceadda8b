package com.brilatro.android.domain.models.form;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the start-session request: the id the gateway gave when the task was created.
 */
public class SessionId {

    @SerializedName(alternate = "SessionId", value = "sessionId")
    private String sessionId;

    public SessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
