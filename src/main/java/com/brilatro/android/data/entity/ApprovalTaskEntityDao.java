/*
 * Maps ApprovalTaskEntity objects to rows of the APPROVAL_TASK_ENTITY SQLite table for greenDAO,
 * keyed by the string approvalTaskId. createTable and dropTable manage the schema, and the two
 * bindValues overloads write an entity's fields into a prepared statement. readKey and the two
 * readEntity overloads rebuild keys and entities from a cursor. All of these share one column
 * order, fixed by the ordinals in Properties, so adding or moving a column means changing every
 * one of them together. Entities attached by the base class receive the session passed to the
 * two-argument constructor.
 */
package com.brilatro.android.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "APPROVAL_TASK_ENTITY".
*/
public class ApprovalTaskEntityDao extends AbstractDao<ApprovalTaskEntity, String> {

    public static final String TABLENAME = "APPROVAL_TASK_ENTITY";

    /**
     * Properties of entity ApprovalTaskEntity, for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is the column index used everywhere else. The bind position is
         * the ordinal plus one, because statement parameters count from 1, and the cursor position
         * is offset plus the ordinal; SentDate, ordinal 2, is bound at 3 and read at offset + 2.
         * The true flag marks the primary key.
         */
        public final static Property ApprovalTaskId = new Property(0, String.class, "approvalTaskId", true, "APPROVAL_TASK_ID");
        public final static Property Notes = new Property(1, String.class, "notes", false, "NOTES");
        public final static Property SentDate = new Property(2, String.class, "sentDate", false, "SENT_DATE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property WorkflowGuid = new Property(4, String.class, "workflowGuid", false, "WORKFLOW_GUID");
        public final static Property WorkflowStepGuid = new Property(5, String.class, "workflowStepGuid", false, "WORKFLOW_STEP_GUID");
        /**
         * authorGuid is the one non-key column declared NOT NULL, which is why the bind and read
         * code handle it without null checks.
         */
        public final static Property AuthorGuid = new Property(6, String.class, "authorGuid", false, "AUTHOR_GUID");
        public final static Property ChosenActionStateId = new Property(7, String.class, "chosenActionStateId", false, "CHOSEN_ACTION_STATE_ID");
    }

    /**
     * Set only by the two-argument constructor; after the one-argument constructor it stays null,
     * and attachEntity then hands null to each entity.
     */
    private DaoSession daoSession;


    public ApprovalTaskEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ApprovalTaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index, so with ifNotExists true the whole
        // method can run against an existing schema without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Builds the table with approvalTaskId as a TEXT primary key, then adds a unique ascending
        // index on that same column.
        db.execSQL("CREATE TABLE " + constraint + "\"APPROVAL_TASK_ENTITY\" (" +
                "\"APPROVAL_TASK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: approvalTaskId
                "\"NOTES\" TEXT," + // 1: notes
                "\"SENT_DATE\" TEXT," + // 2: sentDate
                "\"TITLE\" TEXT," + // 3: title
                "\"WORKFLOW_GUID\" TEXT," + // 4: workflowGuid
                "\"WORKFLOW_STEP_GUID\" TEXT," + // 5: workflowStepGuid
                "\"AUTHOR_GUID\" TEXT NOT NULL ," + // 6: authorGuid
                "\"CHOSEN_ACTION_STATE_ID\" TEXT);"); // 7: chosenActionStateId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_APPROVAL_TASK_ENTITY_APPROVAL_TASK_ID" +
                " ON \"APPROVAL_TASK_ENTITY\"" +
                " (\"APPROVAL_TASK_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Only the table is named; SQLite removes its indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APPROVAL_TASK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ApprovalTaskEntity entity) {
        // A null field is skipped rather than bound, and a reused statement keeps its old
        // bindings, so without clearing first that position would carry the previous entity's
        // value instead of NULL.
        stmt.clearBindings();
 
        String approvalTaskId = entity.getApprovalTaskId();
        if (approvalTaskId != null) {
            stmt.bindString(1, approvalTaskId);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(2, notes);
        }
 
        String sentDate = entity.getSentDate();
        if (sentDate != null) {
            stmt.bindString(3, sentDate);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String workflowGuid = entity.getWorkflowGuid();
        if (workflowGuid != null) {
            stmt.bindString(5, workflowGuid);
        }
 
        String workflowStepGuid = entity.getWorkflowStepGuid();
        if (workflowStepGuid != null) {
            stmt.bindString(6, workflowStepGuid);
        }
        // Bound without a null check to match the NOT NULL column; a null authorGuid makes this
        // bind call fail before any row is written.
        stmt.bindString(7, entity.getAuthorGuid());
 
        String chosenActionStateId = entity.getChosenActionStateId();
        if (chosenActionStateId != null) {
            stmt.bindString(8, chosenActionStateId);
        }
    }

    /**
     * Same bindings as the SQLiteStatement overload, against greenDAO's database abstraction; keep
     * the two overloads identical in positions and null handling.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ApprovalTaskEntity entity) {
        stmt.clearBindings();
 
        String approvalTaskId = entity.getApprovalTaskId();
        if (approvalTaskId != null) {
            stmt.bindString(1, approvalTaskId);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(2, notes);
        }
 
        String sentDate = entity.getSentDate();
        if (sentDate != null) {
            stmt.bindString(3, sentDate);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String workflowGuid = entity.getWorkflowGuid();
        if (workflowGuid != null) {
            stmt.bindString(5, workflowGuid);
        }
 
        String workflowStepGuid = entity.getWorkflowStepGuid();
        if (workflowStepGuid != null) {
            stmt.bindString(6, workflowStepGuid);
        }
        stmt.bindString(7, entity.getAuthorGuid());
 
        String chosenActionStateId = entity.getChosenActionStateId();
        if (chosenActionStateId != null) {
            stmt.bindString(8, chosenActionStateId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first entity column after offset; a SQL NULL comes back as a Java null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ApprovalTaskEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the entity's first column, so with offset 3,
        // approvalTaskId is read from column 3 and authorGuid from column 9. The argument order
        // has to match the entity constructor's parameter order.
        ApprovalTaskEntity entity = new ApprovalTaskEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // approvalTaskId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // notes
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sentDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // workflowGuid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // workflowStepGuid
            cursor.getString(offset + 6), // authorGuid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // chosenActionStateId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ApprovalTaskEntity entity, int offset) {
        // Refills an existing instance in place, using the same column layout as the constructing
        // overload.
        entity.setApprovalTaskId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNotes(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSentDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWorkflowGuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWorkflowStepGuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuthorGuid(cursor.getString(offset + 6));
        entity.setChosenActionStateId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ApprovalTaskEntity entity, long rowId) {
        // The key is a caller-supplied string, so the SQLite rowId is ignored and the entity's own
        // id is returned unchanged.
        return entity.getApprovalTaskId();
    }
    
    @Override
    public String getKey(ApprovalTaskEntity entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getApprovalTaskId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ApprovalTaskEntity entity) {
        // Unlike getKey, this dereferences the entity directly, so a null entity throws
        // NullPointerException.
        return entity.getApprovalTaskId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override    
    protected final void attachEntity(ApprovalTaskEntity entity) {
        super.attachEntity(entity);
        // Runs after the base-class attach, so the entity ends up holding the same session this
        // DAO was constructed with.
        entity.__setDaoSession(daoSession);
    }

}
