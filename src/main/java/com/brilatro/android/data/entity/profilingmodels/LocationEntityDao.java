/*
 * Maps LocationEntity to the SQLite table LOCATION_ENTITY through greenDAO's AbstractDao, with a
 * Long key stored in the _id column. Parameter indexes 1 to 5 in bindValues, cursor offsets 0 to 4
 * in readEntity, the Properties ordinals and the column order in createTable all describe one
 * layout and must change together. Dates are kept as epoch milliseconds and the custom flag as 1
 * or 0, both in INTEGER columns. On insert, a null id lets SQLite choose the row id, which
 * updateKeyAfterInsert then writes back into the entity.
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
 * DAO for table "LOCATION_ENTITY".
*/
public class LocationEntityDao extends AbstractDao<LocationEntity, Long> {

    public static final String TABLENAME = "LOCATION_ENTITY";

    /**
     * Properties of entity LocationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored under the column name _id rather than an upper-case
         * name like the other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LocationName = new Property(1, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property AuthGuid = new Property(2, String.class, "authGuid", false, "AUTH_GUID");
        public final static Property SelectedDate = new Property(3, Date.class, "selectedDate", false, "SELECTED_DATE");
        /**
         * Boolean property stored as INTEGER 1 or 0, and a null value stays NULL.
         */
        public final static Property Custom = new Property(4, Boolean.class, "custom", false, "CUSTOM");
    }


    public LocationEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LocationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, both the table and the composite index are created only if
        // they are missing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the row id, so
        // an unbound id receives the next row id on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LOCATION_NAME\" TEXT," + // 1: locationName
                "\"AUTH_GUID\" TEXT," + // 2: authGuid
                "\"SELECTED_DATE\" INTEGER," + // 3: selectedDate
                "\"CUSTOM\" INTEGER);"); // 4: custom
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LOCATION_ENTITY_LOCATION_NAME_AUTH_GUID ON \"LOCATION_ENTITY\"" +
                " (\"LOCATION_NAME\" ASC,\"AUTH_GUID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps a drop of a table that is not there from raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationEntity entity) {
        // Clears leftover values first, because null fields below are skipped rather than bound
        // and a reused statement would otherwise keep the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Bound only when the id is set; a new entity with a null id leaves parameter 1 NULL, so
        // SQLite assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(2, locationName);
        }
 
        String authGuid = entity.getAuthGuid();
        if (authGuid != null) {
            stmt.bindString(3, authGuid);
        }
 
        Date selectedDate = entity.getSelectedDate();
        if (selectedDate != null) {
            stmt.bindLong(4, selectedDate.getTime());
        }
 
        Boolean custom = entity.getCustom();
        if (custom != null) {
            // Writes true as 1 and false as 0, which matches the non-zero test used when reading.
            stmt.bindLong(5, custom ? 1L: 0L);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for the platform SQLiteStatement type; a
     * change to one must be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(2, locationName);
        }
 
        String authGuid = entity.getAuthGuid();
        if (authGuid != null) {
            stmt.bindString(3, authGuid);
        }
 
        Date selectedDate = entity.getSelectedDate();
        if (selectedDate != null) {
            stmt.bindLong(4, selectedDate.getTime());
        }
 
        Boolean custom = entity.getCustom();
        if (custom != null) {
            stmt.bindLong(5, custom ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key as a long from the first column of this entity's slice, which begins at
        // offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocationEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity column by column; custom is read as a short, so a stored 1 gives true,
        // 0 gives false and NULL gives null.
        LocationEntity entity = new LocationEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // locationName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // authGuid
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // selectedDate
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // custom
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocationEntity entity, int offset) {
        // Refills an existing instance with the same column mapping instead of allocating a new
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocationName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthGuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSelectedDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setCustom(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LocationEntity entity, long rowId) {
        // Copies the row id into the entity and returns it as the key, so after a fresh location
        // is inserted at row 7, getId returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocationEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LocationEntity entity) {
        // An entity is keyed once id is set, whether the caller set it or updateKeyAfterInsert
        // did.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update stored rows of this type in place.
        return true;
    }
    
}
