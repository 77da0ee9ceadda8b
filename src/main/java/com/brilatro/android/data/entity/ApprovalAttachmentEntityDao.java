/*
 * Maps ApprovalAttachmentEntity objects to rows of APPROVAL_ATTACHMENT_ENTITY for greenDAO.
 * createTable and dropTable manage the schema. bindValues writes the nine fields into statement
 * parameters 1 to 9, and readEntity reads them back from cursor columns offset+0 to offset+8, both
 * in the ordinal order of Properties. The key is the autoincrement DB_GEN_KEY, which is copied
 * into the entity after insert. A cached query lists the attachments of one approval task.
 */
package com.brilatro.android.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "APPROVAL_ATTACHMENT_ENTITY".
 * Rows are keyed by DB_GEN_KEY, set on insert; APPROVAL_TASK_ID ties each to its approval task.
*/
public class ApprovalAttachmentEntityDao extends AbstractDao<ApprovalAttachmentEntity, Long> {

    public static final String TABLENAME = "APPROVAL_ATTACHMENT_ENTITY";

    /**
     * Properties of entity ApprovalAttachmentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and the cursor, so a column added or
         * moved must change Properties, createTable, both bindValues and both readEntity together.
         */
        public final static Property DbGenPk = new Property(0, Long.class, "dbGenPk", true, "DB_GEN_KEY");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property ApprovalTaskId = new Property(2, String.class, "approvalTaskId", false, "APPROVAL_TASK_ID");
        public final static Property ModifiedDate = new Property(3, Date.class, "modifiedDate", false, "MODIFIED_DATE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property FilePath = new Property(6, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileSize = new Property(7, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property HasDocumentBeenRead = new Property(8, boolean.class, "hasDocumentBeenRead", false, "HAS_DOCUMENT_BEEN_READ");
    }

    /**
     * Built on first use and then reused for every later lookup.
     */
    private Query<ApprovalAttachmentEntity> approvalTaskEntity_ApprovalAttachmentEntityListQuery;


    public ApprovalAttachmentEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ApprovalAttachmentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MODIFIED_DATE holds milliseconds since the epoch. FILE_SIZE and HAS_DOCUMENT_BEEN_READ
        // are NOT NULL because they come from primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"APPROVAL_ATTACHMENT_ENTITY\" (" + //
                "\"DB_GEN_KEY\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbGenPk
                "\"ID\" TEXT," + // 1: id
                "\"APPROVAL_TASK_ID\" TEXT," + // 2: approvalTaskId
                "\"MODIFIED_DATE\" INTEGER," + // 3: modifiedDate
                "\"TITLE\" TEXT," + // 4: title
                "\"TYPE\" TEXT," + // 5: type
                "\"FILE_PATH\" TEXT," + // 6: filePath
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 7: fileSize
                "\"HAS_DOCUMENT_BEEN_READ\" INTEGER NOT NULL );"); // 8: hasDocumentBeenRead

        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_APPROVAL_ATTACHMENT_ENTITY_DB_GEN_KEY ON \"APPROVAL_ATTACHMENT_ENTITY\"" +
                " (\"DB_GEN_KEY\" ASC);");

    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APPROVAL_ATTACHMENT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ApprovalAttachmentEntity entity) {
        // Clearing first makes every parameter left unbound below go in as SQL NULL, so a null
        // field is stored as NULL rather than as a value left over from the previous row.
        stmt.clearBindings();
 
        Long dbGenPk = entity.getDbGenPk();
        if (dbGenPk != null) {
            // A null key leaves DB_GEN_KEY unbound, so on insert SQLite assigns the next
            // autoincrement value.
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
 
        Date modifiedDate = entity.getModifiedDate();
        if (modifiedDate != null) {
            // A Date is stored as its millisecond count, e.g. 1.5 s after the epoch becomes 1500.
            stmt.bindLong(4, modifiedDate.getTime());
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }
        stmt.bindLong(8, entity.getFileSize());
        // The boolean is stored as 1 or 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(9, entity.getHasDocumentBeenRead() ? 1L: 0L);
    }

    /**
     * Same binding as above, for a raw Android statement instead of greenDAO's wrapper; the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ApprovalAttachmentEntity entity) {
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
 
        Date modifiedDate = entity.getModifiedDate();
        if (modifiedDate != null) {
            stmt.bindLong(4, modifiedDate.getTime());
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }
        stmt.bindLong(8, entity.getFileSize());
        stmt.bindLong(9, entity.getHasDocumentBeenRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block, which starts at offset in
        // a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ApprovalAttachmentEntity readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull before it is read, because a NULL read
        // through getLong would come back as 0 and not as null.
        ApprovalAttachmentEntity entity = new ApprovalAttachmentEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbGenPk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // approvalTaskId
            cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // modifiedDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // filePath
            cursor.getLong(offset + 7), // fileSize
            cursor.getShort(offset + 8) != 0 // hasDocumentBeenRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ApprovalAttachmentEntity entity, int offset) {
        // Fills an existing entity in place, with the same column order and null rules as the
        // constructor version.
        entity.setDbGenPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApprovalTaskId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModifiedDate(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileSize(cursor.getLong(offset + 7));
        entity.setHasDocumentBeenRead(cursor.getShort(offset + 8) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(ApprovalAttachmentEntity entity, long rowId) {
        // Copies SQLite's row id into the entity so that later updates and deletes can find the
        // row.
        entity.setDbGenPk(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ApprovalAttachmentEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getDbGenPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ApprovalAttachmentEntity entity) {
        return entity.getDbGenPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows can be updated in place through the key.
        return true;
    }

    /** Internal query to resolve the "approvalAttachmentEntityList" to-many relationship of ApprovalTaskEntity. */
    public List<ApprovalAttachmentEntity> _queryApprovalTaskEntity_ApprovalAttachmentEntityList(String approvalTaskId) {
        // The lock ensures only one thread builds and stores the cached query.
        synchronized (this) {
            if (approvalTaskEntity_ApprovalAttachmentEntityListQuery == null) {
                QueryBuilder<ApprovalAttachmentEntity> queryBuilder = queryBuilder();
                // The null is a placeholder parameter; each call fills in the real task id.
                queryBuilder.where(Properties.ApprovalTaskId.eq(null));
                approvalTaskEntity_ApprovalAttachmentEntityListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // here does not disturb the same query running on another thread.
        Query<ApprovalAttachmentEntity> query = approvalTaskEntity_ApprovalAttachmentEntityListQuery.forCurrentThread();
        query.setParameter(0, approvalTaskId);
        return query.list();
    }


}
