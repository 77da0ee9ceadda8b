/*
 * Stores AttachmentEntity objects in the ATTACHMENT_ENTITY SQLite table through greenDAO, keyed by
 * the string guid. Schema creation and removal, statement binding and cursor reading all follow
 * the column order set by the Properties ordinals, so the twelve columns must stay in step across
 * every method. Text fields are written only when non-null. The two Date fields are stored as
 * millisecond INTEGER values and turned back into Date objects on read, while the two primitive
 * long fields are always written.
 */
package com.brilatro.android.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "ATTACHMENT_ENTITY".
 */
public class AttachmentEntityDao extends AbstractDao<AttachmentEntity, String> {

    public static final String TABLENAME = "ATTACHMENT_ENTITY";

    /**
     * Properties of entity AttachmentEntity, for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column index: the bind position is the ordinal plus one and the
         * cursor position is offset plus the ordinal, so UploadPos, ordinal 5, binds at 6 and
         * reads at offset + 5.
         */
        public final static Property Guid = new Property(0, String.class, "guid", true, "GUID");
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property UriString = new Property(4, String.class, "uriString", false, "URI_STRING");
        /**
         * A primitive long can never be null; its column is NOT NULL and it is read with no null
         * check.
         */
        public final static Property UploadPos = new Property(5, long.class, "uploadPos", false, "UPLOAD_POS");
        /**
         * Date properties map to INTEGER columns holding the Date.getTime() millisecond value.
         */
        public final static Property Modified = new Property(6, Date.class, "modified", false, "MODIFIED");
        public final static Property LastTry = new Property(7, Date.class, "lastTry", false, "LAST_TRY");
        /**
         * Like UploadPos, this is a primitive long held in a NOT NULL column.
         */
        public final static Property FileSizeInBytes = new Property(8, long.class, "fileSizeInBytes", false, "FILE_SIZE_IN_BYTES");
        public final static Property FileExt = new Property(9, String.class, "fileExt", false, "FILE_EXT");
        public final static Property State = new Property(10, String.class, "state", false, "STATE");
        public final static Property FileName = new Property(11, String.class, "fileName", false, "FILE_NAME");
    }

    public AttachmentEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; this class keeps no reference to it.
     */
    public AttachmentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // One prefix serves both the table and the index, so with ifNotExists true the method can
        // run against an existing schema without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // guid is the TEXT primary key and also gets its own unique ascending index.
        db.execSQL("CREATE TABLE " + constraint + "\"ATTACHMENT_ENTITY\" (" +
            "\"GUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: guid
            "\"TASK_ID\" TEXT," + // 1: taskId
            "\"STATUS\" TEXT," + // 2: status
            "\"PATH\" TEXT," + // 3: path
            "\"URI_STRING\" TEXT," + // 4: uriString
            "\"UPLOAD_POS\" INTEGER NOT NULL ," + // 5: uploadPos
            "\"MODIFIED\" INTEGER," + // 6: modified
            "\"LAST_TRY\" INTEGER," + // 7: lastTry
            "\"FILE_SIZE_IN_BYTES\" INTEGER NOT NULL ," + // 8: fileSizeInBytes
            "\"FILE_EXT\" TEXT," + // 9: fileExt
            "\"STATE\" TEXT," + // 10: state
            "\"FILE_NAME\" TEXT);"); // 11: fileName
        // Add Indexes
    db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ATTACHMENT_ENTITY_GUID" +
                " ON \"ATTACHMENT_ENTITY\"" +
                " (\"GUID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its index, so no separate index drop is
        // issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTACHMENT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AttachmentEntity entity) {
        // Null object fields are skipped rather than bound, so clearing first stops a reused
        // statement from carrying the previous entity's values into those positions; they stay
        // NULL instead.
        stmt.clearBindings();

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(1, guid);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }

        String uriString = entity.getUriString();
        if (uriString != null) {
            stmt.bindString(5, uriString);
        }
        // Always bound, because a primitive has no null case; an upload position of 0 is stored as
        // 0.
        stmt.bindLong(6, entity.getUploadPos());

        Date modified = entity.getModified();
        if (modified != null) {
            // Stored as epoch milliseconds: a Date 1,500 ms after the epoch is written as 1500 and
            // read back as new Date(1500).
            stmt.bindLong(7, modified.getTime());
        }

        Date lastTry = entity.getLastTry();
        if (lastTry != null) {
            stmt.bindLong(8, lastTry.getTime());
        }
        stmt.bindLong(9, entity.getFileSizeInBytes());

        String fileExt = entity.getFileExt();
        if (fileExt != null) {
            stmt.bindString(10, fileExt);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(11, state);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(12, fileName);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload for greenDAO's database abstraction; any change to
     * positions or null handling belongs in both overloads.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AttachmentEntity entity) {
        stmt.clearBindings();

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(1, guid);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }

        String uriString = entity.getUriString();
        if (uriString != null) {
            stmt.bindString(5, uriString);
        }
        stmt.bindLong(6, entity.getUploadPos());

        Date modified = entity.getModified();
        if (modified != null) {
            stmt.bindLong(7, modified.getTime());
        }

        Date lastTry = entity.getLastTry();
        if (lastTry != null) {
            stmt.bindLong(8, lastTry.getTime());
        }
        stmt.bindLong(9, entity.getFileSizeInBytes());

        String fileExt = entity.getFileExt();
        if (fileExt != null) {
            stmt.bindString(10, fileExt);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(11, state);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(12, fileName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads guid from the entity's first column; SQL NULL becomes a Java null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AttachmentEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 2, guid comes
        // from column 2, modified from column 8 and fileName from column 13. A NULL date column
        // yields null, not a Date at 0 ms.
        AttachmentEntity entity = new AttachmentEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // guid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uriString
            cursor.getLong(offset + 5), // uploadPos
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)), // modified
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // lastTry
            cursor.getLong(offset + 8), // fileSizeInBytes
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fileExt
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // state
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // fileName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AttachmentEntity entity, int offset) {
        // Overwrites every field of the given instance in place, using the same layout and
        // conversions as the constructing overload.
        entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUriString(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUploadPos(cursor.getLong(offset + 5));
        entity.setModified(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setLastTry(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setFileSizeInBytes(cursor.getLong(offset + 8));
        entity.setFileExt(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setState(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFileName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final String updateKeyAfterInsert(AttachmentEntity entity, long rowId) {
        // The guid is set by the caller before insert, so the SQLite rowId is not used and the
        // existing key is returned.
        return entity.getGuid();
    }

    @Override
    public String getKey(AttachmentEntity entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getGuid();
        }
        else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AttachmentEntity entity) {
        // Dereferences the entity directly, so passing null throws NullPointerException.
        return entity.getGuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
