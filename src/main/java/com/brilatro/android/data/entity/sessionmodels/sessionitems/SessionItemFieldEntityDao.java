/*
 * Maps SessionItemFieldEntity objects to and from rows of the SESSION_ITEM_FIELD_ENTITY table
 * through greenDAO's AbstractDao. createTable and dropTable manage the schema, bindValues writes
 * an entity into an insert or update statement, and readEntity and readKey turn cursor rows back
 * into entities and keys. All of these share one column order: fieldId, fieldValue, mappedField,
 * _id, sessionItemIdPk. Properties, the CREATE TABLE text, the bind indexes and the cursor offsets
 * must change together. A cached query returns the field rows that carry a given
 * SESSION_ITEM_ID_PK.
 */
package com.brilatro.android.data.entity.sessionmodels.sessionitems;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brilatro.android.data.entity.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The SessionItemFieldEntityDao class is one of the object classes for greendao to create a database.
 * <p>
 * The SessionItemFieldEntityDao is the data access object of its entity class for the greendao. The
 * greendao will use this class to generate the database, resolve and save data.
 * </p>
 *
 * @see SessionItemFieldEntity
 * @see AbstractDao
 */
public class SessionItemFieldEntityDao extends AbstractDao<SessionItemFieldEntity, Long> {

    public static final String TABLENAME = "SESSION_ITEM_FIELD_ENTITY";

    /**
     * Properties of entity SessionItemFieldEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset used in readEntity, and ordinal plus one is the
         * bind index in bindValues. Only Id has the primary-key flag set, and it maps to the _id
         * column.
         */
        public final static Property FieldId = new Property(0, String.class, "fieldId", false, "FIELD_ID");
        public final static Property FieldValue = new Property(1, String.class, "fieldValue", false, "FIELD_VALUE");
        public final static Property MappedField = new Property(2, String.class, "mappedField", false, "MAPPED_FIELD");
        public final static Property Id = new Property(3, Long.class, "id", true, "_id");
        public final static Property SessionItemIdPk = new Property(4, Long.class, "sessionItemIdPk", false, "SESSION_ITEM_ID_PK");
    }

    /**
     * Built lazily on the first call to _querySessionItemEntity_MSessionItemFieldEntities and
     * reused by every later call on this DAO.
     */
    private Query<SessionItemFieldEntity> sessionItemEntity_MSessionItemFieldEntitiesQuery;

    public SessionItemFieldEntityDao(DaoConfig config) {
        super(config);
    }

    public SessionItemFieldEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     *
     * @param db        The database.
     * @param ifNotExists ifNotExists true if should check if exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both statements, so with ifNotExists true neither the table
        // nor the index fails when it already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION_ITEM_FIELD_ENTITY\" (" + //
                "\"FIELD_ID\" TEXT," + // 0: fieldId
                "\"FIELD_VALUE\" TEXT," + // 1: fieldValue
                "\"MAPPED_FIELD\" TEXT," + // 2: mappedField
                "\"_id\" INTEGER PRIMARY KEY ," + // 3: id
                "\"SESSION_ITEM_ID_PK\" INTEGER);"); // 4: sessionItemIdPk
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SESSION_ITEM_FIELD_ENTITY__id ON \"SESSION_ITEM_FIELD_ENTITY\"" +
                " (\"_id\" ASC);");
    }

    /**
     * Drops the underlying database table.
     *
     * @param db    The database.
     * @param ifExists ifExists true if should check if exists.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION_ITEM_FIELD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SessionItemFieldEntity entity) {
        // Null fields are skipped rather than bound. Clearing first leaves those slots as SQL NULL
        // instead of keeping the value bound for the previous entity on a reused statement.
        stmt.clearBindings();
 
        String fieldId = entity.getFieldId();
        if (fieldId != null) {
            stmt.bindString(1, fieldId);
        }
 
        String fieldValue = entity.getFieldValue();
        if (fieldValue != null) {
            stmt.bindString(2, fieldValue);
        }
 
        String mappedField = entity.getMappedField();
        if (mappedField != null) {
            stmt.bindString(3, mappedField);
        }
 
        Long id = entity.getId();
        if (id != null) {
            // With a null id, slot 4 stays NULL, and SQLite assigns the row id for the INTEGER
            // PRIMARY KEY column; updateKeyAfterInsert then copies it back.
            stmt.bindLong(4, id);
        }
 
        Long sessionItemIdPk = entity.getSessionItemIdPk();
        if (sessionItemIdPk != null) {
            stmt.bindLong(5, sessionItemIdPk);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SessionItemFieldEntity entity) {
        // Same binding as the DatabaseStatement overload, for a plain Android SQLiteStatement.
        stmt.clearBindings();
 
        String fieldId = entity.getFieldId();
        if (fieldId != null) {
            stmt.bindString(1, fieldId);
        }
 
        String fieldValue = entity.getFieldValue();
        if (fieldValue != null) {
            stmt.bindString(2, fieldValue);
        }
 
        String mappedField = entity.getMappedField();
        if (mappedField != null) {
            stmt.bindString(3, mappedField);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(4, id);
        }
 
        Long sessionItemIdPk = entity.getSessionItemIdPk();
        if (sessionItemIdPk != null) {
            stmt.bindLong(5, sessionItemIdPk);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(SessionItemFieldEntity entity, long rowId) {
        // Writes the new row id into the entity so that later updates and deletes find it by key.
        // For example, inserting an entity with a null id that gets rowId 7 leaves getId()
        // returning 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SessionItemFieldEntity entity) {
        // A null entity gives a null key instead of being dereferenced.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SessionItemFieldEntity entity) {
        // An entity whose id is null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override 
    public SessionItemFieldEntity readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so this entity's columns can follow other columns
        // in the same row. With offset 5, fieldId is read at 5 and id at 8. The isNull checks keep
        // SQL NULL as Java null rather than 0.
        SessionItemFieldEntity entity = new SessionItemFieldEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // fieldId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fieldValue
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mappedField
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // sessionItemIdPk
        );
        return entity;
    }
     
    @Override 
    public void readEntity(Cursor cursor, SessionItemFieldEntity entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructing
        // overload.
        entity.setFieldId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFieldValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMappedField(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSessionItemIdPk(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset 3 matches the Id property, ordinal 3.
        return cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }    
    
    public List<SessionItemFieldEntity> _querySessionItemEntity_MSessionItemFieldEntities(Long sessionItemIdPk) {
        // The lock ensures that only one thread builds the shared query when several call this
        // method at the same time.
        synchronized (this) {
            if (sessionItemEntity_MSessionItemFieldEntitiesQuery == null) {
                QueryBuilder<SessionItemFieldEntity> queryBuilder = queryBuilder();
                // The value in this condition is set on each call through parameter index 0 below,
                // so one built query serves every session item.
                queryBuilder.where(Properties.SessionItemIdPk.eq(null));
                sessionItemEntity_MSessionItemFieldEntitiesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not disturb other threads using the cached query.
        Query<SessionItemFieldEntity> query = sessionItemEntity_MSessionItemFieldEntitiesQuery.forCurrentThread();
        query.setParameter(0, sessionItemIdPk);
        // Returns every row with the given SESSION_ITEM_ID_PK, or an empty list when none match.
        return query.list();
    }

}
