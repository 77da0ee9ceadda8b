/*
 * Stores WorkType objects as rows of the WORK_TYPE SQLite table through greenDAO. Rows are keyed
 * by the DOCUMENT_TYPE_GUID text rather than by a row id. Properties fixes each field's column
 * index, and createTable, both bindValues overloads and both readEntity methods must follow that
 * same order. Binding uses index plus one, and reading uses cursor offset plus index. getKey,
 * hasKey and updateKeyAfterInsert all answer from the entity's own GUID, so a work type must have
 * its GUID set before it is saved.
 */
package com.brilatro.android.data.entity.profilingmodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brilatro.android.data.entity.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WORK_TYPE".
 * Rows are keyed by DOCUMENT_TYPE_GUID, so saving a work type again replaces the stored one.
*/
public class WorkTypeDao extends AbstractDao<WorkType, String> {

    /**
     * Must match the table name written in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "WORK_TYPE";

    /**
     * Properties of entity WorkType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index, from 0 to 8, which the bind slots and cursor
         * offsets below follow.
         */
        public final static Property Disabled = new Property(0, boolean.class, "disabled", false, "DISABLED");
        public final static Property FormId = new Property(1, String.class, "formId", false, "FORM_ID");
        public final static Property Usage = new Property(2, int.class, "usage", false, "USAGE");
        public final static Property DefaultPriority = new Property(3, String.class, "defaultPriority", false, "DEFAULT_PRIORITY");
        public final static Property DefaultWorkflow = new Property(4, String.class, "defaultWorkflow", false, "DEFAULT_WORKFLOW");
        public final static Property DisplayName = new Property(5, String.class, "displayName", false, "DISPLAY_NAME");
        /**
         * This is the only property flagged as primary key, which makes the GUID string the DAO's
         * key type.
         */
        public final static Property DocumentTypeGuid = new Property(6, String.class, "documentTypeGuid", true, "DOCUMENT_TYPE_GUID");
        public final static Property AuthorGuid = new Property(7, String.class, "authorGuid", false, "AUTHOR_GUID");
        public final static Property Description = new Property(8, String.class, "description", false, "DESCRIPTION");
    }

    public WorkTypeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also receives the session, which greenDAO uses for entities that need it.
     */
    public WorkTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on the index, so calling this on an existing
        // schema does not throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DISABLED and USAGE are NOT NULL because they hold a primitive boolean and an int; the
        // text columns accept NULL except the key.
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_TYPE\" (" + //
                "\"DISABLED\" INTEGER NOT NULL ," + // 0: disabled
                "\"FORM_ID\" TEXT," + // 1: formId
                "\"USAGE\" INTEGER NOT NULL ," + // 2: usage
                "\"DEFAULT_PRIORITY\" TEXT," + // 3: defaultPriority
                "\"DEFAULT_WORKFLOW\" TEXT," + // 4: defaultWorkflow
                "\"DISPLAY_NAME\" TEXT," + // 5: displayName
                "\"DOCUMENT_TYPE_GUID\" TEXT PRIMARY KEY NOT NULL ," + // 6: documentTypeGuid
                "\"AUTHOR_GUID\" TEXT," + // 7: authorGuid
                "\"DESCRIPTION\" TEXT);"); // 8: description

        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WORK_TYPE_DOCUMENT_TYPE_GUID ON \"WORK_TYPE\"" +
                " (\"DOCUMENT_TYPE_GUID\" ASC);");

    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkType entity) {
        // Bindings are cleared first so that a skipped null field is bound as NULL and does not
        // keep the value of the previous entity when the statement is reused.
        stmt.clearBindings();
        // The boolean is stored as 1 or 0 and read back as nonzero equals true.
        stmt.bindLong(1, entity.getDisabled() ? 1L: 0L);
 
        // A null string is left unbound and so stored as NULL.
        String formId = entity.getFormId();
        if (formId != null) {
            stmt.bindString(2, formId);
        }
        stmt.bindLong(3, entity.getUsage());
 
        String defaultPriority = entity.getDefaultPriority();
        if (defaultPriority != null) {
            stmt.bindString(4, defaultPriority);
        }
 
        String defaultWorkflow = entity.getDefaultWorkflow();
        if (defaultWorkflow != null) {
            stmt.bindString(5, defaultWorkflow);
        }
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }
 
        // The GUID must be set before insert; if it is left unbound, the NOT NULL key column
        // refuses the row.
        String documentTypeGuid = entity.getDocumentTypeGuid();
        if (documentTypeGuid != null) {
            stmt.bindString(7, documentTypeGuid);
        }
 
        String authorGuid = entity.getAuthorGuid();
        if (authorGuid != null) {
            stmt.bindString(8, authorGuid);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
    }

    /**
     * This overload must bind exactly as the DatabaseStatement one does, slot for slot.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkType entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDisabled() ? 1L: 0L);
 
        String formId = entity.getFormId();
        if (formId != null) {
            stmt.bindString(2, formId);
        }
        stmt.bindLong(3, entity.getUsage());
 
        String defaultPriority = entity.getDefaultPriority();
        if (defaultPriority != null) {
            stmt.bindString(4, defaultPriority);
        }
 
        String defaultWorkflow = entity.getDefaultWorkflow();
        if (defaultWorkflow != null) {
            stmt.bindString(5, defaultWorkflow);
        }
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }
 
        String documentTypeGuid = entity.getDocumentTypeGuid();
        if (documentTypeGuid != null) {
            stmt.bindString(7, documentTypeGuid);
        }
 
        String authorGuid = entity.getAuthorGuid();
        if (authorGuid != null) {
            stmt.bindString(8, authorGuid);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column 6 holds the GUID key.
        return cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }    

    @Override
    public WorkType readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order, so adding a column means changing this call, the
        // constructor and the table together.
        WorkType entity = new WorkType( //
            cursor.getShort(offset + 0) != 0, // disabled
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // formId
            cursor.getInt(offset + 2), // usage
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // defaultPriority
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // defaultWorkflow
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // displayName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // documentTypeGuid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // authorGuid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // description
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WorkType entity, int offset) {
        // This refills an existing object in place, column by column, in the same order as above.
        entity.setDisabled(cursor.getShort(offset + 0) != 0);
        entity.setFormId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsage(cursor.getInt(offset + 2));
        entity.setDefaultPriority(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDefaultWorkflow(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplayName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDocumentTypeGuid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAuthorGuid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final String updateKeyAfterInsert(WorkType entity, long rowId) {
        // The key is the GUID the entity already holds, not the SQLite rowId.
        return entity.getDocumentTypeGuid();
    }

    @Override
    public String getKey(WorkType entity) {
        // A null entity has no key.
        if(entity != null) {
            return entity.getDocumentTypeGuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkType entity) {
        // An entity without a GUID counts as not yet stored.
        return entity.getDocumentTypeGuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows may be updated in place by key.
        return true;
    }

}
