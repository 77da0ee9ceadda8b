/*
 * Maps WorkflowEntity objects to the WORKFLOW_ENTITY table for greenDAO, keyed by the text
 * OBJECT_GUID carried in the entity rather than by a number the database generates. Property
 * ordinals, createTable column order, bind indexes (ordinal plus one) and cursor offsets must stay
 * aligned. Because the key comes from the entity, nothing is copied back after an insert, and an
 * entity without a GUID has no key.
 */
package com.brilatro.android.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "WORKFLOW_ENTITY".
 */
public class WorkflowEntityDao extends AbstractDao<WorkflowEntity, String> {

    public static final String TABLENAME = "WORKFLOW_ENTITY";

    /**
     * Properties of entity WorkflowEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ObjectGuid is the primary key and is text, which is why the DAO's key type is String.
         */
        public final static Property ObjectGuid = new Property(0, String.class, "objectGuid", true, "OBJECT_GUID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Primitive int backed by a NOT NULL column, so it is always written and read without a
         * null check.
         */
        public final static Property SortOrder = new Property(2, int.class, "sortOrder", false, "SORT_ORDER");
    };


    public WorkflowEntityDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public WorkflowEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is NOT NULL, so a row without a GUID cannot be stored; the unique index
        // reuses the same IF NOT EXISTS prefix as the table, so a repeated call with ifNotExists
        // true skips both.
        db.execSQL("CREATE TABLE " + constraint + "\"WORKFLOW_ENTITY\" (" + //
                "\"OBJECT_GUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: objectGuid
                "\"NAME\" TEXT," + // 1: name
                "\"SORT_ORDER\" INTEGER NOT NULL );"); // 2: sortOrder
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WORKFLOW_ENTITY_OBJECT_GUID" +
                " ON \"WORKFLOW_ENTITY\" (\"OBJECT_GUID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORKFLOW_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkflowEntity entity) {
        stmt.clearBindings();
 
        // A null GUID leaves parameter 1 NULL, which the NOT NULL key column rejects on insert.
        String objectGuid = entity.getObjectGuid();
        if (objectGuid != null) {
            stmt.bindString(1, objectGuid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // The int sort order is widened to long because SQLite statements bind every integer
        // through bindLong.
        stmt.bindLong(3, entity.getSortOrder());
    }

    /**
     * Mirror of the overload above for SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkflowEntity entity) {
        stmt.clearBindings();
 
        String objectGuid = entity.getObjectGuid();
        if (objectGuid != null) {
            stmt.bindString(1, objectGuid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getSortOrder());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as text from the first column of this DAO's slice of the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WorkflowEntity readEntity(Cursor cursor, int offset) {
        // sortOrder uses getInt with no isNull check, relying on the NOT NULL column.
        WorkflowEntity entity = new WorkflowEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectGuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2) // sortOrder
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WorkflowEntity entity, int offset) {
        entity.setObjectGuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortOrder(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(WorkflowEntity entity, long rowId) {
        // The rowid SQLite reports is ignored: the key is the GUID the entity already carries, so
        // it is returned unchanged and nothing is written back.
        return entity.getObjectGuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(WorkflowEntity entity) {
        if(entity != null) {
            return entity.getObjectGuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WorkflowEntity entity) {
        // An entity counts as keyed as soon as its GUID is set, even if it has never been
        // inserted.
        return entity.getObjectGuid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
