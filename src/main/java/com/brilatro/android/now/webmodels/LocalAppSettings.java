package com.brilatro.android.now.webmodels;

public class LocalAppSettings {
    public String lastUsedTab = "all";
    public String userGuid = "";

    /**
     * Sets the userId and resets settings if the userId is different from the last recorded user.
     */
    public void setUserGuid(String userId) {
        // The comparison ignores case, so a GUID that differs only in letter case keeps the saved
        // tab.
        if (!userGuid.equalsIgnoreCase(userId)) {
            lastUsedTab = "all";
            userGuid = userId;
        }
    }
}
