/*
 * Maps PriorityEntity to the PRIORITY_ENTITY table for greenDAO, in the same layout as the other
 * DAOs. createTable and dropTable manage the table, both bindValues overloads write seven columns
 * in property order, and readKey and readEntity read them back at cursor offsets 0 to 6. The key
 * is a String id that the caller supplies, not a row id, so it must be set before insert, and
 * updateKeyAfterInsert returns it unchanged. Booleans are stored as INTEGER 1 or 0 and read back
 * as true for any non-zero value.
 */
package com.brilatro.android.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRIORITY_ENTITY".
 * Rows are keyed by ID, the priority GUID; TASK_ENTITY.PRIORITY_GUID refers to it.
*/
public class PriorityEntityDao extends AbstractDao<PriorityEntity, String> {

    public static final String TABLENAME = "PRIORITY_ENTITY";

    /**
     * Properties of entity PriorityEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is text, so SQLite does not assign it.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * The column name is quoted in createTable because ORDER is an SQL keyword; any
         * hand-written SQL on this column must quote it too.
         */
        public final static Property Order = new Property(2, int.class, "order", false, "ORDER");
        public final static Property Color = new Property(3, String.class, "color", false, "COLOR");
        public final static Property IsDueBy = new Property(4, boolean.class, "isDueBy", false, "IS_DUE_BY");
        public final static Property IsDefault = new Property(5, boolean.class, "isDefault", false, "IS_DEFAULT");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
    }

    public PriorityEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PriorityEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so it is not a rowid alias: inserting a null id fails
        // the NOT NULL constraint, and a plain insert with an id already in the table fails on the
        // key.
        db.execSQL("CREATE TABLE " + constraint + "\"PRIORITY_ENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ORDER\" INTEGER NOT NULL ," + // 2: order
                "\"COLOR\" TEXT," + // 3: color
                "\"IS_DUE_BY\" INTEGER NOT NULL ," + // 4: isDueBy
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // 5: isDefault
                "\"DESCRIPTION\" TEXT);"); // 6: description

        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PRIORITY_ENTITY_ID ON \"PRIORITY_ENTITY\"" +
                " (\"ID\" ASC);");

    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRIORITY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PriorityEntity entity) {
        // Clears leftovers from the previous entity, so that a null field skipped below is written
        // as NULL, not as the old value.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves slot 1 as NULL, which the NOT NULL column rejects; set the id before
        // insert.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Always bound because order is a primitive int; an unset order is written as 0.
        stmt.bindLong(3, entity.getOrder());
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(4, color);
        }
        // Booleans go in as 1 or 0, since the table stores them as INTEGER.
        stmt.bindLong(5, entity.getIsDueBy() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsDefault() ? 1L: 0L);
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PriorityEntity entity) {
        // Same bindings as the DatabaseStatement overload; a column added to one must be added to
        // both.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getOrder());
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(4, color);
        }
        stmt.bindLong(5, entity.getIsDueBy() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsDefault() ? 1L: 0L);
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the text key at the entity's starting offset; a NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PriorityEntity readEntity(Cursor cursor, int offset) {
        // A row ('p1', 'High', 2, NULL, 1, 0, NULL) becomes id "p1", name "High", order 2, color
        // null, isDueBy true, isDefault false and description null.
        PriorityEntity entity = new PriorityEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // order
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // color
            cursor.getShort(offset + 4) != 0, // isDueBy
            cursor.getShort(offset + 5) != 0, // isDefault
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // description
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PriorityEntity entity, int offset) {
        // Refreshes an existing instance in place, reading the same offsets as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrder(cursor.getInt(offset + 2));
        entity.setColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any non-zero value reads as true; a NULL would read as 0 and so as false.
        entity.setIsDueBy(cursor.getShort(offset + 4) != 0);
        entity.setIsDefault(cursor.getShort(offset + 5) != 0);
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final String updateKeyAfterInsert(PriorityEntity entity, long rowId) {
        // rowId is ignored because the key is the text id already set; inserting id "p1" returns
        // "p1" whatever row id SQLite used.
        return entity.getId();
    }

    @Override
    public String getKey(PriorityEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PriorityEntity entity) {
        // True only when an id is set; for this table an entity without one cannot be stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows existing rows to be updated by id.
        return true;
    }

}
