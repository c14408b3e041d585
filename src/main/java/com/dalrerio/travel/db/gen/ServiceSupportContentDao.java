/*
 * Maps ServiceSupportContent to a four-column table keyed by a caller-supplied text ID. bindValues
 * writes entity fields in column order, the readEntity pair and readKey read them back by cursor
 * offset, and the key methods expose the id. _queryServiceInfo_ServerArr selects every row of one
 * service area. Since ID is the primary key, insertOrReplace with an existing id overwrites that
 * row.
 */
package com.dalrerio.travel.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalrerio.travel.db.service.ServiceSupportContent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "SERVICE_SUPPORT_CONTENT".
*/
public class ServiceSupportContentDao extends AbstractDao<ServiceSupportContent, String> {

    public static final String TABLENAME = "SERVICE_SUPPORT_CONTENT";

    /**
     * Properties of entity ServiceSupportContent. Each ordinal is the column's position in CREATE TABLE and
     * its cursor offset, and is one less than its bind index.
    */
    public static class Properties {
        /**
         * The true flag marks ID as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ServiceAreaId = new Property(1, String.class, "serviceAreaId", false, "SERVICE_AREA_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
    }

    public ServiceSupportContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SERVICE_SUPPORT_CONTENT\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"SERVICE_AREA_ID\" TEXT," + // 1: serviceAreaId
                "\"TYPE\" TEXT," + // 2: type
                "\"STATUS\" INTEGER NOT NULL);"); // 3: status
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServiceSupportContent entity) {
        // Clearing first makes each skipped null bind as NULL instead of the previous entity's
        // value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // With a null id the ID parameter stays NULL, which the NOT NULL primary key rejects,
            // so stored entities need an id.
            stmt.bindString(1, id);
        }

        String serviceAreaId = entity.getServiceAreaId();
        if (serviceAreaId != null) {
            stmt.bindString(2, serviceAreaId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        // STATUS is NOT NULL, so the int is always bound.
        stmt.bindLong(4, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServiceSupportContent entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ServiceSupportContent readEntity(Cursor cursor, int offset) {
        ServiceSupportContent entity = new ServiceSupportContent();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ServiceSupportContent entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServiceAreaId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No null check, as STATUS cannot be NULL.
        entity.setStatus(cursor.getInt(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(ServiceSupportContent entity, long rowId) {
        // The key is the caller's text id, so the SQLite rowId is not used.
        return entity.getId();
    }

    @Override
    public String getKey(ServiceSupportContent entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ServiceSupportContent entity) {
        // Unlike getKey, a null entity here throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Facilities of one service area, for ServiceInfo.getServerArr. */
    public List<ServiceSupportContent> _queryServiceInfo_ServerArr(String serviceAreaId) {
        // Matches SERVICE_AREA_ID by equality and returns every match, in no order the query sets.
        return queryBuilder().where(Properties.ServiceAreaId.eq(serviceAreaId)).list();
    }
}
