/*
 * Plain implementation of model.SessionInfo holding a session's id, name, author and date. The
 * implements clause is fully qualified because this class has the same simple name.
 */
package app.model2;

import java.util.Date;

public class SessionInfo implements model.SessionInfo {
    /**
     * Stores the caller's Date reference, so mutating that Date later changes this session's date.
     */
    private Date date;

    private String name;
    private String sessionId;

    private String author;

    @Override
    public String getAuthor() {
        return author;
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void setAuthor(String author) {
        this.author = author;
    }

    @Override
    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
