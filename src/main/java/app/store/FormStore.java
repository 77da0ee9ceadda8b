package app.store;

import app.prefs.Preferences;

import com.brilatro.android.data.utils.GatewayVersions;

/**
 * What the signed-in user's stored settings say about the user and the gateway's features.
 */
public final class FormStore {

    private static final FormStore INSTANCE = new FormStore();

    private FormStore() {
    }

    public static FormStore getInstance() {
        return INSTANCE;
    }

    /** The signed-in author's GUID, as the login stored it; "" before a login. */
    public String getUserId(Preferences preferences) {
        return preferences.readString("authorGuid", "");
    }

    /**
     * True on a gateway of 5.3.1 or later, whose features (language change, Now tasks on behalf of
     * others) the app offers; the same check the task list makes.
     */
    public boolean isFeatureEnabled(Preferences preferences) {
        return GatewayVersions.isVersion53OrLater(GatewayVersions.getBaseVersion(preferences.getString("gwVersion", "")));
    }
}
