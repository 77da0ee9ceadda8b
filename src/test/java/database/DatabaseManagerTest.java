/*
 * Robolectric tests of the app's greenDAO database, opened through the DatabaseManager singleton.
 * The upgrade test writes a version 2 schema holding one draft task into the manager's own file.
 * It then reopens the manager so the upgrade runs, and checks that the task survives, that a later
 * table accepts rows, and that every table and column matches a fresh DaoMaster.createAllTables.
 * After each test, forgetInstance closes the manager's database and clears its static instance, so
 * the next getInstance opens the file again.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brilatro.android.data.entity.ApprovalAttachmentEntityDao;
import com.brilatro.android.data.entity.ApprovalTaskEntityDao;
import com.brilatro.android.data.entity.DaoMaster;
import com.brilatro.android.data.entity.FolderEntityDao;
import com.brilatro.android.data.entity.FolderTaskMappingEntityDao;
import com.brilatro.android.data.entity.GatewayVersionInfoEntityDao;
import com.brilatro.android.data.entity.PriorityEntityDao;
import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.data.entity.TemplateInfoEntityDao;
import com.brilatro.android.data.entity.WorkflowEntityDao;
import com.brilatro.android.data.entity.WorkflowStepOptionEntityDao;
import com.brilatro.android.data.entity.profilingmodels.WorkType;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /**
     * Key of the task written at version 2 and loaded again after the upgrade.
     */
    private static final String TASK = "6b1f0f3e-1c2d-4e5f-8a9b-0c1d2e3f4a5b";

    @After
    public void forgetInstance() throws Exception {
        DatabaseManager manager = DatabaseManager.peekInstance();
        // The null check lets cleanup run when the test never created a manager.
        if (manager != null) {
            manager.getDaoSession().getDatabase().close();
        }
        // The private static field is cleared through reflection, so the next getInstance builds a
        // new manager that opens the file again.
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The tables as they stood at version 2: those no step above version 2 creates, without the
     * columns those steps add.
     */
    private static void createVersion2(SQLiteDatabase raw) {
        Database db = new StandardDatabase(raw);
        // TASK_ENTITY is written as raw SQL in its version 2 shape, and the attachment table below
        // likewise. The other tables come from the DAOs' createTable, which uses the current
        // column set.
        raw.execSQL("CREATE TABLE \"TASK_ENTITY\" (\"OBJECT_GUID\" TEXT PRIMARY KEY NOT NULL ,\"ACTION\" TEXT,"
                + "\"AUTHOR\" TEXT,\"AUTHOR_GUID\" TEXT,\"COMPLETION_DATE\" INTEGER,\"CREATION_DATE\" INTEGER,"
                + "\"DICTATION_SOURCE\" INTEGER NOT NULL ,\"HAS_ATTACHMENTS\" INTEGER NOT NULL ,"
                + "\"LENGTH\" INTEGER NOT NULL ,\"LOCKED_BY_NAME\" TEXT,\"PRIORITY_GUID\" TEXT,"
                + "\"REQUIRED_BY\" INTEGER,\"STATE\" TEXT,\"TITLE\" TEXT NOT NULL ,\"WORKFLOW_GUID\" TEXT,"
                + "\"AUDIO_ENGINE_TYPE\" TEXT,\"CLIENT\" TEXT,\"MATTER\" TEXT,\"NOTES\" TEXT,"
                + "\"DOC_TYPE_GUID\" TEXT,\"DATE_FIELD\" TEXT,\"AUDIO_FILE_NAME\" TEXT,"
                + "\"LOCAL\" INTEGER NOT NULL ,\"PRIORITY_LABEL\" TEXT);");
        raw.execSQL("CREATE TABLE \"ATTACHMENT_ENTITY\" (\"GUID\" TEXT PRIMARY KEY NOT NULL ,\"TASK_ID\" TEXT,"
                + "\"STATUS\" TEXT,\"PATH\" TEXT,\"URI_STRING\" TEXT,\"UPLOAD_POS\" INTEGER NOT NULL ,"
                + "\"MODIFIED\" INTEGER,\"LAST_TRY\" INTEGER,\"FILE_SIZE_IN_BYTES\" INTEGER NOT NULL ,"
                + "\"FILE_EXT\" TEXT);");
        FolderEntityDao.createTable(db, false);
        FolderTaskMappingEntityDao.createTable(db, false);
        GatewayVersionInfoEntityDao.createTable(db, false);
        PriorityEntityDao.createTable(db, false);
        TemplateInfoEntityDao.createTable(db, false);
        WorkflowEntityDao.createTable(db, false);
        ApprovalTaskEntityDao.createTable(db, false);
        ApprovalAttachmentEntityDao.createTable(db, false);
        WorkflowStepOptionEntityDao.createTable(db, false);
        // Only the NOT NULL columns and the state are filled. The test later expects the title,
        // task type 1 and the draft state back after the upgrade.
        raw.execSQL("INSERT INTO TASK_ENTITY (OBJECT_GUID, TITLE, DICTATION_SOURCE, HAS_ATTACHMENTS, LENGTH, LOCAL,"
                + " STATE) VALUES (?, 'Letter to the bank', 1, 0, 4200, 1, ?)",
                new Object[]{TASK, TaskEntity.StateGuid.DRAFT.toString()});
        // Sets SQLite's user_version to 2, so the manager's open sees an older version and
        // upgrades from version 2.
        raw.setVersion(2);
    }

    /** The file the app's database manager opens (the manager names it), once it is open. */
    private static File databaseFile(Context context) {
        try (Cursor list = DatabaseManager.getInstance(context).getDaoSession().getDatabase()
                .rawQuery("PRAGMA database_list", null)) {
            list.moveToFirst();
            return new File(list.getString(list.getColumnIndexOrThrow("file")));
        }
    }

    /**
     * Maps each table to its sorted column names, so two schemas compare equal regardless of
     * creation or column order. SQLite's internal tables and Android's android_metadata are
     * skipped, so they don't cause mismatches between the two databases being compared.
     */
    private static Map<String, TreeSet<String>> schema(SQLiteDatabase db) {
        Map<String, TreeSet<String>> tables = new TreeMap<>();
        try (Cursor names = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                + " AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null)) {
            while (names.moveToNext()) {
                TreeSet<String> columns = new TreeSet<>();
                try (Cursor info = db.rawQuery("PRAGMA table_info(\"" + names.getString(0) + "\")", null)) {
                    while (info.moveToNext()) {
                        columns.add(info.getString(info.getColumnIndexOrThrow("name")));
                    }
                }
                tables.put(names.getString(0), columns);
            }
        }
        return tables;
    }

    @Test
    public void versionTwoDatabaseIsUpgradedThroughEveryStepToTheCurrentSchema() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The manager is created only to learn its file name. It is then closed and forgotten, and
        // the file is deleted, so the version 2 file starts empty.
        File file = databaseFile(context);
        forgetInstance();
        context.deleteDatabase(file.getName());
        // The old database is closed before the manager opens the same file.
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            createVersion2(old);
        }

        // The new manager opens the version 2 file and runs every upgrade step up to the current
        // version.
        DatabaseManager manager = DatabaseManager.getInstance(context);

        TaskEntity task = manager.getDaoSession().getTaskEntityDao().load(TASK);
        assertNotNull(task);
        assertEquals("Letter to the bank", task.getTitle());
        assertEquals(1, task.getTaskType());
        assertEquals(TaskEntity.StateGuid.DRAFT.toString(), task.getState());

        // The work type table comes from a later step. The row is inserted and loaded back by
        // "doc-1", its key, to show the table is usable.
        WorkType workType = new WorkType(false, "form-1", 1, null, null, "Letter", "doc-1", "author-1", "A letter");
        manager.getDaoSession().getWorkTypeDao().insert(workType);
        assertEquals("form-1", manager.getDaoSession().getWorkTypeDao().load("doc-1").getFormId());

        // An in-memory database holds the schema that a fresh install creates.
        SQLiteDatabase fresh = SQLiteDatabase.create(null);
        DaoMaster.createAllTables(new StandardDatabase(fresh), false);
        // A separate read-only connection reads the version and schema that the manager left in
        // the file.
        SQLiteDatabase upgraded = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(DaoMaster.SCHEMA_VERSION, upgraded.getVersion());
        assertEquals(schema(fresh), schema(upgraded));
        upgraded.close();
        fresh.close();
    }

    @Test
    public void newDatabaseIsCreatedAtTheCurrentVersion() {
        File file = databaseFile(RuntimeEnvironment.getApplication());

        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
            // A new install has 22 tables, counted after the internal and metadata tables are left
            // out.
            assertEquals(22, schema(db).size());
        }
    }
}
