package refresh;

/**
 * What started a refresh of the session lists.
 */
public enum RefreshTrigger {
    AUTOSYNC,
    ON,
    PULL,
    SELECT,
    SNACKBAR,
    TOGGLE
}
