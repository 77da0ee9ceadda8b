/*
 * Maps FolderTaskMappingEntity objects to and from the FOLDER_TASK_MAPPING_ENTITY SQLite table for
 * greenDAO, pairing a folder GUID with a task GUID under an auto-assigned long key. Writes go
 * through bindValues, which puts id, folderGuid and taskGuid into statement parameters 1 to 3.
 * Reads go through readEntity and readKey, which take cursor columns offset+0 to offset+2 in the
 * same order. The ordinals in Properties, the bind indexes, the cursor offsets and the column
 * order in createTable are all positional and must stay in step. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.brilatro.android.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class FolderTaskMappingEntityDao extends AbstractDao<FolderTaskMappingEntity, Long> {

    public static final String TABLENAME = "FOLDER_TASK_MAPPING_ENTITY";

    public FolderTaskMappingEntityDao(DaoConfig config) {
        super(config);
    }

    public FolderTaskMappingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FolderTaskMappingEntity entity) {
        // Clearing first resets every parameter to NULL, so a null field simply stays unbound and
        // is stored as NULL rather than keeping a value left bound from an earlier entity on the
        // same reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite pick the next row id for the
        // INTEGER PRIMARY KEY column on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String folderGuid = entity.getFolderGuid();
        if (folderGuid != null) {
            stmt.bindString(2, folderGuid);
        }

        String taskGuid = entity.getTaskGuid();
        if (taskGuid != null) {
            stmt.bindString(3, taskGuid);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; both
     * overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FolderTaskMappingEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String folderGuid = entity.getFolderGuid();
        if (folderGuid != null) {
            stmt.bindString(2, folderGuid);
        }

        String taskGuid = entity.getTaskGuid();
        if (taskGuid != null) {
            stmt.bindString(3, taskGuid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is the first
        // of them; a NULL id reads back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FolderTaskMappingEntity readEntity(Cursor cursor, int offset) {
        FolderTaskMappingEntity entity = new FolderTaskMappingEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // folderGuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // taskGuid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FolderTaskMappingEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFolderGuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTaskGuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(FolderTaskMappingEntity entity, long rowId) {
        // Stores the SQLite row id as the entity id; because _id is an INTEGER PRIMARY KEY, the
        // row id and the key are the same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FolderTaskMappingEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FolderTaskMappingEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FolderGuid = new Property(1, String.class, "folderGuid", false, "FOLDER_GUID");
        public final static Property TaskGuid = new Property(2, String.class, "taskGuid", false, "TASK_GUID");
    };

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER_TASK_MAPPING_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FOLDER_GUID\" TEXT," + // 1: folderGuid
                "\"TASK_GUID\" TEXT);"); // 2: taskGuid
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER_TASK_MAPPING_ENTITY\"";
        db.execSQL(sql);
    }

}
