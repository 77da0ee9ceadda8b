package com.brilatro.android.data.entity.sessionmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import model.SessionInfo;

/**
 * A session as the server lists it, a row of SESSION_ENTITY. author is the user the session was
 * synced for, set locally; id is the row key, set by the DAO after insert. Two sessions are equal
 * when their sessionIds are.
 *
 * @see SessionEntityDao
 */
public class SessionEntity implements SessionInfo {

    private Long id;

    @SerializedName(value = "SessionId", alternate = {"Id", "sessionId"})
    @Expose
    private String sessionId;

    @SerializedName(value = "Name", alternate = "name")
    @Expose
    private String name;

    private String author;

    @SerializedName(value = "Date", alternate = "date")
    @Expose
    private Date date;

    public SessionEntity() {
    }

    public SessionEntity(Long id, String sessionId, String name, String author, Date date) {
        this.id = id;
        this.sessionId = sessionId;
        this.name = name;
        this.author = author;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getAuthor() {
        return author;
    }

    @Override
    public void setAuthor(String author) {
        this.author = author;
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SessionEntity that = (SessionEntity) o;
        return sessionId != null ? sessionId.equals(that.sessionId) : that.sessionId == null;
    }

    @Override
    public int hashCode() {
        return sessionId != null ? sessionId.hashCode() : 0;
    }
}
