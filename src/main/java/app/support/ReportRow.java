package app.support;

/**
 * A session item a task was already sent for, as the session items screen marks it (a tick on
 * the row): the session's code and the item's id.
 */
public class ReportRow {
    private final String sessionCode;
    private final String itemId;

    public ReportRow(String itemId, String sessionCode) {
        this.itemId = itemId;
        this.sessionCode = sessionCode;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public String getItemId() {
        return itemId;
    }

    /** The same item of the same session. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ReportRow)) {
            return false;
        }
        ReportRow other = (ReportRow) o;
        return java.util.Objects.equals(itemId, other.itemId)
                && java.util.Objects.equals(sessionCode, other.sessionCode);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(itemId, sessionCode);
    }
}
