/*
 * Maps TaskEntity objects to and from rows of the TASK_ENTITY SQLite table through greenDAO's
 * AbstractDao, keyed by the string OBJECT_GUID. Writes go through the two bindValues overloads,
 * which bind fields to 1-based statement parameters. Reads go through readKey and the two
 * readEntity methods, which take 0-based cursor columns from a given offset. The Properties
 * ordinals, the createTable column list, the bind indices and the read offsets all share one
 * column order. Beyond plain loading, it lists the tasks in a folder through a cached join query
 * over FolderTaskMappingEntity, and its "deep" loads left-join PRIORITY_ENTITY and WORKFLOW_ENTITY
 * so each task comes back with its priority and workflow set. The deep path and attachEntity get
 * their DAOs from the DaoSession passed to the two-argument constructor.
 */
package com.brilatro.android.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "TASK_ENTITY".
 */
public class TaskEntityDao extends AbstractDao<TaskEntity, String> {

    /**
     * Table name for this DAO; createTable, dropTable and getSelectDeep write TASK_ENTITY as
     * literal text rather than reading this constant, so a rename has to change those strings as
     * well.
     */
    public static final String TABLENAME = "TASK_ENTITY";

    /**
     * Properties of entity TaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's first argument is its 0-based column ordinal. That ordinal equals the
         * cursor offset used by readEntity and is one less than the parameter index used by
         * bindValues: ObjectGuid is ordinal 0, read at offset + 0 and bound at index 1. The true
         * flag marks it as the primary key, the only one in this list, which is why the DAO's key
         * type is String.
         */
        public final static Property ObjectGuid = new Property(0, String.class, "objectGuid", true, "OBJECT_GUID");
        public final static Property Action = new Property(1, String.class, "action", false, "ACTION");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property AuthorGuid = new Property(3, String.class, "authorGuid", false, "AUTHOR_GUID");
        /**
         * Date properties live in INTEGER columns that hold Date.getTime() milliseconds; a null
         * Date leaves the column NULL.
         */
        public final static Property CompletionDate = new Property(4, Date.class, "completionDate", false, "COMPLETION_DATE");
        public final static Property CreationDate = new Property(5, Date.class, "creationDate", false, "CREATION_DATE");
        /**
         * Properties of primitive type (int, long, boolean) map to NOT NULL INTEGER columns, so
         * they are always bound and are read back without an isNull check.
         */
        public final static Property DictationSource = new Property(6, int.class, "dictationSource", false, "DICTATION_SOURCE");
        /**
         * Booleans are stored as 1 or 0, and any nonzero value reads back as true.
         */
        public final static Property HasAttachments = new Property(7, boolean.class, "hasAttachments", false, "HAS_ATTACHMENTS");
        public final static Property Length = new Property(8, long.class, "length", false, "LENGTH");
        public final static Property LockedByName = new Property(9, String.class, "lockedByName", false, "LOCKED_BY_NAME");
        public final static Property PriorityGuid = new Property(10, String.class, "priorityGuid", false, "PRIORITY_GUID");
        public final static Property RequiredBy = new Property(11, Date.class, "requiredBy", false, "REQUIRED_BY");
        public final static Property PriorityEscalate = new Property(12, Date.class, "priorityEscalate", false, "PRIORITY_ESCALATE");
        public final static Property State = new Property(13, String.class, "state", false, "STATE");
        /**
         * Title is a String, but its column is NOT NULL, so it is handled like objectGuid: bound
         * and read with no null check, unlike the other strings.
         */
        public final static Property Title = new Property(14, String.class, "title", false, "TITLE");
        public final static Property WorkflowGuid = new Property(15, String.class, "workflowGuid", false, "WORKFLOW_GUID");
        public final static Property AudioEngineType = new Property(16, String.class, "audioEngineType", false, "AUDIO_ENGINE_TYPE");
        public final static Property Client = new Property(17, String.class, "client", false, "CLIENT");
        public final static Property Matter = new Property(18, String.class, "matter", false, "MATTER");
        public final static Property Notes = new Property(19, String.class, "notes", false, "NOTES");
        public final static Property DocTypeGuid = new Property(20, String.class, "docTypeGuid", false, "DOC_TYPE_GUID");
        public final static Property DateField = new Property(21, String.class, "dateField", false, "DATE_FIELD");
        public final static Property AudioFileName = new Property(22, String.class, "audioFileName", false, "AUDIO_FILE_NAME");
        public final static Property Local = new Property(23, boolean.class, "local", false, "LOCAL");
        public final static Property Location = new Property(24, String.class, "location", false, "LOCATION");
        public final static Property ManualEditOfTitle = new Property(25, boolean.class, "manualEditOfTitle", false, "MANUAL_EDIT_OF_TITLE");
        public final static Property PriorityLabel = new Property(26, String.class, "priorityLabel", false, "PRIORITY_LABEL");
        public final static Property SessionId = new Property(27, String.class, "sessionId", false, "SESSION_ID");
        public final static Property ItemId = new Property(28, String.class, "itemId", false, "ITEM_ID");
        public final static Property TaskType = new Property(29, int.class, "taskType", false, "TASK_TYPE");
        public final static Property WorkTypeId = new Property(30, String.class, "workTypeId", false, "WORK_TYPE_ID");
        public final static Property FormInstanceId = new Property(31, String.class, "formInstanceId", false, "FORM_INSTANCE_ID");
        public final static Property IwrEnabled = new Property(32, boolean.class, "iwrEnabled", false, "IWR_ENABLED");
        public final static Property Sent = new Property(33, Date.class, "sent", false, "SENT");
        public final static Property CreatedByUserGuid = new Property(34, String.class, "createdByUserGuid", false, "CREATED_BY_USER_GUID");
        public final static Property CreatedByUserName = new Property(35, String.class, "createdByUserName", false, "CREATED_BY_USER_NAME");
        public final static Property SubmittedByUserGuid = new Property(36, String.class, "submittedByUserGuid", false, "SUBMITTED_BY_USER_GUID");
        public final static Property SubmittedByUserName = new Property(37, String.class, "submittedByUserName", false, "SUBMITTED_BY_USER_NAME");
        public final static Property TaskIdentifier = new Property(38, String.class, "taskIdentifier", false, "TASK_IDENTIFIER");
        public final static Property SyncedForUserGuid = new Property(39, String.class, "syncedForUserGuid", false, "SYNCED_FOR_USER_GUID");
        /**
         * The last ordinal is 40, so one task row spans 41 columns; loadCurrentDeep uses that
         * count as the offset where the joined priority columns begin.
         */
        public final static Property WorkflowName = new Property(40, String.class, "workflowName", false, "WORKFLOW_NAME");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null.
     * attachEntity, getSelectDeep and loadCurrentDeep all read it.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryFolderEntity_TasksInFolder while holding this DAO's lock,
     * then reused for every later folder lookup.
     */
    private Query<TaskEntity> folderEntity_TasksInFolderQuery;
    /**
     * Deep SELECT text, built lazily on first use by getSelectDeep and cached for every later deep
     * query.
     */
    private String selectDeep;

