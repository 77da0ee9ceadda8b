package app.prefs;

public interface LogFolderStore {
    /**
     * Both calls return ha.e_2 values rather than plain results.
     */
    rx.Observable<String> getFolder();
    rx.Observable<Void> clearFolder();
}
