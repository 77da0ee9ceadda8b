/*
 * Treats each save as a full replacement of an author's stored sessions. Stored sessions missing
 * from the incoming list have their items deleted through the session item repository; then all
 * the author's sessions are deleted and the incoming ones inserted, in one transaction. Afterwards
 * the list is re-read in the requested order and returned together with the removed sessions.
 */
package app.repository;

import com.brilatro.android.data.entity.DaoSession;
import com.brilatro.android.data.entity.SessionEntityWrapper;
import com.brilatro.android.data.entity.mapper.SessionEntityMapper;
import com.brilatro.android.data.entity.sessionmodels.SessionEntity;
import com.brilatro.android.data.entity.sessionmodels.SessionEntityDao;

import database.DatabaseManager;

import java.util.List;

public class SessionRepositoryImpl implements SessionRepository {

    private SessionEntityDao sessionDao;
    private final SessionItemRepository sessionItemRepository;


    public SessionRepositoryImpl(SessionItemRepository sessionItemRepository,  SessionEntityMapper mapper) {
        this.sessionItemRepository = sessionItemRepository;

        initDao();
    }


    private void initDao() {
        DaoSession daoSession = DatabaseManager.peekInstance().getDaoSession();
        this.sessionDao = daoSession.getSessionEntityDao();
    }

    private void assignAuthor(List<SessionEntity> localSessions, String auth) {
        for (SessionEntity sess : localSessions) {
            sess.setAuthor(auth);
        }
    }


    @Override
    public SessionEntityWrapper saveSessions(List<SessionEntity> incoming, String auth, boolean orderByDate) {

        List<SessionEntity> deletedSessions;

        try {
            sessionDao.getDatabase().beginTransaction();

            assignAuthor(incoming, auth);

            deletedSessions = getSessionsByName(auth);

            // Removal uses the sessions' equals: with saved A, B, C and incoming B, D,
            // deletedSessions becomes A and C, only their items are deleted, and the table ends
            // with B and D.
            deletedSessions.removeAll(incoming);

            for (SessionEntity s : deletedSessions) {
                String id = s.getSessionId();
                // The item repository opens its own transaction inside this one, so its deletes
                // commit or roll back with the session changes.
                sessionItemRepository.deleteItemsForSession(auth, id);
            }

            // The author's saved sessions are then replaced by the incoming list inside the same transaction.
            deleteAllSessions(auth);
            insertSessions(incoming, auth);

            sessionDao.getDatabase().setTransactionSuccessful();

        } finally {
            sessionDao.getDatabase().endTransaction();
        }

        // The re-read runs after the transaction ends, ordered by Date newest first or by Name
        // ascending; if the save threw, no wrapper is built.
        final List<SessionEntity> updated =  orderByDate ? getSessionsByDate(auth) : getSessionsByName(auth);

        final SessionEntityWrapper wrapper = new SessionEntityWrapper(updated, deletedSessions);

        return wrapper;
    }


    @Override
    public List<SessionEntity> getSessionsByName(String authGuid) {
        return sessionDao.queryBuilder()
                .where(SessionEntityDao.Properties.Author.eq(authGuid))
                .orderAsc(SessionEntityDao.Properties.Name)
                .list();
    }


    @Override
    public List<SessionEntity> getSessionsByDate(String authGuid) {
        return sessionDao.queryBuilder()
                .where(SessionEntityDao.Properties.Author.eq(authGuid))
                .orderDesc(SessionEntityDao.Properties.Date)
                .list();
    }

    /**
     * Deletes exactly the sessions read for this author; other authors' sessions stay.
     */
    public void deleteAllSessions(String auth) {
        sessionDao.deleteInTx(getSessionsByName(auth));
    }

    public void insertSessions(List<SessionEntity> sessions, String auth) {
        // Stamping the author here lets direct callers pass sessions that lack one.
        assignAuthor(sessions, auth);
        sessionDao.insertInTx(sessions);
    }
}
