/*
 * Maps HomeEventInfo to a two-column table that has no primary key: bindValues writes INFO and
 * IS_LOCAL for inserts, the readEntity pair rebuilds objects from a cursor, and the key methods
 * all report no key. As no unique column exists, an INSERT OR REPLACE never conflicts, so each
 * insertOrReplace adds a row, and rows cannot be found or removed by key.
 */
package com.dalrerio.travel.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalrerio.travel.db.home.HomeEventInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOME_EVENT_INFO".
*/
public class HomeEventInfoDao extends AbstractDao<HomeEventInfo, Void> {

    public static final String TABLENAME = "HOME_EVENT_INFO";

    /**
     * Properties of entity HomeEventInfo. Each ordinal is the column's position in CREATE TABLE and
     * its cursor offset, and is one less than its bind index.
    */
    public static class Properties {
        public final static Property Info = new Property(0, String.class, "info", false, "INFO");
        public final static Property IsLocal = new Property(1, boolean.class, "isLocal", false, "IS_LOCAL");
    }

    public HomeEventInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_EVENT_INFO\" (" +
                "\"INFO\" TEXT," + // 0: info
                "\"IS_LOCAL\" INTEGER NOT NULL);"); // 1: isLocal
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeEventInfo entity) {
        // The statement is reused between entities; clearing stops a null info from keeping the
        // previous entity's value.
        stmt.clearBindings();

        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(1, info);
        }
        // Booleans are stored as 1 or 0.
        stmt.bindLong(2, entity.getIsLocal() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeEventInfo entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public HomeEventInfo readEntity(Cursor cursor, int offset) {
        HomeEventInfo entity = new HomeEventInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeEventInfo entity, int offset) {
        // A NULL INFO reads back as null.
        entity.setInfo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Any nonzero stored value reads as true; 1 gives true, 0 false.
        entity.setIsLocal(cursor.getShort(offset + 1) != 0);
    }

    /** The table has no primary key, so rows are told apart by SQLite's rowid only. */
    @Override
    protected final Void updateKeyAfterInsert(HomeEventInfo entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(HomeEventInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(HomeEventInfo entity) {
        return false;
    }

    /**
     * true makes greenDAO hand the new row id to updateKeyAfterInsert, which here stores nothing.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
