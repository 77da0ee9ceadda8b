/*
 * Maps GatewayVersionInfoEntity to the GATEWAY_VERSION_INFO_ENTITY table for greenDAO with no key
 * type: the key parameter is Void and every key method answers null or false. bindValues writes
 * SiteType, SiteMode and Version to parameters 1 to 3, and readEntity reads cursor columns
 * offset+0 to offset+2 in that order, matching Properties and createTable. Rows are told apart
 * only through the unique index on SITE_TYPE, so a plain insert with a site type already stored is
 * rejected by the database.
 */
package com.brilatro.android.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class GatewayVersionInfoEntityDao extends AbstractDao<GatewayVersionInfoEntity, Void> {

    public static final String TABLENAME = "GATEWAY_VERSION_INFO_ENTITY";

    public GatewayVersionInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public GatewayVersionInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GatewayVersionInfoEntity entity) {
        stmt.clearBindings();
        // The int fields are always bound and so can never be NULL, matching their NOT NULL
        // columns; only Version may stay unbound and be stored as NULL.
        stmt.bindLong(1, entity.getSiteType());
        stmt.bindLong(2, entity.getSiteMode());

        String Version = entity.getVersion();
        if (Version != null) {
            stmt.bindString(3, Version);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GatewayVersionInfoEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSiteType());
        stmt.bindLong(2, entity.getSiteMode());

        String Version = entity.getVersion();
        if (Version != null) {
            stmt.bindString(3, Version);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public GatewayVersionInfoEntity readEntity(Cursor cursor, int offset) {
        // getInt needs no null check here because the SITE_TYPE and SITE_MODE columns are NOT
        // NULL.
        GatewayVersionInfoEntity entity = new GatewayVersionInfoEntity(
            cursor.getInt(offset + 0), // SiteType
            cursor.getInt(offset + 1), // SiteMode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // Version
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GatewayVersionInfoEntity entity, int offset) {
        entity.setSiteType(cursor.getInt(offset + 0));
        entity.setSiteMode(cursor.getInt(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Void updateKeyAfterInsert(GatewayVersionInfoEntity entity, long rowId) {
        // With no key column, the row id is dropped and the entity is left as it is.
        return null;
    }

    @Override
    public Void getKey(GatewayVersionInfoEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(GatewayVersionInfoEntity entity) {
        // Always false, as these rows have no key to look up or match by.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        public final static Property SiteType = new Property(0, int.class, "SiteType", false, "SITE_TYPE");
        public final static Property SiteMode = new Property(1, int.class, "SiteMode", false, "SITE_MODE");
        public final static Property Version = new Property(2, String.class, "Version", false, "VERSION");
    };

    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix guards both the table and its index, so the pair is either created together
        // or both skipped when ifNotExists is true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GATEWAY_VERSION_INFO_ENTITY\" (" +
                "\"SITE_TYPE\" INTEGER NOT NULL ," + // 0: SiteType
                "\"SITE_MODE\" INTEGER NOT NULL ," + // 1: SiteMode
                "\"VERSION\" TEXT);"); // 2: Version
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GATEWAY_VERSION_INFO_ENTITY_SITE_TYPE " + "ON \"GATEWAY_VERSION_INFO_ENTITY\"" +
                " (\"SITE_TYPE\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GATEWAY_VERSION_INFO_ENTITY\"";
        db.execSQL(sql);
    }

}
