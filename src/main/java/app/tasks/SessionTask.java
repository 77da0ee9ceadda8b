/*
 * Loads session form data by id from SessionStore after checking that a usable id was given.
 */
package app.tasks;

import app.model2.FormData;
import app.prefs.SessionStore;
import app.task.Provider;
import app.task.TaskExecutor;

public class SessionTask extends UseCase {

    private final SessionStore sessionStore;
    private String sessionId;

    public SessionTask(SessionStore sessionStore, TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
        this.sessionStore = sessionStore;
    }

    @Override
    protected rx.Observable<FormData> createObservable() {
        // Rejects null and whitespace-only ids, e.g. "  " trims to length 0; the exception is
        // thrown straight from this method, not delivered as onError.
        if (sessionId == null || sessionId.trim().length() == 0) {
            throw new IllegalStateException("Please enter a session id");
        }
        return sessionStore.getSession(sessionId);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
