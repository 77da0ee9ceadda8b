/*
 * Holds the outcome of reading a managed configuration as boolean flags and a few values. Flags
 * are raised by mark methods, while language, auto-sync, log-out and auth agent are assigned by
 * setters. Callers read back through the boolean getters, getLanguage and toString.
 */
package app.tasks;

public class ManagedConfigResult {
    /**
     * The mark methods only ever set their flag to true; no member here clears isPopulated,
     * preventScreenLock, useHighQuality or sendAnalytics.
     */
    private boolean isPopulated;
    private boolean shouldLogOutUser;
    private boolean preventScreenLock;
    private boolean useHighQuality;
    private boolean sendAnalytics;
    private long autoSync;
    private String language;
    private String userAuthAgent;

    public void ignore(boolean isLogout) {

    }

    public void setAutoSync(long autoSync) {
        this.autoSync = autoSync;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isLogOutUser() {
        return shouldLogOutUser;
    }

    public boolean isPreventScreenLock() {
        return preventScreenLock;
    }

    /**
     * True once a managed configuration was found and applied (markPopulatedFlag).
     */
    public boolean allowsOfflineLogin() {
        return isPopulated;
    }

    /**
     * Sets preventScreenLock, not isPopulated; isPopulated is raised only by markPopulatedFlag.
     */
    public void markPopulated() {
        this.preventScreenLock = true;
    }

    public void markSendAnalytics() {
        this.sendAnalytics = true;
    }

    public void markPopulatedFlag() {
        this.isPopulated = true;
    }

    /**
     * Unlike the mark flags, this one can be set back to false.
     */
    public void setLogOutUser(boolean logoutUser) {
        this.shouldLogOutUser = logoutUser;
    }

    public void setUserAuthAgent(String athnt) {
        this.userAuthAgent = athnt;
    }

    public void markUseHighQuality() {
        this.useHighQuality = true;
    }

    /**
     * Prints all eight fields; unset strings appear as null.
     */
    @Override
    public String toString() {
        return "DomainManagedConfigResult{" +
                "isPopulated=" + isPopulated +
                ", shouldLogOutUser=" + shouldLogOutUser +
                ", preventScreenLock=" + preventScreenLock +
                ", useHighQuality=" + useHighQuality +
                ", sendAnalytics=" + sendAnalytics +
                ", autoSync=" + autoSync +
                ", language=" + language +
                ", userAuthAgent=" + userAuthAgent +
                '}';
    }
}
