/*
 * Brings an older schema up to date by running upgrade steps, each tagged with the schema version
 * it introduces. migrate builds a fresh list of steps, sorts it by version, and runs every step
 * whose version is above the stored old version, so a database at version 5 gets steps 6 through
 * 10 in that order. Apart from the two column checks in the version 7 step, every table creation
 * and column addition is unguarded, so a step fails if what it adds already exists.
 */
package database;

import com.brilatro.android.data.entity.ApprovalAttachmentEntityDao;
import com.brilatro.android.data.entity.ApprovalTaskEntityDao;
import com.brilatro.android.data.entity.AttachmentEntityDao;
import com.brilatro.android.data.entity.FormEntityDao;
import com.brilatro.android.data.entity.MRUSearchEntityDao;
import com.brilatro.android.data.entity.NowMruEntityDao;
import com.brilatro.android.data.entity.TaskCustomAttributeEntityDao;
import com.brilatro.android.data.entity.TaskEntityDao;
import com.brilatro.android.data.entity.WorkflowStepOptionEntityDao;
import com.brilatro.android.data.entity.profilingmodels.ChildEntityDao;
import com.brilatro.android.data.entity.profilingmodels.LocationEntityDao;
import com.brilatro.android.data.entity.profilingmodels.ParentEntityDao;
import com.brilatro.android.data.entity.profilingmodels.WorkTypeDao;
import com.brilatro.android.data.entity.sessionmodels.SessionEntityDao;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemEntityDao;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemFieldEntityDao;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import logging.Logger;

public class MigrationRunner {

    /**
     * A single upgrade step. getVersion is the schema version the step produces; it decides both
     * the step's sort position and whether migrate runs it, and it is boxed so the comparator can
     * call compareTo.
     */
    private interface Migration {
        Integer getVersion();
        void migrate(Database db);
    }

    /**
     * Builds new step objects on every call. The add order does not matter, because the sort below
     * puts the steps in ascending version order, which later steps rely on: version 7 alters a
     * table made by version 3.
     */
    private List<Migration> createMigrations() {
        List<Migration> migrations = new ArrayList<>();
        migrations.add(new Migration2());
        migrations.add(new Migration3());
        migrations.add(new Migration4());
        migrations.add(new Migration5());
        migrations.add(new Migration6());
        migrations.add(new Migration7());
        migrations.add(new Migration8());
        migrations.add(new Migration9());
        migrations.add(new Migration10());

        // Collections.sort is stable, so two steps sharing a version would both run, in the order
        // they were added.
        Collections.sort(migrations, new Comparator<Migration>() {
            public int compare(Migration en1, Migration en2) {
                return en1.getVersion().compareTo(en2.getVersion());
            }
        });

        return migrations;
    }

    /**
     * newVersion is not read, and each step above oldVersion runs. With oldVersion 1 all nine
     * steps run; with oldVersion 10 or above none do. A step that throws ends the loop, so later
     * steps are skipped and the exception leaves onUpgrade.
     */
    public void migrate(Database db, int oldVersion, int newVersion) {
        for (Migration migration : createMigrations()) {
            if (oldVersion < migration.getVersion()) {
                migration.migrate(db);
            }
        }
    }

    private static class Migration2 implements Migration {
        @Override
        public void migrate(Database db) {
            Logger.log("MigrationV2: Adding new Approval related tables... ");
            // With ifNotExists false the CREATE TABLE has no IF NOT EXISTS clause, so this throws
            // if the table is already there.
            ApprovalTaskEntityDao.createTable(db, /* ifNotExists= */ false);
            ApprovalAttachmentEntityDao.createTable(db, false);
            WorkflowStepOptionEntityDao.createTable(db, false);
            Logger.log("MigrationV2: Adding new Approval related tables FINISHED.");
        }

        @Override
        public Integer getVersion() {
            // Any database stored at version 1 is below this, so it gets these approval tables
            // first.
            return 2;
        }

    }

