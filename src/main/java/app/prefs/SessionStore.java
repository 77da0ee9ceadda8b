/*
 * Loads FormData for a task id as an Observable.
 */
package app.prefs;

import app.model2.FormData;

public interface SessionStore {
	rx.Observable<FormData> getSession(String taskId);
}
