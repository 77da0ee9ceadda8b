package helper;

import app.prefs.Preferences;

/**
 * The signed-in user as the login stored it in the preferences.
 */
public class UserSession {

    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /**
     * The GUID of the signed-in user, "" when nobody is signed in.
     */
    public String getGuid(Preferences preferences) {
        return preferences.readString("authorGuid", "");
    }
}
