/*
 * Stores session items and their child fields in two tables, with items keyed by author and
 * session guid. Reads load the items, then attach each item's fields with one query per item.
 * Deletes and replacements reuse that read so the field rows to remove are known, and wrap their
 * work in one database transaction so a failure rolls back to the previous rows.
 */
package app.repository;

import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.entity.DaoSession;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemEntity;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemEntityDao;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemFieldEntity;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemFieldEntityDao;

import database.DatabaseManager;

import java.util.List;

public class SessionItemRepositoryImpl implements SessionItemRepository {

    SessionItemEntityDao itemDao;
    SessionItemFieldEntityDao fieldDao;


    public SessionItemRepositoryImpl(){
        initDaos();
    }

    // Sets the session item id on the child fields
    private void assignItemIdToFields(SessionItemEntity item) {
        // Each field gets the parent item's id as it stands after the items are inserted.
        for ( SessionItemFieldEntity f : item.getSessionItemFields()) {
            f.setSessionItemIdPk(item.getId());
        }
    }

    private void initDaos() {
        DaoSession daoSession = DatabaseManager.peekInstance().getDaoSession();

        this.itemDao = daoSession.getSessionItemEntityDao();
        this.fieldDao = daoSession.getSessionItemFieldEntityDao();
    }

    // Hard deletes a list of session items including all their fields
    private void deleteItems(List<SessionItemEntity> sessionItemsToDelete) {
        // Null or empty input deletes nothing. Field rows are removed through each item's
        // in-memory field list, so the items must have had their fields loaded, as
        // getItemsForSession does.
        if (sessionItemsToDelete != null && sessionItemsToDelete.size() > 0) {
            itemDao.deleteInTx(sessionItemsToDelete);
            for (SessionItemEntity item: sessionItemsToDelete) {
                fieldDao.deleteInTx(item.getSessionItemFields());
            }
        }
    }

    /**
     * Stamps every incoming item with the author guid so later reads filtered by author find them.
     */
    private void assignAuthGuid(List<SessionItemEntity> tmpSessionItems, String authGuid){
        for (SessionItemEntity ei : tmpSessionItems) {
            ei.setAuthGuid(authGuid);
        }
    }


    @Override
    public void deleteItemsForSession(String authGuid, String sessionGuid){

        try {
            itemDao.getDatabase().beginTransaction();

            // Reading here, inside the transaction, supplies the loaded field lists that
            // deleteItems uses.
            List<SessionItemEntity> sessionItems = getItemsForSession(authGuid,sessionGuid);
            deleteItems(sessionItems);

            itemDao.getDatabase().setTransactionSuccessful();

        } finally {
            itemDao.getDatabase().endTransaction();
        }
    }

    @Override
    public List<SessionItemEntity> getItemsForSession(String authGuid, String sessionGuid){

        List<SessionItemEntity> items;

        items = itemDao.queryBuilder()
                .where(SessionItemEntityDao.Properties.AuthGuid.eq(authGuid),
                        SessionItemEntityDao.Properties.SessionId.eq(sessionGuid))
                .list();

        loadFields(items);

        return items;
    }

    @Override
    public void replaceItems(List<SessionItemEntity> remoteItems, String authGuid, String sessionGuid) {

        try {
            itemDao.getDatabase().beginTransaction();

            // Old items are deleted before the new ones are inserted; since both steps share the
            // transaction, a failed insert also undoes the deletion.
            List<SessionItemEntity> localItems = getItemsForSession(authGuid, sessionGuid);
            deleteItems(localItems);

            assignAuthGuid(remoteItems, authGuid);
            itemDao.insertInTx(remoteItems);

            for (SessionItemEntity i : remoteItems) {
                assignItemIdToFields(i);
                fieldDao.insertInTx(i.getSessionItemFields());
            }

            itemDao.getDatabase().setTransactionSuccessful();
        } finally {
            itemDao.getDatabase().endTransaction();
        }
    }

    @VisibleForTesting
    public void loadFields(List<SessionItemEntity> sessionItems) {
        for (SessionItemEntity item: sessionItems) {
            // Replaces whatever field list the item held with the rows whose parent key equals the
            // item id; an item without field rows gets an empty list.
            item.setSessionItemFields(
                    fieldDao.queryBuilder()
                            .where(SessionItemFieldEntityDao.Properties.SessionItemIdPk.eq(item.getId()))
                            .list()
            );
        }
    }

}
