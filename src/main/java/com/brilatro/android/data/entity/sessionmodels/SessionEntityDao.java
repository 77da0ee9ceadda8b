/*
 * Maps SessionEntity objects to rows of a SQLite table through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema. bindValues writes an entity's five fields into a prepared
 * statement. The readEntity overloads build a new entity, or refill one, from a cursor, starting
 * at a given column offset. The column order (id, sessionId, name, author, date) is repeated in
 * the Property ordinals, the CREATE TABLE text, the bind indexes and the cursor offsets, so
 * changing one without the others shifts values into the wrong columns.
 */
package com.brilatro.android.data.entity.sessionmodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brilatro.android.data.entity.DaoSession;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SESSION_ENTITY".
 * Rows are keyed by _id, set on insert.
*/
public class SessionEntityDao extends AbstractDao<SessionEntity, Long> {

    /**
     * createTable and dropTable write the table name out themselves rather than using this
     * constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "SESSION_ENTITY";

    /**
     * Properties of entity SessionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset readEntity adds, one less than the bind index, and the
         * true flag marks this as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        /**
         * The Date is kept in the INTEGER column as milliseconds since the epoch, as bindValues
         * and readEntity convert it.
         */
        public final static Property Date = new Property(4, Date.class, "date", false, "DATE");
    }

    public SessionEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SessionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index statement, so with ifNotExists true
        // a second call does nothing, and with false either statement fails when its object
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so an insert with id left unbound
        // gets a new number, which updateKeyAfterInsert then copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SESSION_ID\" TEXT," + // 1: sessionId
                "\"NAME\" TEXT," + // 2: name
                "\"AUTHOR\" TEXT," + // 3: author
                "\"DATE\" INTEGER);"); // 4: date

        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SESSION_ENTITY__id ON \"SESSION_ENTITY\"" +
                " (\"_id\" ASC);");

    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SessionEntity entity) {
        // Null fields are skipped rather than bound, so clearing first makes them NULL; without it
        // a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so each bind index is the Property ordinal plus one:
            // id goes to 1, date to 5.
            stmt.bindLong(1, id);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            // For example, new Date(1000) binds as 1000 and reads back as an equal Date.
            stmt.bindLong(5, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SessionEntity entity) {
        // Mirrors the DatabaseStatement overload line for line; the two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the _id column of this entity within the cursor row; a NULL there gives
        // null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SessionEntity readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL becomes a null field instead of a 0
        // or a Date at millisecond 0.
        SessionEntity entity = new SessionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sessionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)) // date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SessionEntity entity, int offset) {
        // Overwrites every field of the given entity in place, including with nulls, using the
        // same column mapping as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
     }

    @Override
    protected final Long updateKeyAfterInsert(SessionEntity entity, long rowId) {
        // The rowId SQLite returned is the _id value itself, and storing it lets later updates and
        // deletes find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SessionEntity entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SessionEntity entity) {
        // Requires a non-null entity; true once the entity has been inserted or read back, false
        // for one not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on entities of this type.
        return true;
    }

}
