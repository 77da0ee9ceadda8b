package app.repository;

import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemEntity;

import java.util.List;

/**
 * Contract for the items stored under one author's session: reading them with their fields,
 * deleting them, and replacing them wholesale.
 */
public interface SessionItemRepository {
    List<SessionItemEntity> getItemsForSession(String authGuid, String sessionGuid);

    void deleteItemsForSession(String authGuid, String sessionGuid);

    void replaceItems(List<SessionItemEntity> remoteItems, String authGuid, String sessionGuid);

}
