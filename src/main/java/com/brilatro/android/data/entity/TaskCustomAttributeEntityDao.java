/*
 * Maps TaskCustomAttributeEntity objects to rows of a four-column SQLite table and back, supplying
 * the hooks that greenDAO's AbstractDao calls for insert, update, load and delete. Binding and
 * reading both follow the column order in Properties. The Long key comes from SQLite's rowid: an
 * entity without an id is given one on insert and the id is written back into the object.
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
 * DAO for table "TASK_CUSTOM_ATTRIBUTE_ENTITY".
 * Rows are keyed by _id, set on insert; TASK_ID holds the task's OBJECT_GUID.
*/
public class TaskCustomAttributeEntityDao extends AbstractDao<TaskCustomAttributeEntity, Long> {

    public static final String TABLENAME = "TASK_CUSTOM_ATTRIBUTE_ENTITY";

    /**
     * Properties of entity TaskCustomAttributeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable and the cursor offsets in
         * readEntity; bindValues uses ordinal plus one as the parameter index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
    }

    public TaskCustomAttributeEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TaskCustomAttributeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both the table and the index statements, so with ifNotExists
        // an existing schema is left as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, so it aliases SQLite's rowid, and an insert with no bound
        // id receives the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_CUSTOM_ATTRIBUTE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TASK_ID\" TEXT," + // 1: taskId
                "\"KEY\" TEXT," + // 2: key
                "\"VALUE\" TEXT);"); // 3: value

        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TASK_CUSTOM_ATTRIBUTE_ENTITY__id ON \"TASK_CUSTOM_ATTRIBUTE_ENTITY\"" +
                " (\"_id\" ASC);");

    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_CUSTOM_ATTRIBUTE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * A null field is left unbound and so goes in as SQL NULL; a null id therefore lets SQLite
     * choose the key.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskCustomAttributeEntity entity) {
        // The compiled statement is reused across entities, so without clearing, a null field
        // would keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for the platform SQLiteStatement;
     * the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskCustomAttributeEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TaskCustomAttributeEntity readEntity(Cursor cursor, int offset) {
        TaskCustomAttributeEntity entity = new TaskCustomAttributeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // value
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing object, including the id, so any column that is NULL
     * in the row becomes null on the object.
     */
    @Override
    public void readEntity(Cursor cursor, TaskCustomAttributeEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /**
     * Storing the assigned rowid keeps the in-memory entity and its row under the same key, so
     * later updates and deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(TaskCustomAttributeEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TaskCustomAttributeEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A null id means the entity has not been inserted yet or was built without a key.
     */
    @Override
    public boolean hasKey(TaskCustomAttributeEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows UPDATE statements by key for this entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
