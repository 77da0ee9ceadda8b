/*
 * Maps FormEntity objects to the FORM_ENTITY table for greenDAO, keyed by the workTypeId string
 * rather than a numeric row id. bindValues writes workTypeId, formId and formJson to parameters 1
 * to 3, and readEntity reads them back from cursor columns offset+0 to offset+2 in the same order,
 * matching the ordinals in Properties and the column order in createTable. Since the key comes
 * from the entity itself, an insert never changes it: updateKeyAfterInsert ignores the row id and
 * hands back workTypeId.
 */
package com.brilatro.android.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class FormEntityDao extends AbstractDao<FormEntity, String> {

    public static final String TABLENAME = "FORM_ENTITY";

    public FormEntityDao(DaoConfig config) {
        super(config);
    }

    public FormEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FormEntity entity) {
        // Clearing first sets all parameters to NULL, so a null field is written as NULL instead
        // of a value left bound from an earlier entity.
        stmt.clearBindings();

        String workTypeId = entity.getWorkTypeId();
        // A null workTypeId leaves parameter 1 NULL, which the NOT NULL primary key in createTable
        // rejects, so every stored form needs a work type id.
        if (workTypeId != null) {
            stmt.bindString(1, workTypeId);
        }

        String formId = entity.getFormId();
        if (formId != null) {
            stmt.bindString(2, formId);
        }

        String formJson = entity.getFormJson();
        if (formJson != null) {
            stmt.bindString(3, formJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FormEntity entity) {
        stmt.clearBindings();

        String workTypeId = entity.getWorkTypeId();
        if (workTypeId != null) {
            stmt.bindString(1, workTypeId);
        }

        String formId = entity.getFormId();
        if (formId != null) {
            stmt.bindString(2, formId);
        }

        String formJson = entity.getFormJson();
        if (formJson != null) {
            stmt.bindString(3, formJson);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FormEntity readEntity(Cursor cursor, int offset) {
        FormEntity entity = new FormEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // workTypeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // formId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // formJson
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FormEntity entity, int offset) {
        entity.setWorkTypeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFormId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFormJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final String updateKeyAfterInsert(FormEntity entity, long rowId) {
        // The key is the workTypeId supplied by the caller, so the SQLite row id is not used and
        // the entity comes back unchanged.
        return entity.getWorkTypeId();
    }

    @Override
    public String getKey(FormEntity entity) {
        if (entity != null) {
            return entity.getWorkTypeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FormEntity entity) {
        // An entity counts as keyed only once workTypeId is set; formId plays no part in its
        // identity.
        return entity.getWorkTypeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        public final static Property WorkTypeId = new Property(0, String.class, "workTypeId", true, "WORK_TYPE_ID");
        public final static Property FormId = new Property(1, String.class, "formId", false, "FORM_ID");
        public final static Property FormJson = new Property(2, String.class, "formJson", false, "FORM_JSON");
    };

    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix guards both the table and its unique index, so with
        // ifNotExists true, calling createTable on an existing schema makes no change.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_ENTITY\" (" +
                "\"WORK_TYPE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: workTypeId
                "\"FORM_ID\" TEXT," + // 1: formId
                "\"FORM_JSON\" TEXT);"); // 2: formJson
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FORM_ENTITY_WORK_TYPE_ID " + "ON \"FORM_ENTITY\"" +
                " (\"WORK_TYPE_ID\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_ENTITY\"";
        db.execSQL(sql);
    }

}
