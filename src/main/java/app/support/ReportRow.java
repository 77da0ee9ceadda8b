package app.support;

/**
 * A session item a task was already sent for, as the session items screen marks it (a tick on
 * the row): the session's code and the item's id.
 */
public class ReportRow {
    private final String sessionCode;
    private final String itemId;

    public ReportRow(String sessionCode, String itemId) {
        this.sessionCode = sessionCode;
        this.itemId = itemId;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public String getItemId() {
        return itemId;
    }
}
