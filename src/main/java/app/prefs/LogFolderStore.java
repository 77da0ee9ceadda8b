/*
 * Refreshes to a String result and syncs with completion-only signalling, both as Observables.
 */
package app.prefs;

public interface LogFolderStore {
    rx.Observable<String> refresh();
    rx.Observable<Void> sync();
}
