package app.support;

import app.prefs.Preferences;

import com.brilatro.android.R;

/**
 * How the sessions tab works for the signed-in user, read from what sign-in stored: a clinic site
 * (siteType 1, the gateway's site type) shows clinic sessions grouped by date; any other site shows
 * clients. The tab is there only with the sessions right (stored as key_encore_rights).
 */
public class SessionListView {
    private final Preferences preferences;

    public SessionListView(Preferences preferences) {
        this.preferences = preferences;
    }

    public boolean isClinic() {
        return preferences.getInt("siteType", 0) == 1;
    }

    public boolean isClientsMode() {
        return !isClinic();
    }

    public boolean isGroupedByDate() {
        return isClinic();
    }

    /** The clients tab (mode 1) can be shown. */
    public boolean isAllEnabled() {
        return isClientsMode();
    }

    /** The clinic tab (mode 2) can be shown. */
    public boolean isFilterEnabled() {
        return isClinic();
    }

    public boolean isSessionReady() {
        return preferences.getBoolean("key_encore_rights", false);
    }

    /**
     * The drawable of the profile's parent row marker: the chevron of a row that opens a list to
     * pick from, as the child row shows.
     */
    public int getCount() {
        return R.drawable.ic_chevron_right;
    }
}
