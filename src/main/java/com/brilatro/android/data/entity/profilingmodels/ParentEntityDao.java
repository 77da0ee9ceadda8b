/*
 * Maps ParentEntity objects to rows of the PARENT_ENTITY SQLite table for greenDAO. createTable
 * and dropTable manage the schema, the two bindValues overloads copy an entity's four fields into
 * an insert or update statement, and readKey and the readEntity methods turn cursor rows back into
 * objects. All of them share one column order: Properties ordinal n is bind index n+1 and cursor
 * column offset+n, so adding or reordering a column means changing every method together. The
 * primary key is the text parentId rather than a SQLite row id, and dates are stored as epoch
 * milliseconds.
 */
package com.brilatro.android.data.entity.profilingmodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brilatro.android.data.entity.DaoSession;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ParentEntityDao extends AbstractDao<ParentEntity, String> {

    public static final String TABLENAME = "PARENT_ENTITY";

    /**
     * Properties of entity ParentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only ParentId passes true as the primary-key flag; the ordinals 0 to 3 fix the column
         * order that the bind and read methods depend on.
         */
        public final static Property ParentId = new Property(0, String.class, "parentId", true, "PARENT_ID");
        public final static Property ParentName = new Property(1, String.class, "parentName", false, "PARENT_NAME");
        public final static Property AuthGuid = new Property(2, String.class, "authGuid", false, "AUTH_GUID");
        public final static Property SelectedDate = new Property(3, Date.class, "selectedDate", false, "SELECTED_DATE");
    }


    public ParentEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ParentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statements get IF NOT EXISTS, so
        // running this against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PARENT_ENTITY\" (" +
                "\"PARENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: parentId
                "\"PARENT_NAME\" TEXT," + // 1: parentName
                "\"AUTH_GUID\" TEXT," + // 2: authGuid
                "\"SELECTED_DATE\" INTEGER);"); // 3: selectedDate
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PARENT_ENTITY_PARENT_ID" +
                " ON \"PARENT_ENTITY\"" +
                " (\"PARENT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARENT_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ParentEntity entity) {
        // Clearing first matters because statements are reused: a null field is simply not bound,
        // so it is written as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(1, parentId);
        }
 
        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(2, parentName);
        }
 
        String authGuid = entity.getAuthGuid();
        if (authGuid != null) {
            stmt.bindString(3, authGuid);
        }
 
        java.util.Date selectedDate = entity.getSelectedDate();
        if (selectedDate != null) {
            // Stored as epoch milliseconds: a Date 1000 ms after the epoch becomes INTEGER 1000,
            // and readEntity rebuilds it as new Date(1000).
            stmt.bindLong(4, selectedDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ParentEntity entity) {
        // Binds exactly as the DatabaseStatement overload does; the two must be kept in step.
        stmt.clearBindings();
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(1, parentId);
        }
 
        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(2, parentName);
        }
 
        String authGuid = entity.getAuthGuid();
        if (authGuid != null) {
            stmt.bindString(3, authGuid);
        }
 
        java.util.Date selectedDate = entity.getSelectedDate();
        if (selectedDate != null) {
            stmt.bindLong(4, selectedDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets this DAO read its columns from a wider row, such as a join; with offset
        // 5 the key is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ParentEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, so a NULL SELECTED_DATE gives a null Date rather
        // than one built from getLong.
        ParentEntity entity = new ParentEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // parentId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parentName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // authGuid
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // selectedDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ParentEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, reading the same columns as the
        // constructing readEntity.
        entity.setParentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParentName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthGuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSelectedDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ParentEntity entity, long rowId) {
        // The row id is ignored because the key is the text parentId that the entity already
        // carries.
        return entity.getParentId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ParentEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getParentId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ParentEntity entity) {
        // Unlike getKey, this calls the getter directly, so it expects a non-null entity.
        return entity.getParentId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to issue UPDATE statements for these entities, matched by
        // parentId.
        return true;
    }
    
}