    private static class Migration3 implements Migration {
        @Override
        public void migrate(Database db) {
            Logger.log("MigrationV3: Adding new Profiling related tables... ");
            WorkTypeDao.createTable(db, /* ifNotExists= */ false);
            ParentEntityDao.createTable(db, /* ifNotExists= */ false);
            MRUSearchEntityDao.createTable(db, /* ifNotExists= */ false);
            ChildEntityDao.createTable(db, /* ifNotExists= */ false);
            LocationEntityDao.createTable(db, /* ifNotExists= */ false);

            // SQLite gives every existing row NULL in the new column. The table name is written
            // out here, while the column name comes from the generated DAO properties.
            db.execSQL("ALTER TABLE TASK_ENTITY ADD COLUMN " + TaskEntityDao.Properties.Location.columnName + " TEXT");
            db.execSQL("ALTER TABLE TASK_ENTITY ADD COLUMN " + TaskEntityDao.Properties.ManualEditOfTitle.columnName + " INTEGER");
            Logger.log("MigrationV3: Adding new Profiling related tables FINISHED.");

        }

        @Override
        public Integer getVersion() {
            return 3;
        }

    }

    private static class Migration4 implements Migration {
        @Override
        public void migrate(Database db) {
            Logger.log("MigrationV4: Adding new Sessions related tables... ");
            SessionEntityDao.createTable(db, /* ifNotExists= */ false);
            SessionItemEntityDao.createTable(db, /* ifNotExists= */ false);
            SessionItemFieldEntityDao.createTable(db, /* ifNotExists= */ false);


            db.execSQL("ALTER TABLE TASK_ENTITY ADD COLUMN " + TaskEntityDao.Properties.SessionId.columnName + " TEXT");
            db.execSQL("ALTER TABLE TASK_ENTITY ADD COLUMN " + TaskEntityDao.Properties.ItemId.columnName + " TEXT");
            Logger.log("MigrationV4: Adding new Sessions related tables FINISHED.");
        }

        @Override
        public Integer getVersion() {
            return 4;
        }
    }

    private static class Migration5 implements Migration {
        @Override
        public void migrate(Database db) {
            Logger.log("MigrationV5: Adding DomainAttachment Upload State... ");
            // Existing attachments get a NULL state after this step.
            db.execSQL("ALTER TABLE ATTACHMENT_ENTITY ADD COLUMN " + AttachmentEntityDao.Properties.State.columnName + " TEXT");
            Logger.log("MigrationV5: Adding DomainAttachment Upload State FINISHED.");
        }

        @Override
        public Integer getVersion() {
            return 5;
        }
    }

    private static class Migration6 implements Migration {
        @Override
        public void migrate(Database db) {
            Logger.log("MigrationV6: Adding columns to Task table ");
            TaskCustomAttributeEntityDao.createTable(db, /* ifNotExists= */ false);

            // SQLite only lets a NOT NULL column be added with a non-null default, so existing
            // tasks all get 1. The other five columns stay nullable and start as NULL.
            db.execSQL("ALTER TABLE TASK_ENTITY ADD COLUMN " + TaskEntityDao.Properties.TaskType.columnName + " INTEGER NOT NULL DEFAULT 1");
            db.execSQL("ALTER TABLE TASK_ENTITY ADD COLUMN " + TaskEntityDao.Properties.WorkTypeId.columnName + " TEXT");
            db.execSQL("ALTER TABLE TASK_ENTITY ADD COLUMN " + TaskEntityDao.Properties.FormInstanceId.columnName + " TEXT");
            db.execSQL("ALTER TABLE TASK_ENTITY ADD COLUMN " + TaskEntityDao.Properties.IwrEnabled.columnName + " INTEGER");
            db.execSQL("ALTER TABLE TASK_ENTITY ADD COLUMN " + TaskEntityDao.Properties.Sent.columnName + " INTEGER");
            db.execSQL("ALTER TABLE TASK_ENTITY ADD COLUMN " + TaskEntityDao.Properties.PriorityEscalate.columnName + " INTEGER");
            Logger.log("MigrationV6: Adding columns to Task table FINISHED.");
        }

