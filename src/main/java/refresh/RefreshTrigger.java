package refresh;

/**
 * What started a refresh of the session lists, with the value analytics reports for it.
 */
public enum RefreshTrigger {
    AUTOSYNC("auto_sync"),
    ON_SCREEN_START("on_screen_start"),
    PULL("pull"),
    SELECT("select"),
    SNACKBAR("snackbar"),
    TOGGLE_SHOW_ALL("show_all"),
    TOGGLE_FILTER("filter");

    private final String analyticsValue;

    RefreshTrigger(String analyticsValue) {
        this.analyticsValue = analyticsValue;
    }

    public String getAnalyticsValue() {
        return analyticsValue;
    }
}
