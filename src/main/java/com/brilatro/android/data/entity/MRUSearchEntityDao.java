/*
 * Maps MRUSearchEntity to the MRUSEARCH_ENTITY table for greenDAO, keyed by a long _id. bindValues
 * writes id, fieldId, authGuid, fieldType, selectedCount and selectedDate to parameters 1 to 6,
 * and both readEntity forms read cursor columns offset+0 to offset+5 in that order. The ordinals
 * in Properties and the column list in createTable follow the same order and must change together.
 * The date travels as epoch milliseconds in an INTEGER column, and a unique index on fieldId plus
 * authGuid allows one row per pair.
 */
package com.brilatro.android.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class MRUSearchEntityDao extends AbstractDao<MRUSearchEntity, Long> {

    public static final String TABLENAME = "MRUSEARCH_ENTITY";

    public MRUSearchEntityDao(DaoConfig config) {
        super(config);
    }

    public MRUSearchEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MRUSearchEntity entity) {
        // Clearing first resets every parameter to NULL, so any null field is stored as NULL
        // rather than reusing a value bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so SQLite assigns a fresh row id, which
            // updateKeyAfterInsert then copies back.
            stmt.bindLong(1, id);
        }

        String fieldId = entity.getFieldId();
        if (fieldId != null) {
            stmt.bindString(2, fieldId);
        }

        String authGuid = entity.getAuthGuid();
        if (authGuid != null) {
            stmt.bindString(3, authGuid);
        }

        String fieldType = entity.getFieldType();
        if (fieldType != null) {
            stmt.bindString(4, fieldType);
        }
        // selectedCount is a primitive int and is always bound, matching its NOT NULL column; 0 is
        // stored as 0, not NULL.
        stmt.bindLong(5, entity.getSelectedCount());

        Date selectedDate = entity.getSelectedDate();
        if (selectedDate != null) {
            // Stored as milliseconds since the epoch; for example, a Date 1500 ms after the epoch
            // is written as 1500 and read back as new Date(1500).
            stmt.bindLong(6, selectedDate.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MRUSearchEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fieldId = entity.getFieldId();
        if (fieldId != null) {
            stmt.bindString(2, fieldId);
        }

        String authGuid = entity.getAuthGuid();
        if (authGuid != null) {
            stmt.bindString(3, authGuid);
        }

        String fieldType = entity.getFieldType();
        if (fieldType != null) {
            stmt.bindString(4, fieldType);
        }
        stmt.bindLong(5, entity.getSelectedCount());

        Date selectedDate = entity.getSelectedDate();
        if (selectedDate != null) {
            stmt.bindLong(6, selectedDate.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MRUSearchEntity readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first; selectedCount uses getInt directly
        // because SELECTED_COUNT is NOT NULL.
        MRUSearchEntity entity = new MRUSearchEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fieldId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // authGuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fieldType
            cursor.getInt(offset + 4), // selectedCount
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // selectedDate
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity in place, setting values that are NULL in the
     * row back to null, rather than creating a new object.
     */
    @Override
    public void readEntity(Cursor cursor, MRUSearchEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFieldId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthGuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFieldType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSelectedCount(cursor.getInt(offset + 4));
        entity.setSelectedDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }

    @Override
    protected final Long updateKeyAfterInsert(MRUSearchEntity entity, long rowId) {
        // Copies the new row id into the entity so later work by key, through getKey, targets this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MRUSearchEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MRUSearchEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FieldId = new Property(1, String.class, "fieldId", false, "FIELD_ID");
        public final static Property AuthGuid = new Property(2, String.class, "authGuid", false, "AUTH_GUID");
        public final static Property FieldType = new Property(3, String.class, "fieldType", false, "FIELD_TYPE");
        public final static Property SelectedCount = new Property(4, int.class, "selectedCount", false, "SELECTED_COUNT");
        public final static Property SelectedDate = new Property(5, Date.class, "selectedDate", false, "SELECTED_DATE");
    };

    /**
     * Each fieldId and authGuid pair can appear only once, and a plain insert of a duplicate pair
     * is rejected; SQLite treats NULLs as distinct in unique indexes, so rows with a null fieldId
     * or authGuid are not limited this way.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike FOLDER_TASK_MAPPING_ENTITY, this key has no AUTOINCREMENT, so SQLite may reuse
        // the row id of a deleted row that held the highest id.
        db.execSQL("CREATE TABLE " + constraint + "\"MRUSEARCH_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FIELD_ID\" TEXT," + // 1: fieldId
                "\"AUTH_GUID\" TEXT," + // 2: authGuid
                "\"FIELD_TYPE\" TEXT," + // 3: fieldType
                "\"SELECTED_COUNT\" INTEGER NOT NULL ," + // 4: selectedCount
                "\"SELECTED_DATE\" INTEGER);"); // 5: selectedDate
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MRUSEARCH_ENTITY_FIELD_ID_AUTH_GUID " + "ON \"MRUSEARCH_ENTITY\"" +
                " (\"FIELD_ID\" ASC,\"AUTH_GUID\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MRUSEARCH_ENTITY\"";
        db.execSQL(sql);
    }

}
