/*
 * Records synchronisation state: a token, a last-sync time, and independent flags for synced,
 * pending upload, deleted, archived, locked, conflicted and enabled. Each accessor reads or writes
 * one field, so nothing here keeps the flags consistent; synced and pendingUpload may both be
 * true.
 */
package app.model2;

public class SyncStatus {

    private String syncToken;
    private boolean synced;
    private boolean pendingUpload;
    private boolean deleted;
    /**
     * Starts at 0 and is stored as given; no unit or range is enforced.
     */
    private long lastSyncTime;
    private boolean archived;
    private boolean locked;
    private boolean conflicted;
    /**
     * Like every flag, enabled starts false, so a new status reads as disabled until
     * setEnabled(true) is called.
     */
    private boolean enabled;

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public String getSyncToken() {
        return syncToken;
    }

    public boolean isPendingUpload() {
        return pendingUpload;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isConflicted() {
        return conflicted;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isArchived() {
        return archived;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConflicted(boolean conflicted) {
        this.conflicted = conflicted;
    }

    public void setSyncToken(String syncToken) {
        this.syncToken = syncToken;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setPendingUpload(boolean pendingUpload) {
        this.pendingUpload = pendingUpload;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }
}
