/*
 * Maps TemplateInfoEntity objects to rows of the TEMPLATE_INFO_ENTITY SQLite table for greenDAO,
 * which calls these overrides when it inserts, updates, loads, refreshes and deletes. Column
 * positions are fixed in three places that must stay in step: the ordinal of each Property, the
 * column order in createTable, and the bind index and cursor offset used below. The bind index is
 * the ordinal plus one, and the cursor column is the offset plus the ordinal. The row key is a
 * nullable Long that SQLite assigns on insert and that updateKeyAfterInsert copies back into the
 * entity. createTable and dropTable are static, so they can run without a DAO instance.
 */
package com.brilatro.android.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "TEMPLATE_INFO_ENTITY".
 */
public class TemplateInfoEntityDao extends AbstractDao<TemplateInfoEntity, Long> {

    /**
     * Must match the quoted table name written into the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "TEMPLATE_INFO_ENTITY";

    /**
     * Properties of entity TemplateInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name; Id
         * is the only key, and its INTEGER PRIMARY KEY column makes it an alias of SQLite's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared with the primitive long type to match the NOT NULL column, so it is never read
         * back as null.
         */
        public final static Property OrderTimestamp = new Property(1, Long.TYPE, "orderTimestamp", false, "ORDER_TIMESTAMP");
        public final static Property AuthorGuid = new Property(2, String.class, "authorGuid", false, "AUTHOR_GUID");
        public final static Property FormTemplateName = new Property(3, String.class, "formTemplateName", false, "FORM_TEMPLATE_NAME");
        public final static Property WorkTypeId = new Property(4, String.class, "workTypeId", false, "WORK_TYPE_ID");
        public final static Property CreatedBy = new Property(5, String.class, "createdBy", false, "CREATED_BY");
        public final static Property FormId = new Property(6, String.class, "formId", false, "FORM_ID");
        public final static Property FromInstanceId = new Property(7, String.class, "fromInstanceId", false, "FROM_INSTANCE_ID");
        public final static Property FormTemplateAttributes = new Property(8, String.class, "formTemplateAttributes", false, "FORM_TEMPLATE_ATTRIBUTES");
        public final static Property TemplateId = new Property(9, String.class, "templateId", false, "TEMPLATE_ID");
    };


    public TemplateInfoEntityDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public TemplateInfoEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false, creating a table that already exists raises an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from handing out an _id it used before, even after the row
        // with the highest id is deleted; ORDER_TIMESTAMP is the one column declared NOT NULL, and
        // every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_TIMESTAMP\" INTEGER NOT NULL ," + // 1: orderTimestamp
                "\"AUTHOR_GUID\" TEXT," + // 2: authorGuid
                "\"FORM_TEMPLATE_NAME\" TEXT," + // 3: formTemplateName
                "\"WORK_TYPE_ID\" TEXT," + // 4: workTypeId
                "\"CREATED_BY\" TEXT," + // 5: createdBy
                "\"FORM_ID\" TEXT," + // 6: formId
                "\"FROM_INSTANCE_ID\" TEXT," + // 7: fromInstanceId
                "\"FORM_TEMPLATE_ATTRIBUTES\" TEXT," + // 8: formTemplateAttributes
                "\"TEMPLATE_ID\" TEXT);"); // 9: templateId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPLATE_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity; parameter n is the column whose ordinal
     * is n - 1, so authorGuid (ordinal 2) binds to index 3 and templateId (ordinal 9) to index 10.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TemplateInfoEntity entity) {
        // The statement may be reused after an earlier entity, so old bindings are cleared first;
        // any parameter skipped below because its value is null is then bound as SQL NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite picks a new rowid; a set id is
        // written as given, and a plain insert reusing an existing id conflicts with the primary
        // key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check, matching the NOT NULL column.
        stmt.bindLong(2, entity.getOrderTimestamp());
 
        String authorGuid = entity.getAuthorGuid();
        if (authorGuid != null) {
            stmt.bindString(3, authorGuid);
        }
 
        String formTemplateName = entity.getFormTemplateName();
        if (formTemplateName != null) {
            stmt.bindString(4, formTemplateName);
        }
 
        String workTypeId = entity.getWorkTypeId();
        if (workTypeId != null) {
            stmt.bindString(5, workTypeId);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(6, createdBy);
        }
 
        String formId = entity.getFormId();
        if (formId != null) {
            stmt.bindString(7, formId);
        }
 
        String fromInstanceId = entity.getFromInstanceId();
        if (fromInstanceId != null) {
            stmt.bindString(8, fromInstanceId);
        }
 
        String formTemplateAttributes = entity.getFormTemplateAttributes();
        if (formTemplateAttributes != null) {
            stmt.bindString(9, formTemplateAttributes);
        }
 
        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(10, templateId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above, for the plain Android SQLiteStatement;
     * any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TemplateInfoEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrderTimestamp());
 
        String authorGuid = entity.getAuthorGuid();
        if (authorGuid != null) {
            stmt.bindString(3, authorGuid);
        }
 
        String formTemplateName = entity.getFormTemplateName();
        if (formTemplateName != null) {
            stmt.bindString(4, formTemplateName);
        }
 
        String workTypeId = entity.getWorkTypeId();
        if (workTypeId != null) {
            stmt.bindString(5, workTypeId);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(6, createdBy);
        }
 
        String formId = entity.getFormId();
        if (formId != null) {
            stmt.bindString(7, formId);
        }
 
        String fromInstanceId = entity.getFromInstanceId();
        if (fromInstanceId != null) {
            stmt.bindString(8, fromInstanceId);
        }
 
        String formTemplateAttributes = entity.getFormTemplateAttributes();
        if (formTemplateAttributes != null) {
            stmt.bindString(9, formTemplateAttributes);
        }
 
        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(10, templateId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0 because Id has ordinal 0; the offset lets this DAO read its
        // columns from a cursor row that also carries other columns in front of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TemplateInfoEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row through the all-fields constructor, whose
        // argument order must match the column order; each nullable column is checked with isNull
        // so NULL maps to Java null.
        TemplateInfoEntity entity = new TemplateInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // orderTimestamp
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // authorGuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // formTemplateName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // workTypeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createdBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // formId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fromInstanceId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // formTemplateAttributes
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // templateId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TemplateInfoEntity entity, int offset) {
        // Refills an entity that already exists, field by field, from the same column layout, as
        // greenDAO does when it refreshes an object it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No isNull check is needed because the column is declared NOT NULL.
        entity.setOrderTimestamp(cursor.getLong(offset + 1));
        entity.setAuthorGuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFormTemplateName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWorkTypeId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFormId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFromInstanceId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFormTemplateAttributes(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTemplateId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TemplateInfoEntity entity, long rowId) {
        // rowId is the new row's SQLite rowid, which equals _id because that column is INTEGER
        // PRIMARY KEY; storing it lets a later update or delete of the same object find its row.
        // For example, the first insert into a new table gives rowId 1, after which getId()
        // returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TemplateInfoEntity entity) {
        // Returns null both for a null entity and for one that has not been inserted or given an
        // id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TemplateInfoEntity entity) {
        // False until the entity has been inserted or had an id set by hand.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that rows of this type may be updated in place.
        return true;
    }
    
}
