package app.prefs;

public interface LogFolderStore {
    /**
     * Both calls return ha.e_2 values rather than plain results.
     */
    ha.e_2<String> getFolder();
    ha.e_2<Void> clearFolder();
}
