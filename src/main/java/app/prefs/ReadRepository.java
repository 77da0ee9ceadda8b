/*
 * Runs blocking task loads and fetches that may throw any Exception, plus refreshTaskStates;
 * SyncManager receives one.
 */
package app.prefs;

import java.util.UUID;

public interface ReadRepository {
    void loadTasks(UUID taskId, UUID attachmentId, String remoteFileId, boolean exists, boolean isUploaded, String filesRoot) throws Exception;
    void fetchAspxTasks() throws Exception;
    void refreshTaskStates();
}
