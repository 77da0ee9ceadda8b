/*
 * Fetches a ManagedConfigResult through a single Observable call.
 */
package app.prefs;

import app.tasks.ManagedConfigResult;

public interface ProfileSource {
    rx.Observable<ManagedConfigResult> getProfile();
}
