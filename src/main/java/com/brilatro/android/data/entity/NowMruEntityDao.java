/*
 * Maps NowMruEntity to the NOW_MRU_ENTITY table for greenDAO. createTable and dropTable manage the
 * table, both bindValues overloads write an entity into a statement by column position, and
 * readKey and the readEntity overloads read a cursor row back at the same positions. The key is
 * the nullable Long id; an entity inserted with a null id gets its SQLite row id through
 * updateKeyAfterInsert. Property ordinals 0 to 3, the column order in createTable, the bind
 * positions 1 to 4 and the cursor offsets 0 to 3 must stay in step.
 */
package com.brilatro.android.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOW_MRU_ENTITY".
 * Rows are keyed by _id, set on insert.
*/
public class NowMruEntityDao extends AbstractDao<NowMruEntity, Long> {

    public static final String TABLENAME = "NOW_MRU_ENTITY";

    /**
     * Properties of entity NowMruEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, whether it is the primary key, and
         * column name; the ordinal equals the cursor offset used when reading.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorkTypeId = new Property(1, String.class, "workTypeId", false, "WORK_TYPE_ID");
        public final static Property OrderTimestamp = new Property(2, long.class, "orderTimestamp", false, "ORDER_TIMESTAMP");
        public final static Property AuthorGuid = new Property(3, String.class, "authorGuid", false, "AUTHOR_GUID");
    }

    public NowMruEntityDao(DaoConfig config) {
        super(config);
    }
    
    public NowMruEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both CREATE TABLE and CREATE UNIQUE INDEX, so both fail, or
        // both are skipped, on an existing database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the column SQLite's rowid, so a row inserted with NULL
        // there gets the next row id; ORDER_TIMESTAMP is NOT NULL to match the primitive long.
        db.execSQL("CREATE TABLE " + constraint + "\"NOW_MRU_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WORK_TYPE_ID\" TEXT," + // 1: workTypeId
                "\"ORDER_TIMESTAMP\" INTEGER NOT NULL ," + // 2: orderTimestamp
                "\"AUTHOR_GUID\" TEXT);"); // 3: authorGuid

        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_NOW_MRU_ENTITY__id ON \"NOW_MRU_ENTITY\"" +
                " (\"_id\" ASC);");

    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's index together with the table, so no separate DROP INDEX is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOW_MRU_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NowMruEntity entity) {
        // Statements are reused between entities, so without clearing, a slot skipped because its
        // value is null would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, which makes SQLite assign the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workTypeId = entity.getWorkTypeId();
        if (workTypeId != null) {
            stmt.bindString(2, workTypeId);
        }
        // Always bound because the field is a primitive; an unset timestamp is written as 0.
        stmt.bindLong(3, entity.getOrderTimestamp());
 
        String authorGuid = entity.getAuthorGuid();
        if (authorGuid != null) {
            stmt.bindString(4, authorGuid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NowMruEntity entity) {
        // Same bindings as the DatabaseStatement overload; the two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workTypeId = entity.getWorkTypeId();
        if (workTypeId != null) {
            stmt.bindString(2, workTypeId);
        }
        stmt.bindLong(3, entity.getOrderTimestamp());
 
        String authorGuid = entity.getAuthorGuid();
        if (authorGuid != null) {
            stmt.bindString(4, authorGuid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the same code works when
        // other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NowMruEntity readEntity(Cursor cursor, int offset) {
        // A row (7, NULL, 1000, 'a') at offset 0 becomes id 7, workTypeId null, orderTimestamp
        // 1000, authorGuid "a".
        NowMruEntity entity = new NowMruEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // workTypeId
            cursor.getLong(offset + 2), // orderTimestamp
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // authorGuid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NowMruEntity entity, int offset) {
        // Fills an existing instance in place instead of creating a new one, so references already
        // handed out see the new values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkTypeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderTimestamp(cursor.getLong(offset + 2));
        entity.setAuthorGuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(NowMruEntity entity, long rowId) {
        // Writes the new row id back into the entity so that later updates and deletes find the
        // row; the first insert into an empty table usually gets 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NowMruEntity entity) {
        // A null entity gives a null key instead of an exception; hasKey below has no such check
        // and throws on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NowMruEntity entity) {
        // False for an entity that has never been inserted and was given no id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows updates of existing rows by id.
        return true;
    }

}
