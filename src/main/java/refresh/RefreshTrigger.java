package refresh;

/**
 * What started a refresh of the session lists; the value names it in analytics events.
 */
public enum RefreshTrigger {
    AUTOSYNC("autosync"),
    ON_SCREEN_START("on_screen_start"),
    PULL("pull"),
    SELECT("select"),
    SNACKBAR("snackbar"),
    TOGGLE_FILTER("toggle_filter"),
    TOGGLE_SHOW_ALL("toggle_show_all");

    private final String value;

    RefreshTrigger(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
