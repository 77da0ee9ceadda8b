/*
 * Ties the greenDAO schema together. createAllTables calls createTable on each of the 22 entity
 * DAOs, the constructor registers the same 22 DAO classes with AbstractDaoMaster, and newSession
 * builds a DaoSession from the resulting config map. OpenHelper opens the database at
 * SCHEMA_VERSION and creates every table when the file is first made. A new entity needs both a
 * createTable line and a registerDaoClass line: without the first its table is missing from new
 * databases, and without the second sessions have no DAO for it.
 */
package com.brilatro.android.data.entity;

import android.content.Context;

import com.brilatro.android.data.entity.profilingmodels.ChildEntityDao;
import com.brilatro.android.data.entity.profilingmodels.LocationEntityDao;
import com.brilatro.android.data.entity.profilingmodels.ParentEntityDao;
import com.brilatro.android.data.entity.profilingmodels.WorkTypeDao;
import com.brilatro.android.data.entity.sessionmodels.SessionEntityDao;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemEntityDao;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemFieldEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 10): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The version a new database is created at. An older one is brought here step by step by
     * database.MigrationRunner.
     */
    public static final int SCHEMA_VERSION = 10;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE fails if the table already exists; true makes the
        // whole list safe to run again over an existing database.
        ApprovalAttachmentEntityDao.createTable(db, ifNotExists);
        ApprovalTaskEntityDao.createTable(db, ifNotExists);
        AttachmentEntityDao.createTable(db, ifNotExists);
        FolderEntityDao.createTable(db, ifNotExists);
        FolderTaskMappingEntityDao.createTable(db, ifNotExists);
        FormEntityDao.createTable(db, ifNotExists);
        GatewayVersionInfoEntityDao.createTable(db, ifNotExists);
        MRUSearchEntityDao.createTable(db, ifNotExists);
        NowMruEntityDao.createTable(db, ifNotExists);
        PriorityEntityDao.createTable(db, ifNotExists);
        TaskCustomAttributeEntityDao.createTable(db, ifNotExists);
        TaskEntityDao.createTable(db, ifNotExists);
        TemplateInfoEntityDao.createTable(db, ifNotExists);
        WorkflowEntityDao.createTable(db, ifNotExists);
        WorkflowStepOptionEntityDao.createTable(db, ifNotExists);
        // DAOs from the profilingmodels and sessionmodels subpackages are part of the same schema
        // and database.
        ChildEntityDao.createTable(db, ifNotExists);
        LocationEntityDao.createTable(db, ifNotExists);
        ParentEntityDao.createTable(db, ifNotExists);
        WorkTypeDao.createTable(db, ifNotExists);
        SessionEntityDao.createTable(db, ifNotExists);
        SessionItemEntityDao.createTable(db, ifNotExists);
        SessionItemFieldEntityDao.createTable(db, ifNotExists);
    }

    /**
     * The db passed here is kept by the superclass and shared by every session this master
     * creates; each registerDaoClass call adds a DaoConfig for that class to daoConfigMap.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ApprovalAttachmentEntityDao.class);
        registerDaoClass(ApprovalTaskEntityDao.class);
        registerDaoClass(AttachmentEntityDao.class);
        registerDaoClass(FolderEntityDao.class);
        registerDaoClass(FolderTaskMappingEntityDao.class);
        registerDaoClass(FormEntityDao.class);
        registerDaoClass(GatewayVersionInfoEntityDao.class);
        registerDaoClass(MRUSearchEntityDao.class);
        registerDaoClass(NowMruEntityDao.class);
        registerDaoClass(PriorityEntityDao.class);
        registerDaoClass(TaskCustomAttributeEntityDao.class);
        registerDaoClass(TaskEntityDao.class);
        registerDaoClass(TemplateInfoEntityDao.class);
        registerDaoClass(WorkflowEntityDao.class);
        registerDaoClass(WorkflowStepOptionEntityDao.class);
        registerDaoClass(ChildEntityDao.class);
        registerDaoClass(LocationEntityDao.class);
        registerDaoClass(ParentEntityDao.class);
        registerDaoClass(WorkTypeDao.class);
        registerDaoClass(SessionEntityDao.class);
        registerDaoClass(SessionItemEntityDao.class);
        registerDaoClass(SessionItemFieldEntityDao.class);
    }

    /**
     * Each call gives a new session with its own identity scope, so within it the same key loads
     * to the same object, and entities cached in one session are not shared with another.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the scope, for example IdentityScopeType.None, so that every load
     * builds a fresh object.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; upgrades
     * are left to the subclass.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Stores SCHEMA_VERSION as the database version; when a file has an older version, Android
         * calls onUpgrade, which this abstract class leaves to its subclass.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // False because onCreate runs only for a newly created database file, so any table
            // that already exists would mean an error.
            createAllTables(db, false);
        }
    }
}
