/*
 * Maps SuggestionResultInfo, the rows behind DaoUtilsStore's search history utility, to a
 * nine-column table keyed by the text KEY column. bindValues writes fields in column order with
 * nulls left as NULL, the readEntity pair rebuilds them by cursor offset, and the key methods all
 * read key. Because KEY is the primary key, insertOrReplace with a key already present overwrites
 * that row, so a repeated key leaves one row.
 */
package com.dalrerio.travel.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalrerio.travel.db.navi.SuggestionResultInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SUGGESTION_RESULT_INFO".
*/
public class SuggestionResultInfoDao extends AbstractDao<SuggestionResultInfo, String> {

    public static final String TABLENAME = "SUGGESTION_RESULT_INFO";

    /**
     * Properties of entity SuggestionResultInfo. Each ordinal is the column's position in CREATE TABLE and
     * its cursor offset, and is one less than its bind index.
    */
    public static class Properties {
        /**
         * The true flag marks KEY as the primary key; it must be non-null for a row to be stored.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property City = new Property(1, String.class, "city", false, "CITY");
        public final static Property District = new Property(2, String.class, "district", false, "DISTRICT");
        /**
         * Lat and Lon are primitive doubles in REAL NOT NULL columns.
         */
        public final static Property Lat = new Property(3, double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(4, double.class, "lon", false, "LON");
        public final static Property Tag = new Property(5, String.class, "tag", false, "TAG");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        public final static Property Uid = new Property(7, String.class, "uid", false, "UID");
        /**
         * Held as text, so sorting by it with queryByQueryBuilderDesc compares strings character
         * by character: "9" sorts above "10" unless values share a fixed-width format.
         */
        public final static Property InsertTime = new Property(8, String.class, "insertTime", false, "INSERT_TIME");
    }

    public SuggestionResultInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals, as reads go by position.
        db.execSQL("CREATE TABLE " + constraint + "\"SUGGESTION_RESULT_INFO\" (" +
                "\"KEY\" TEXT PRIMARY KEY NOT NULL," + // 0: key
                "\"CITY\" TEXT," + // 1: city
                "\"DISTRICT\" TEXT," + // 2: district
                "\"LAT\" REAL NOT NULL," + // 3: lat
                "\"LON\" REAL NOT NULL," + // 4: lon
                "\"TAG\" TEXT," + // 5: tag
                "\"ADDRESS\" TEXT," + // 6: address
                "\"UID\" TEXT," + // 7: uid
                "\"INSERT_TIME\" TEXT);"); // 8: insertTime
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SuggestionResultInfo entity) {
        // Clearing first makes each skipped null bind as NULL, not the previous entity's value.
        stmt.clearBindings();

        String key = entity.getKey();
        if (key != null) {
            // A null key leaves the PRIMARY KEY NOT NULL parameter NULL, so the insert fails.
            stmt.bindString(1, key);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }

        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(3, district);
        }
        // Always bound, since the fields are primitives and the columns NOT NULL.
        stmt.bindDouble(4, entity.getLat());
        stmt.bindDouble(5, entity.getLon());

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(6, tag);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(8, uid);
        }

        String insertTime = entity.getInsertTime();
        if (insertTime != null) {
            // Written only as given; nothing here fills in the time.
            stmt.bindString(9, insertTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SuggestionResultInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column, at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SuggestionResultInfo readEntity(Cursor cursor, int offset) {
        SuggestionResultInfo entity = new SuggestionResultInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SuggestionResultInfo entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDistrict(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No null check for lat and lon, as their columns cannot hold NULL.
        entity.setLat(cursor.getDouble(offset + 3));
        entity.setLon(cursor.getDouble(offset + 4));
        entity.setTag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // A NULL INSERT_TIME reads back as null.
        entity.setInsertTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final String updateKeyAfterInsert(SuggestionResultInfo entity, long rowId) {
        // The key is the caller's text, so the SQLite rowId is not used.
        return entity.getKey();
    }

    @Override
    public String getKey(SuggestionResultInfo entity) {
        // A null entity gives a null key; hasKey below would throw on one.
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SuggestionResultInfo entity) {
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO pass each insert's row id to updateKeyAfterInsert, which returns the
        // key unchanged.
        return true;
    }
}
