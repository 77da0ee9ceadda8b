/*
 * Maps ChildEntity to the SQLite table CHILD_ENTITY through greenDAO's AbstractDao, keyed by the
 * string childId. createTable and dropTable manage the schema. bindValues writes an entity into
 * statement parameters 1 to 5, and readEntity reads it back from cursor columns offset+0 to
 * offset+4. The Properties ordinals, the column order in createTable, the bind indexes and the
 * cursor offsets therefore describe one layout and must change together. Dates are stored as epoch
 * milliseconds in an INTEGER column, and because the key is supplied by the caller, nothing is
 * taken from the row id after insert.
 */
package com.brilatro.android.data.entity.profilingmodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brilatro.android.data.entity.DaoSession;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHILD_ENTITY".
*/
public class ChildEntityDao extends AbstractDao<ChildEntity, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CHILD_ENTITY";

    /**
     * Properties of entity ChildEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes childId the key, and each ordinal equals
         * the cursor offset that readEntity reads for that property.
         */
        public final static Property ChildId = new Property(0, String.class, "childId", true, "CHILD_ID");
        public final static Property ChildName = new Property(1, String.class, "childName", false, "CHILD_NAME");
        public final static Property ParentName = new Property(2, String.class, "parentName", false, "PARENT_NAME");
        public final static Property AuthGuid = new Property(3, String.class, "authGuid", false, "AUTH_GUID");
        /**
         * Declared as Date but stored as an INTEGER count of milliseconds; see bindValues.
         */
        public final static Property SelectedDate = new Property(4, Date.class, "selectedDate", false, "SELECTED_DATE");
    }


    public ChildEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ChildEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, both the table statement and the index statement gain IF NOT
        // EXISTS, so running this against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CHILD_ID is TEXT PRIMARY KEY NOT NULL, so an entity whose childId is null leaves
        // parameter 1 unbound and the insert is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"CHILD_ENTITY\" (" + //
                "\"CHILD_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: childId
                "\"CHILD_NAME\" TEXT," + // 1: childName
                "\"PARENT_NAME\" TEXT," + // 2: parentName
                "\"AUTH_GUID\" TEXT," + // 3: authGuid
                "\"SELECTED_DATE\" INTEGER);"); // 4: selectedDate
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CHILD_ENTITY_CHILD_ID ON \"CHILD_ENTITY\"" +
                " (\"CHILD_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps a drop of a table that is not there from raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHILD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChildEntity entity) {
        // Null fields are skipped rather than bound, so without clearing first, a reused statement
        // would keep the previous entity's value in that slot instead of writing NULL.
        stmt.clearBindings();
 
        String childId = entity.getChildId();
        if (childId != null) {
            stmt.bindString(1, childId);
        }
 
        String childName = entity.getChildName();
        if (childName != null) {
            stmt.bindString(2, childName);
        }
 
        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(3, parentName);
        }
 
        String authGuid = entity.getAuthGuid();
        if (authGuid != null) {
            stmt.bindString(4, authGuid);
        }
 
        Date selectedDate = entity.getSelectedDate();
        if (selectedDate != null) {
            // Writes the Date as getTime() milliseconds; for example, a date one second after the
            // epoch is stored as 1000.
            stmt.bindLong(5, selectedDate.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for the platform SQLiteStatement type; a
     * change to one must be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChildEntity entity) {
        stmt.clearBindings();
 
        String childId = entity.getChildId();
        if (childId != null) {
            stmt.bindString(1, childId);
        }
 
        String childName = entity.getChildName();
        if (childName != null) {
            stmt.bindString(2, childName);
        }
 
        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(3, parentName);
        }
 
        String authGuid = entity.getAuthGuid();
        if (authGuid != null) {
            stmt.bindString(4, authGuid);
        }
 
        Date selectedDate = entity.getSelectedDate();
        if (selectedDate != null) {
            stmt.bindLong(5, selectedDate.getTime());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor row, and the key is the
        // first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChildEntity readEntity(Cursor cursor, int offset) {
        // Each column is null-checked before reading so that SQL NULL becomes Java null, and a
        // stored millisecond count is turned back into a new Date.
        ChildEntity entity = new ChildEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // childId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // childName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // authGuid
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // selectedDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChildEntity entity, int offset) {
        // Refills an existing instance instead of allocating a new one, using the same column
        // mapping as the constructor path.
        entity.setChildId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChildName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthGuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSelectedDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ChildEntity entity, long rowId) {
        // Returns the caller-supplied childId and ignores rowId, because the primary key is text
        // and not the SQLite row id.
        return entity.getChildId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ChildEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getChildId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ChildEntity entity) {
        // An entity counts as keyed as soon as childId is non-null, even if it is empty.
        return entity.getChildId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update stored rows of this type in place.
        return true;
    }
    
}