        @Override
        public Integer getVersion() {
            return 6;
        }
    }

    private static class Migration7 implements Migration {
        @Override
        public void migrate(Database db) {
            Logger.log("MigrationV7: Adding columns to Worktype table ");
            // WORK_TYPE is created by the version 3 step, so this relies on that step having run
            // first, which the ascending sort ensures. That step creates it with these columns
            // already, so they are added only where missing.
            addColumnIfMissing(db, "WORK_TYPE", WorkTypeDao.Properties.FormId.columnName);
            // These two tables are new in this step and are created unguarded, unlike the
            // WORK_TYPE columns around them.
            FormEntityDao.createTable(db, /* ifNotExists= */ false);
            NowMruEntityDao.createTable(db, /* ifNotExists= */ false);
            addColumnIfMissing(db, "WORK_TYPE", WorkTypeDao.Properties.Description.columnName);
            Logger.log("MigrationV7: Adding columns to Worktype table FINISHED.");
        }

        @Override
        public Integer getVersion() {
            return 7;
        }
    }

    /**
     * Adds a TEXT column unless the table has it already.
     */
    private static void addColumnIfMissing(Database db, String table, String column) {
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                // The match ignores case because SQLite column names are case-insensitive, so
                // FORM_ID matches form_id.
                if (column.equalsIgnoreCase(cursor.getString(nameIndex))) {
                    return;
                }
            }
        }
        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " TEXT");
    }

    private static class Migration8 implements Migration {
        @Override
        public void migrate(Database db) {
            Logger.log("MigrationV8: Adding columns to TaskEntity table ");
            // All six columns are TEXT and start as NULL for existing tasks.
            db.execSQL("ALTER TABLE TASK_ENTITY ADD COLUMN " + TaskEntityDao.Properties.CreatedByUserGuid.columnName + " TEXT");
            db.execSQL("ALTER TABLE TASK_ENTITY ADD COLUMN " + TaskEntityDao.Properties.CreatedByUserName.columnName + " TEXT");
            db.execSQL("ALTER TABLE TASK_ENTITY ADD COLUMN " + TaskEntityDao.Properties.SubmittedByUserGuid.columnName + " TEXT");
            db.execSQL("ALTER TABLE TASK_ENTITY ADD COLUMN " + TaskEntityDao.Properties.SubmittedByUserName.columnName + " TEXT");
            db.execSQL("ALTER TABLE TASK_ENTITY ADD COLUMN " + TaskEntityDao.Properties.TaskIdentifier.columnName + " TEXT");
            db.execSQL("ALTER TABLE TASK_ENTITY ADD COLUMN " + TaskEntityDao.Properties.SyncedForUserGuid.columnName + " TEXT");
            Logger.log("MigrationV8: Adding columns to TaskEntity table FINISHED.");
        }

        @Override
        public Integer getVersion() {
            return 8;
        }
    }

    private static class Migration9 implements Migration {
        @Override
        public void migrate(Database db) {
            Logger.log("MigrationV9: Adding columns to TaskEntity table ");
            db.execSQL("ALTER TABLE TASK_ENTITY ADD COLUMN " + TaskEntityDao.Properties.WorkflowName.columnName + " TEXT");
            Logger.log("MigrationV9: Adding columns to TaskEntity table FINISHED.");
        }

        @Override
        public Integer getVersion() {
            return 9;
        }
    }

    private static class Migration10 implements Migration {
        @Override
        public void migrate(Database db) {
            Logger.log("MigrationV10: Adding FileName... ");
            // Running this on a table that already has the column throws a duplicate column error,
            // which ends the upgrade.
            db.execSQL("ALTER TABLE ATTACHMENT_ENTITY ADD COLUMN " + AttachmentEntityDao.Properties.FileName.columnName + " TEXT");
            Logger.log("MigrationV10: Adding FileName FINISHED.");
        }

        @Override
        public Integer getVersion() {
            return 10;
        }

    }

}
