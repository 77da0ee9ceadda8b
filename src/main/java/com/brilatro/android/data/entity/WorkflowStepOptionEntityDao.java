/*
 * Maps WorkflowStepOptionEntity objects to WORKFLOW_STEP_OPTION_ENTITY for greenDAO, using a
 * database-generated Long as the row key while keeping the JSON id as an ordinary text column. A
 * unique index on the pair of id and approval task id allows one row per option per task. It also
 * answers the lookup of all options for one approval task: the query is built once, cached in a
 * field shared by every thread using this DAO, and each call fills a per-thread copy. Property
 * ordinals, column order, bind indexes and cursor offsets must stay aligned.
 */
package com.brilatro.android.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "WORKFLOW_STEP_OPTION_ENTITY".
 */
public class WorkflowStepOptionEntityDao extends AbstractDao<WorkflowStepOptionEntity, Long> {

    public static final String TABLENAME = "WORKFLOW_STEP_OPTION_ENTITY";

    /**
     * Properties of entity WorkflowStepOptionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The column name DB_GEN_KEY differs from the field name dbGenPk; raw SQL must use the
         * column name.
         */
        public final static Property DbGenPk = new Property(0, Long.class, "dbGenPk", true, "DB_GEN_KEY");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property ApprovalTaskId = new Property(2, String.class, "approvalTaskId", false, "APPROVAL_TASK_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property WorkflowStepOptionType = new Property(4, String.class, "workflowStepOptionType", false, "WORKFLOW_STEP_OPTION_TYPE");
    };

    /**
     * Query for the options of one approval task; null until the first lookup, then reused by
     * every later call.
     */
    private Query<WorkflowStepOptionEntity> approvalTaskEntity_WorkflowStepOptionsQuery;

    public WorkflowStepOptionEntityDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public WorkflowStepOptionEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The prefix is applied to both the table and the index, so calling with true on an
        // existing schema does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DB_GEN_KEY is assigned by SQLite and never reused after a delete. The unique index makes
        // a plain insert of a second row with the same pair fail, such as option "a" under task
        // "t1" twice, while option "a" under task "t2" is allowed; SQLite treats NULLs as distinct
        // in unique indexes, so rows with either column null never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"WORKFLOW_STEP_OPTION_ENTITY\" (" + //
                "\"DB_GEN_KEY\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbGenPk
                "\"ID\" TEXT," + // 1: id
                "\"APPROVAL_TASK_ID\" TEXT," + // 2: approvalTaskId
                "\"TITLE\" TEXT," + // 3: title
                "\"WORKFLOW_STEP_OPTION_TYPE\" TEXT);"); // 4: workflowStepOptionType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WORKFLOW_STEP_OPTION_ENTITY_ID_APPROVAL_TASK_ID" +
                " ON \"WORKFLOW_STEP_OPTION_ENTITY\" (\"ID\" ASC,\"APPROVAL_TASK_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORKFLOW_STEP_OPTION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkflowStepOptionEntity entity) {
        // Clears bindings left from earlier use of the statement, so every null field skipped
        // below ends up as SQL NULL.
        stmt.clearBindings();
 
        // A null key leaves parameter 1 NULL so SQLite generates one on insert.
        Long dbGenPk = entity.getDbGenPk();
        if (dbGenPk != null) {
            stmt.bindLong(1, dbGenPk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String approvalTaskId = entity.getApprovalTaskId();
        if (approvalTaskId != null) {
            stmt.bindString(3, approvalTaskId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String workflowStepOptionType = entity.getWorkflowStepOptionType();
        if (workflowStepOptionType != null) {
            stmt.bindString(5, workflowStepOptionType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkflowStepOptionEntity entity) {
        // Same binding for the SQLiteStatement overload; change both together.
        stmt.clearBindings();
 
        Long dbGenPk = entity.getDbGenPk();
        if (dbGenPk != null) {
            stmt.bindLong(1, dbGenPk);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String approvalTaskId = entity.getApprovalTaskId();
        if (approvalTaskId != null) {
            stmt.bindString(3, approvalTaskId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String workflowStepOptionType = entity.getWorkflowStepOptionType();
        if (workflowStepOptionType != null) {
            stmt.bindString(5, workflowStepOptionType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WorkflowStepOptionEntity readEntity(Cursor cursor, int offset) {
        // Builds an entity through the five-argument constructor, whose argument order must match
        // columns 0 to 4 of this DAO's slice of the row.
        WorkflowStepOptionEntity entity = new WorkflowStepOptionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbGenPk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // approvalTaskId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // workflowStepOptionType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WorkflowStepOptionEntity entity, int offset) {
        entity.setDbGenPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApprovalTaskId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWorkflowStepOptionType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WorkflowStepOptionEntity entity, long rowId) {
        // Copies the new rowid into dbGenPk; since DB_GEN_KEY is INTEGER PRIMARY KEY, the two are
        // the same value, and a later update or delete of the object uses it to find the row.
        entity.setDbGenPk(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WorkflowStepOptionEntity entity) {
        if(entity != null) {
            return entity.getDbGenPk();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WorkflowStepOptionEntity entity) {
        // False until the entity has been inserted or had dbGenPk set.
        return entity.getDbGenPk() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "workflowStepOptions" to-many relationship of ApprovalTaskEntity. */
    public List<WorkflowStepOptionEntity> _queryApprovalTaskEntity_WorkflowStepOptions(String approvalTaskId) {
        // The lock means that two threads making the first call together build only one query;
        // after that the cached query is taken as it is.
        synchronized (this) {
            if (approvalTaskEntity_WorkflowStepOptionsQuery == null) {
                QueryBuilder<WorkflowStepOptionEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves a parameter slot at index 0; the real task id is supplied
                // on each call by setParameter below.
                queryBuilder.where(Properties.ApprovalTaskId.eq(null));
                approvalTaskEntity_WorkflowStepOptionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy owned by the calling thread, so setting its parameter does
        // not disturb a query running on another thread.
        Query<WorkflowStepOptionEntity> query = approvalTaskEntity_WorkflowStepOptionsQuery.forCurrentThread();
        query.setParameter(0, approvalTaskId);
        // Returns every option whose APPROVAL_TASK_ID equals the argument, or an empty list if
        // there are none.
        return query.list();
    }

}
