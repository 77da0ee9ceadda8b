/*
 * Maps FolderEntity objects to rows of the FOLDER_ENTITY table, keyed by the text Guid column.
 * createTable and dropTable manage the schema. The bindValues overloads write an entity into a
 * statement in column order, and the readEntity methods read a cursor row back, both using the
 * index order declared in Properties. Instances built with a DaoSession attach that session to
 * each entity they handle.
 */
package com.brilatro.android.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FOLDER_ENTITY".
*/
public class FolderEntityDao extends AbstractDao<FolderEntity, String> {

    public static final String TABLENAME = "FOLDER_ENTITY";

    /**
     * Properties of entity FolderEntity.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the row: readEntity reads it at offset plus
         * ordinal, and bindValues binds it at ordinal plus one. The true flag marks Guid as the
         * primary key.
         */
        public final static Property Guid = new Property(0, String.class, "Guid", true, "GUID");
        public final static Property Company = new Property(1, String.class, "Company", false, "COMPANY");
        public final static Property Count = new Property(2, int.class, "Count", false, "COUNT");
        public final static Property Name = new Property(3, String.class, "Name", false, "NAME");
        public final static Property Default = new Property(4, boolean.class, "Default", false, "DEFAULT");
    }

    /**
     * Stays null when the single-argument constructor is used, so attachEntity then hands entities
     * a null session.
     */
    private DaoSession daoSession;


    public FolderEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FolderEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statements skip creation when they
        // already exist, so the method can run on an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Count and Default are NOT NULL because their entity fields are primitives; Default is
        // stored as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER_ENTITY\" (" + //
                "\"GUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: Guid
                "\"COMPANY\" TEXT," + // 1: Company
                "\"COUNT\" INTEGER NOT NULL ," + // 2: Count
                "\"NAME\" TEXT," + // 3: Name
                "\"DEFAULT\" INTEGER NOT NULL );"); // 4: Default
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FOLDER_ENTITY_GUID ON \"FOLDER_ENTITY\"" +
                " (\"GUID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FolderEntity entity) {
        // Clears bindings first because statements are reused: a null Company or Name would
        // otherwise keep the previous entity's value, whereas after clearing an unbound slot is
        // written as NULL.
        stmt.clearBindings();
 
        String Guid = entity.getGuid();
        if (Guid != null) {
            stmt.bindString(1, Guid);
        }
 
        String Company = entity.getCompany();
        if (Company != null) {
            stmt.bindString(2, Company);
        }
        stmt.bindLong(3, entity.getCount());
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
        // Encodes the boolean as an integer, for example true becomes 1.
        stmt.bindLong(5, entity.getDefault() ? 1L: 0L);
    }

    /**
     * Same binding as the overload above, for Android's SQLiteStatement; both must stay in step
     * with the column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FolderEntity entity) {
        stmt.clearBindings();
 
        String Guid = entity.getGuid();
        if (Guid != null) {
            stmt.bindString(1, Guid);
        }
 
        String Company = entity.getCompany();
        if (Company != null) {
            stmt.bindString(2, Company);
        }
        stmt.bindLong(3, entity.getCount());
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
        stmt.bindLong(5, entity.getDefault() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(FolderEntity entity) {
        super.attachEntity(entity);
        // Gives the entity a reference to the owning session after the base class has recorded it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset, so it is read correctly when this table's
        // columns start partway into a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FolderEntity readEntity(Cursor cursor, int offset) {
        // Decodes Default as any non-zero value meaning true, so a stored 1 gives true and 0 gives
        // false.
        FolderEntity entity = new FolderEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Guid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Company
            cursor.getInt(offset + 2), // Count
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Name
            cursor.getShort(offset + 4) != 0 // Default
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FolderEntity entity, int offset) {
        // Refreshes an existing instance in place through its setters, in the same column order as
        // the constructor call above.
        entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCompany(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCount(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDefault(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(FolderEntity entity, long rowId) {
        // Returns the entity's own Guid and ignores rowId, since the key is text and not the
        // SQLite row id.
        return entity.getGuid();
    }
    
    @Override
    public String getKey(FolderEntity entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getGuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FolderEntity entity) {
        // Unlike getKey, this needs a non-null entity; an entity with a null Guid counts as having
        // no key.
        return entity.getGuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because FolderEntity has setters, which the in-place readEntity above
        // relies on.
        return true;
    }
    
}
