/*
 * Author, date, session id and name of a session, each with a getter and setter.
 */
package model;

import java.util.Date;

public interface SessionInfo {
    String getAuthor();

    Date getDate();

    String getSessionId();

    String getName();

    void setAuthor(String author);

    void setDate(Date date);

    void setSessionId(String sessionId);

    void setName(String name);
}