    public TaskEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps its own reference to the session because the deep-load methods and attachEntity need
     * it beyond what the base constructor receives.
     */
    public TaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // One flag covers both the table and the unique index, so with ifNotExists true the whole
        // call tolerates a database where either already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals, the bindValues indices and the
        // readEntity offsets. NOT NULL is set on the primary key, on TITLE and on every
        // primitive-typed column, which are exactly the values the binders fill on every row.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_ENTITY\" (" + //
                "\"OBJECT_GUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: objectGuid
                "\"ACTION\" TEXT," + // 1: action
                "\"AUTHOR\" TEXT," + // 2: author
                "\"AUTHOR_GUID\" TEXT," + // 3: authorGuid
                "\"COMPLETION_DATE\" INTEGER," + // 4: completionDate
                "\"CREATION_DATE\" INTEGER," + // 5: creationDate
                "\"DICTATION_SOURCE\" INTEGER NOT NULL ," + // 6: dictationSource
                "\"HAS_ATTACHMENTS\" INTEGER NOT NULL ," + // 7: hasAttachments
                "\"LENGTH\" INTEGER NOT NULL ," + // 8: length
                "\"LOCKED_BY_NAME\" TEXT," + // 9: lockedByName
                "\"PRIORITY_GUID\" TEXT," + // 10: priorityGuid
                "\"REQUIRED_BY\" INTEGER," + // 11: requiredBy
                "\"PRIORITY_ESCALATE\" INTEGER," + // 12: priorityEscalate
                "\"STATE\" TEXT," + // 13: state
                "\"TITLE\" TEXT NOT NULL ," + // 14: title
                "\"WORKFLOW_GUID\" TEXT," + // 15: workflowGuid
                "\"AUDIO_ENGINE_TYPE\" TEXT," + // 16: audioEngineType
                "\"CLIENT\" TEXT," + // 17: client
                "\"MATTER\" TEXT," + // 18: matter
                "\"NOTES\" TEXT," + // 19: notes
                "\"DOC_TYPE_GUID\" TEXT," + // 20: docTypeGuid
                "\"DATE_FIELD\" TEXT," + // 21: dateField
                "\"AUDIO_FILE_NAME\" TEXT," + // 22: audioFileName
                "\"LOCAL\" INTEGER NOT NULL ," + // 23: local
                "\"LOCATION\" TEXT," + // 24: location
                "\"MANUAL_EDIT_OF_TITLE\" INTEGER NOT NULL ," + // 25: manualEditOfTitle
                "\"PRIORITY_LABEL\" TEXT," + // 26: priorityLabel
                "\"SESSION_ID\" TEXT," + // 27: sessionId
                "\"ITEM_ID\" TEXT," + // 28: itemId
                "\"TASK_TYPE\" INTEGER NOT NULL ," + // 29: taskType
                "\"WORK_TYPE_ID\" TEXT," + // 30: workTypeId
                "\"FORM_INSTANCE_ID\" TEXT," + // 31: formInstanceId
                "\"IWR_ENABLED\" INTEGER NOT NULL ," + // 32: iwrEnabled
                "\"SENT\" INTEGER," + // 33: sent
                "\"CREATED_BY_USER_GUID\" TEXT," + // 34: createdByUserGuid
                "\"CREATED_BY_USER_NAME\" TEXT," + // 35: createdByUserName
                "\"SUBMITTED_BY_USER_GUID\" TEXT," + // 36: submittedByUserGuid
                "\"SUBMITTED_BY_USER_NAME\" TEXT," + // 37: submittedByUserName
                "\"TASK_IDENTIFIER\" TEXT," + // 38: taskIdentifier
                "\"SYNCED_FOR_USER_GUID\" TEXT," + // 39: syncedForUserGuid
                "\"WORKFLOW_NAME\" TEXT);"); // 40: workflowName
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TASK_ENTITY_OBJECT_GUID ON \"TASK_ENTITY\"" +
                " (\"OBJECT_GUID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops only the table; SQLite removes a table's indexes along with it, so
        // IDX_TASK_ENTITY_OBJECT_GUID goes too.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskEntity entity) {
        // Clearing first matters because nullable fields are skipped rather than bound to NULL. On
        // a reused statement, a skipped parameter would otherwise keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        // Bound without a null check, so the entity must already carry an objectGuid; it is the
        // primary key and its column is NOT NULL.
        stmt.bindString(1, entity.getObjectGuid());
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(2, action);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String authorGuid = entity.getAuthorGuid();
        if (authorGuid != null) {
            stmt.bindString(4, authorGuid);
        }
 
        java.util.Date completionDate = entity.getCompletionDate();
        if (completionDate != null) {
            // Dates are written as epoch milliseconds, and readEntity rebuilds a Date from the
            // same long, so a Date of 1000 ms round-trips as the stored value 1000.
            stmt.bindLong(5, completionDate.getTime());
        }
 
        java.util.Date creationDate = entity.getCreationDate();
        if (creationDate != null) {
            stmt.bindLong(6, creationDate.getTime());
        }
        stmt.bindLong(7, entity.getDictationSource());
        // A boolean is written as 1L or 0L to fit its INTEGER column, the inverse of the
        // getShort(...) != 0 read in readEntity.
        stmt.bindLong(8, entity.getHasAttachments() ? 1L: 0L);
        // length is a primitive long and is always bound, even when zero.
        stmt.bindLong(9, entity.getLength());
 
        String lockedByName = entity.getLockedByName();
        if (lockedByName != null) {
            stmt.bindString(10, lockedByName);
        }
 
        String priorityGuid = entity.getPriorityGuid();
        if (priorityGuid != null) {
            stmt.bindString(11, priorityGuid);
        }
 
        java.util.Date requiredBy = entity.getRequiredBy();
        if (requiredBy != null) {
            stmt.bindLong(12, requiredBy.getTime());
        }
 
        java.util.Date priorityEscalate = entity.getPriorityEscalate();
        if (priorityEscalate != null) {
            stmt.bindLong(13, priorityEscalate.getTime());
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(14, state);
        }
        // Like objectGuid, title is bound unconditionally, so it must not be null when the entity
        // is written.
        stmt.bindString(15, entity.getTitle());
 
        String workflowGuid = entity.getWorkflowGuid();
        if (workflowGuid != null) {
            stmt.bindString(16, workflowGuid);
        }
 
        String audioEngineType = entity.getAudioEngineType();
        if (audioEngineType != null) {
            stmt.bindString(17, audioEngineType);
        }
 
        String client = entity.getClient();
        if (client != null) {
            stmt.bindString(18, client);
        }
 
        String matter = entity.getMatter();
        if (matter != null) {
            stmt.bindString(19, matter);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(20, notes);
        }
 
        String docTypeGuid = entity.getDocTypeGuid();
        if (docTypeGuid != null) {
            stmt.bindString(21, docTypeGuid);
        }
 
        String dateField = entity.getDateField();
        if (dateField != null) {
            stmt.bindString(22, dateField);
        }
 
        String audioFileName = entity.getAudioFileName();
        if (audioFileName != null) {
            stmt.bindString(23, audioFileName);
        }
        stmt.bindLong(24, entity.getLocal() ? 1L: 0L);
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(25, location);
        }
        stmt.bindLong(26, entity.getManualEditOfTitle() ? 1L: 0L);
 
        String priorityLabel = entity.getPriorityLabel();
        if (priorityLabel != null) {
            stmt.bindString(27, priorityLabel);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(28, sessionId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(29, itemId);
        }
        // taskType is a primitive int and is always bound; index 30 pairs with ordinal 29 of
        // Properties.TaskType, following the index = ordinal + 1 rule.
        stmt.bindLong(30, entity.getTaskType());
 
        String workTypeId = entity.getWorkTypeId();
        if (workTypeId != null) {
            stmt.bindString(31, workTypeId);
        }
 
        String formInstanceId = entity.getFormInstanceId();
        if (formInstanceId != null) {
            stmt.bindString(32, formInstanceId);
        }
        stmt.bindLong(33, entity.getIwrEnabled() ? 1L: 0L);
 
        java.util.Date sent = entity.getSent();
        if (sent != null) {
            stmt.bindLong(34, sent.getTime());
        }
 
        String createdByUserGuid = entity.getCreatedByUserGuid();
        if (createdByUserGuid != null) {
            stmt.bindString(35, createdByUserGuid);
        }
 
        String createdByUserName = entity.getCreatedByUserName();
        if (createdByUserName != null) {
            stmt.bindString(36, createdByUserName);
        }
 
        String submittedByUserGuid = entity.getSubmittedByUserGuid();
        if (submittedByUserGuid != null) {
            stmt.bindString(37, submittedByUserGuid);
        }
 
        String submittedByUserName = entity.getSubmittedByUserName();
        if (submittedByUserName != null) {
            stmt.bindString(38, submittedByUserName);
        }
 
        String taskIdentifier = entity.getTaskIdentifier();
        if (taskIdentifier != null) {
            stmt.bindString(39, taskIdentifier);
        }
 
        String syncedForUserGuid = entity.getSyncedForUserGuid();
        if (syncedForUserGuid != null) {
            stmt.bindString(40, syncedForUserGuid);
        }
 
        // workflowName is the last column, ordinal 40, so it takes parameter index 41.
        String workflowName = entity.getWorkflowName();
        if (workflowName != null) {
            stmt.bindString(41, workflowName);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskEntity entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement
        // type. Both overloads must be changed together, or rows written through one path would
        // differ from rows written through the other.
        stmt.clearBindings();
 
        // The same precondition applies here: objectGuid and title are bound without null checks
        // and must be set.
        stmt.bindString(1, entity.getObjectGuid());
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(2, action);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String authorGuid = entity.getAuthorGuid();
        if (authorGuid != null) {
            stmt.bindString(4, authorGuid);
        }
 
        java.util.Date completionDate = entity.getCompletionDate();
        if (completionDate != null) {
            stmt.bindLong(5, completionDate.getTime());
        }
 
        java.util.Date creationDate = entity.getCreationDate();
        if (creationDate != null) {
            stmt.bindLong(6, creationDate.getTime());
        }
        stmt.bindLong(7, entity.getDictationSource());
        stmt.bindLong(8, entity.getHasAttachments() ? 1L: 0L);
        stmt.bindLong(9, entity.getLength());
 
        String lockedByName = entity.getLockedByName();
        if (lockedByName != null) {
            stmt.bindString(10, lockedByName);
        }
 
        String priorityGuid = entity.getPriorityGuid();
        if (priorityGuid != null) {
            stmt.bindString(11, priorityGuid);
        }
 
        java.util.Date requiredBy = entity.getRequiredBy();
        if (requiredBy != null) {
            stmt.bindLong(12, requiredBy.getTime());
        }
 
        java.util.Date priorityEscalate = entity.getPriorityEscalate();
        if (priorityEscalate != null) {
            stmt.bindLong(13, priorityEscalate.getTime());
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(14, state);
        }
        stmt.bindString(15, entity.getTitle());
 
        String workflowGuid = entity.getWorkflowGuid();
        if (workflowGuid != null) {
            stmt.bindString(16, workflowGuid);
        }
 
        String audioEngineType = entity.getAudioEngineType();
        if (audioEngineType != null) {
            stmt.bindString(17, audioEngineType);
        }
 
        String client = entity.getClient();
        if (client != null) {
            stmt.bindString(18, client);
        }
 
        String matter = entity.getMatter();
        if (matter != null) {
            stmt.bindString(19, matter);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(20, notes);
        }
 
        String docTypeGuid = entity.getDocTypeGuid();
        if (docTypeGuid != null) {
            stmt.bindString(21, docTypeGuid);
        }
 
        String dateField = entity.getDateField();
        if (dateField != null) {
            stmt.bindString(22, dateField);
        }
 
        String audioFileName = entity.getAudioFileName();
        if (audioFileName != null) {
            stmt.bindString(23, audioFileName);
        }
        stmt.bindLong(24, entity.getLocal() ? 1L: 0L);
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(25, location);
        }
        stmt.bindLong(26, entity.getManualEditOfTitle() ? 1L: 0L);
 
        String priorityLabel = entity.getPriorityLabel();
        if (priorityLabel != null) {
            stmt.bindString(27, priorityLabel);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(28, sessionId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(29, itemId);
        }
        stmt.bindLong(30, entity.getTaskType());
 
        String workTypeId = entity.getWorkTypeId();
        if (workTypeId != null) {
            stmt.bindString(31, workTypeId);
        }
 
        String formInstanceId = entity.getFormInstanceId();
        if (formInstanceId != null) {
            stmt.bindString(32, formInstanceId);
        }
        stmt.bindLong(33, entity.getIwrEnabled() ? 1L: 0L);
 
        java.util.Date sent = entity.getSent();
        if (sent != null) {
            stmt.bindLong(34, sent.getTime());
        }
 
        String createdByUserGuid = entity.getCreatedByUserGuid();
        if (createdByUserGuid != null) {
            stmt.bindString(35, createdByUserGuid);
        }
 
        String createdByUserName = entity.getCreatedByUserName();
        if (createdByUserName != null) {
            stmt.bindString(36, createdByUserName);
        }
 
        String submittedByUserGuid = entity.getSubmittedByUserGuid();
        if (submittedByUserGuid != null) {
            stmt.bindString(37, submittedByUserGuid);
        }
 
        String submittedByUserName = entity.getSubmittedByUserName();
        if (submittedByUserName != null) {
            stmt.bindString(38, submittedByUserName);
        }
 
        String taskIdentifier = entity.getTaskIdentifier();
        if (taskIdentifier != null) {
            stmt.bindString(39, taskIdentifier);
        }
 
        String syncedForUserGuid = entity.getSyncedForUserGuid();
        if (syncedForUserGuid != null) {
            stmt.bindString(40, syncedForUserGuid);
        }
 
        String workflowName = entity.getWorkflowName();
        if (workflowName != null) {
            stmt.bindString(41, workflowName);
        }
    }

    @Override
    protected final void attachEntity(TaskEntity entity) {
        // Runs the base attach first and then hands the entity this DAO's session; with the
        // one-argument constructor that session is null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the string in the first column of the entity's block, so the caller must pass
        // the same offset that readEntity gets.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TaskEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 41 consecutive columns starting at offset; offset is nonzero
        // when the task's columns follow other columns in a joined row. Nullable columns are
        // checked with isNull first, so a NULL date comes back as null instead of a Date built
        // from a number. Primitive and NOT NULL columns are read directly.
        TaskEntity entity = new TaskEntity( //
            cursor.getString(offset + 0), // objectGuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // action
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // authorGuid
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // completionDate
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // creationDate
            cursor.getInt(offset + 6), // dictationSource
            cursor.getShort(offset + 7) != 0, // hasAttachments
            cursor.getLong(offset + 8), // length
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lockedByName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // priorityGuid
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // requiredBy
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // priorityEscalate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // state
            cursor.getString(offset + 14), // title
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // workflowGuid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // audioEngineType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // client
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // matter
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // notes
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // docTypeGuid
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // dateField
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // audioFileName
            cursor.getShort(offset + 23) != 0, // local
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // location
            cursor.getShort(offset + 25) != 0, // manualEditOfTitle
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // priorityLabel
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // sessionId
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // itemId
            cursor.getInt(offset + 29), // taskType
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // workTypeId
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // formInstanceId
            cursor.getShort(offset + 32) != 0, // iwrEnabled
            cursor.isNull(offset + 33) ? null : new java.util.Date(cursor.getLong(offset + 33)), // sent
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // createdByUserGuid
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // createdByUserName
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // submittedByUserGuid
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // submittedByUserName
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // taskIdentifier
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // syncedForUserGuid
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40) // workflowName
        );
        // Returns a fresh instance that is not yet registered anywhere; attaching and
        // identity-scope handling are left to the base class's callers.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TaskEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column order as
        // the constructor-based readEntity, so an object the caller already holds can be updated
        // from a row without creating a new one.
        entity.setObjectGuid(cursor.getString(offset + 0));
        entity.setAction(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthorGuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompletionDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setCreationDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        // Primitive columns are read directly; a NULL there would come back as a plain number or
        // false, which the NOT NULL schema rules out.
        entity.setDictationSource(cursor.getInt(offset + 6));
        // Read as a short and compared with zero, matching the 1L/0L written by bindValues.
        entity.setHasAttachments(cursor.getShort(offset + 7) != 0);
        entity.setLength(cursor.getLong(offset + 8));
        entity.setLockedByName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPriorityGuid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRequiredBy(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setPriorityEscalate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setState(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // title is read without an isNull check, relying on its NOT NULL column.
        entity.setTitle(cursor.getString(offset + 14));
        entity.setWorkflowGuid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAudioEngineType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setClient(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMatter(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setNotes(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDocTypeGuid(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDateField(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAudioFileName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLocal(cursor.getShort(offset + 23) != 0);
        entity.setLocation(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setManualEditOfTitle(cursor.getShort(offset + 25) != 0);
        entity.setPriorityLabel(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setSessionId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setItemId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setTaskType(cursor.getInt(offset + 29));
        entity.setWorkTypeId(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setFormInstanceId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setIwrEnabled(cursor.getShort(offset + 32) != 0);
        // Timestamp columns rebuild a new Date from the stored milliseconds, or give null when the
        // column is NULL.
        entity.setSent(cursor.isNull(offset + 33) ? null : new java.util.Date(cursor.getLong(offset + 33)));
        entity.setCreatedByUserGuid(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setCreatedByUserName(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setSubmittedByUserGuid(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setSubmittedByUserName(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setTaskIdentifier(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setSyncedForUserGuid(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setWorkflowName(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TaskEntity entity, long rowId) {
        // The key is the string GUID the caller already set, not the SQLite rowId, so the rowId
        // produced by the insert is ignored.
        return entity.getObjectGuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TaskEntity entity) {
        // Null-tolerant: a null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getObjectGuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TaskEntity entity) {
        // Throws UnsupportedOperationException for every call, whatever entity is passed.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that entities of this type may be updated, which the in-place
        // readEntity supports.
        return true;
    }
    
    /** Internal query to resolve the "TasksInFolder" to-many relationship of FolderEntity. */
    public List<TaskEntity> _queryFolderEntity_TasksInFolder(String folderGuid) {
        // Synchronized on this DAO so that two threads making the first call at the same time
        // build the shared query only once. The folderGuid captured while building is only the
        // first caller's value; it is replaced on every call below.
        synchronized (this) {
            if (folderEntity_TasksInFolderQuery == null) {
                QueryBuilder<TaskEntity> queryBuilder = queryBuilder();
                // join(Class, property) links this table's primary key, OBJECT_GUID, to the
                // mapping table's TaskGuid column. The where clause then keeps only the mapping
                // rows whose FolderGuid matches, so the result is the tasks mapped to that folder.
                queryBuilder.join(FolderTaskMappingEntity.class, FolderTaskMappingEntityDao.Properties.TaskGuid)
                	.where(FolderTaskMappingEntityDao.Properties.FolderGuid.eq(folderGuid));
                
                // The raw ordering uses the T alias that greenDAO gives the main table and sorts
                // newest creation date first; in descending order SQLite places tasks with a NULL
                // creation date after all dated ones.
                queryBuilder.orderRaw("T.'CREATION_DATE' DESC");
                folderEntity_TasksInFolderQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy of the cached query for the calling thread, so setting
        // its parameter here does not disturb another thread's lookup. Parameter 0 is the
        // FolderGuid condition, the only condition the builder adds.
        Query<TaskEntity> query = folderEntity_TasksInFolderQuery.forCurrentThread();
        query.setParameter(0, folderGuid);
        // Runs the query and returns the matching tasks; a folder with no mapped tasks, or an
        // unknown GUID, yields an empty list.
        return query.list();
    }

    /**
     * Columns come in three blocks, task then priority then workflow, and loadCurrentDeep computes
     * its read offsets from that order. If the order changes, the two methods must change
     * together.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Task columns come first under alias T, occupying positions 0 to 40.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Priority columns start right after the 41 task columns, under alias T0.
            SqlUtils.appendColumns(builder, "T0", daoSession.getPriorityEntityDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getWorkflowEntityDao().getAllColumns());
            builder.append(" FROM TASK_ENTITY T");
            // LEFT JOINs keep tasks whose priority or workflow row is missing, or whose GUID
            // column is NULL; for those tasks the joined columns are all NULL. Priority rows are
            // matched on their ID column and workflow rows on their OBJECT_GUID column.
            builder.append(" LEFT JOIN PRIORITY_ENTITY T0 ON T.\"PRIORITY_GUID\"=T0.\"ID\"");
            builder.append(" LEFT JOIN WORKFLOW_ENTITY T1 ON T.\"WORKFLOW_GUID\"=T1.\"OBJECT_GUID\"");
            // The trailing space lets callers append a WHERE or other clause directly to the
            // cached text.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected TaskEntity loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the task block from column 0, passing the caller's lock flag on to the
        // identity-scope handling.
        TaskEntity entity = loadCurrent(cursor, 0, lock);
        // The first priority column sits just past the task block, so with 41 task columns this
        // offset is 41.
        int offset = getAllColumns().length;

        PriorityEntity priority = loadCurrentOther(daoSession.getPriorityEntityDao(), cursor, offset);
        // The loaded priority, or null if the row has none, is set on the task, so callers of the
        // deep methods do not trigger a separate lookup for it.
        entity.setPriority(priority);
        // Skips past all priority columns so the workflow block starts at 41 plus the priority
        // column count; for instance, if PriorityEntity had three columns, the workflow would be
        // read from offset 44.
        offset += daoSession.getPriorityEntityDao().getAllColumns().length;

        WorkflowEntity workflow = loadCurrentOther(daoSession.getWorkflowEntityDao(), cursor, offset);
        entity.setWorkflow(workflow);

        return entity;    
    }

    public TaskEntity loadDeep(Long key) {
        // Deep loading by key requires a single-column primary key, which OBJECT_GUID is.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."OBJECT_GUID"=? so the key travels as a bound argument rather than as SQL
        // text.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is converted with toString and compared against the text GUID column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row means no task has that key, and the method returns null. A second row makes
            // the result ambiguous and raises IllegalStateException carrying the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not run inside a batch-level
            // identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new TaskEntity objects. */
    public List<TaskEntity> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is presized to the row count; an empty cursor returns it empty without locking
        // anything.
        List<TaskEntity> list = new ArrayList<TaskEntity>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and presized to the row count,
            // which is why each row is then loaded with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            
            try {
                do {
                    // Each row yields a task with its priority and workflow attached; rows are
                    // taken in cursor order, so the list keeps the query's ordering.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws partway
                // through.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // The cursor is left open here; loadDeepAllAndCloseCursor is the variant that closes it.
        return list;
    }
    
    protected List<TaskEntity> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed after reading, whether reading succeeds or throws, so callers
            // must not use it afterwards.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<TaskEntity> queryDeep(String where, String... selectionArg) {
        // The argument is appended as-is after the deep SELECT and its trailing space, so it must
        // start with its own keyword, such as WHERE, and refer to the aliases T, T0 and T1. For
        // example, queryDeep("WHERE T.STATE=?", state) returns the tasks in that state with
        // priority and workflow filled in. Values belong in selectionArg as ? arguments.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
