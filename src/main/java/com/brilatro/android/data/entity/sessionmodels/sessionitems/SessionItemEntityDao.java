/*
 * Maps SessionItemEntity objects to rows of a SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. bindValues writes the five column fields into a
 * prepared statement in order. The readEntity overloads rebuild or refill an entity from a cursor
 * at a given offset. Only id, itemId, lastSentAuthor, authGuid and sessionId have columns, so an
 * entity read back through readEntity(Cursor, int) has a null sessionItemFields list, and
 * readEntity(Cursor, SessionItemEntity, int) leaves that list as it was.
 */
package com.brilatro.android.data.entity.sessionmodels.sessionitems;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brilatro.android.data.entity.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SESSION_ITEM_ENTITY".
 * Rows are keyed by _id, set on insert; SESSION_ITEM_FIELD_ENTITY.SESSION_ITEM_ID_PK refers to it.
*/
public class SessionItemEntityDao extends AbstractDao<SessionItemEntity, Long> {

    /**
     * createTable and dropTable write the table name out themselves, so a rename must change them
     * too.
     */
    public static final String TABLENAME = "SESSION_ITEM_ENTITY";

    /**
     * Properties of entity SessionItemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset readEntity uses and one less than the bind index; true
         * marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ItemId = new Property(1, String.class, "itemId", false, "ITEM_ID");
        public final static Property LastSentAuthor = new Property(2, String.class, "lastSentAuthor", false, "LAST_SENT_AUTHOR");
        public final static Property AuthGuid = new Property(3, String.class, "authGuid", false, "AUTH_GUID");
        /**
         * sessionId is a plain TEXT column with no constraint tying it to another table.
         */
        public final static Property SessionId = new Property(4, String.class, "sessionId", false, "SESSION_ID");
    }

    public SessionItemEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SessionItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is applied to both the table and its index, so with ifNotExists true a
        // repeated call succeeds, and with false it fails once either object exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is the rowid alias, so inserting with id unbound assigns the
        // next row number, which updateKeyAfterInsert writes back.
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION_ITEM_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ITEM_ID\" TEXT," + // 1: itemId
                "\"LAST_SENT_AUTHOR\" TEXT," + // 2: lastSentAuthor
                "\"AUTH_GUID\" TEXT," + // 3: authGuid
                "\"SESSION_ID\" TEXT);"); // 4: sessionId

        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SESSION_ITEM_ENTITY__id ON \"SESSION_ITEM_ENTITY\"" +
                " (\"_id\" ASC);");

    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION_ITEM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SessionItemEntity entity) {
        // Nulls are skipped rather than bound, so clearing first is what makes them NULL;
        // otherwise a reused statement keeps the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, the ordinal plus one: id is 1, sessionId is 5.
            stmt.bindLong(1, id);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(2, itemId);
        }
 
        String lastSentAuthor = entity.getLastSentAuthor();
        if (lastSentAuthor != null) {
            stmt.bindString(3, lastSentAuthor);
        }
 
        String authGuid = entity.getAuthGuid();
        if (authGuid != null) {
            stmt.bindString(4, authGuid);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(5, sessionId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SessionItemEntity entity) {
        // Same bindings as the DatabaseStatement overload above; keep the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(2, itemId);
        }
 
        String lastSentAuthor = entity.getLastSentAuthor();
        if (lastSentAuthor != null) {
            stmt.bindString(3, lastSentAuthor);
        }
 
        String authGuid = entity.getAuthGuid();
        if (authGuid != null) {
            stmt.bindString(4, authGuid);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(5, sessionId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Gives null when _id is NULL; offset is where this entity's columns begin in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SessionItemEntity readEntity(Cursor cursor, int offset) {
        // isNull is checked before each getter, so NULL columns come back as null fields rather
        // than 0.
        SessionItemEntity entity = new SessionItemEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // itemId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lastSentAuthor
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // authGuid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // sessionId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SessionItemEntity entity, int offset) {
        // Refills the given entity in place, nulls included, with the same column mapping as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastSentAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthGuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSessionId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(SessionItemEntity entity, long rowId) {
        // rowId equals the new _id, and storing it lets later updates and deletes address this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SessionItemEntity entity) {
        // A null entity yields null rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SessionItemEntity entity) {
        // Needs a non-null entity; false until the entity has been inserted or read.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to run updates for this type.
        return true;
    }

}
