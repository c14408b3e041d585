/*
 * Maps StationInfo to a fourteen-column table whose primary key is STATION_ID, the second column,
 * not ID. bindValues writes the entity in column order, leaving null object fields as NULL and
 * always binding status, distance and isLocal; the readEntity pair reverses this by cursor offset.
 * statusArr, a list of strings, passes through one StatusArrConverter in both directions and is
 * stored as text. All key methods use stationId, so insertOrReplace with a known stationId
 * overwrites that station's row.
 */
package com.dalrerio.travel.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalrerio.travel.db.station.StationInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "STATION_INFO".
*/
public class StationInfoDao extends AbstractDao<StationInfo, String> {

    public static final String TABLENAME = "STATION_INFO";

    /**
     * Properties of entity StationInfo. Each ordinal is the column's position in CREATE TABLE and
     * its cursor offset, and is one less than its bind index.
    */
    public static class Properties {
        /**
         * ID is an ordinary, nullable column; the true flag on StationId is what marks the primary
         * key.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property StationId = new Property(1, String.class, "stationId", true, "STATION_ID");
        public final static Property StationName = new Property(2, String.class, "stationName", false, "STATION_NAME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        /**
         * Integer, not int, so a missing area is stored as NULL rather than as 0.
         */
        public final static Property Area = new Property(4, Integer.class, "area", false, "AREA");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property StatusStr = new Property(6, String.class, "statusStr", false, "STATUS_STR");
        public final static Property Distance = new Property(7, double.class, "distance", false, "DISTANCE");
        public final static Property Img = new Property(8, String.class, "img", false, "IMG");
        public final static Property RoadInfo = new Property(9, String.class, "roadInfo", false, "ROAD_INFO");
        public final static Property Policy = new Property(10, String.class, "policy", false, "POLICY");
        public final static Property CameraId = new Property(11, String.class, "cameraId", false, "CAMERA_ID");
        public final static Property StatusArr = new Property(12, String.class, "statusArr", false, "STATUS_ARR");
        public final static Property IsLocal = new Property(13, boolean.class, "isLocal", false, "IS_LOCAL");
    }

    /**
     * Shared by bindValues and readEntity, so a list written at bind index 13 must come back equal
     * when read at offset 12.
     */
    private final StationInfo.StatusArrConverter statusArrConverter = new StationInfo.StatusArrConverter();

    public StationInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, since reading goes by position.
        db.execSQL("CREATE TABLE " + constraint + "\"STATION_INFO\" (" +
                "\"ID\" TEXT," + // 0: id
                "\"STATION_ID\" TEXT PRIMARY KEY NOT NULL," + // 1: stationId
                "\"STATION_NAME\" TEXT," + // 2: stationName
                "\"TITLE\" TEXT," + // 3: title
                "\"AREA\" INTEGER," + // 4: area
                "\"STATUS\" INTEGER NOT NULL," + // 5: status
                "\"STATUS_STR\" TEXT," + // 6: statusStr
                "\"DISTANCE\" REAL NOT NULL," + // 7: distance
                "\"IMG\" TEXT," + // 8: img
                "\"ROAD_INFO\" TEXT," + // 9: roadInfo
                "\"POLICY\" TEXT," + // 10: policy
                "\"CAMERA_ID\" TEXT," + // 11: cameraId
                "\"STATUS_ARR\" TEXT," + // 12: statusArr
                "\"IS_LOCAL\" INTEGER NOT NULL);"); // 13: isLocal
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StationInfo entity) {
        // Clearing first makes each skipped null bind as NULL instead of the previous station's
        // value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String stationId = entity.getStationId();
        if (stationId != null) {
            // A null stationId leaves the key parameter NULL, which NOT NULL rejects, so a station
            // needs a stationId to be stored.
            stmt.bindString(2, stationId);
        }

        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(3, stationName);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        Integer area = entity.getArea();
        if (area != null) {
            // For example, area 7 binds 7 and reads back as 7, while a null area binds nothing and
            // reads back as null.
            stmt.bindLong(5, area);
        }
        // status, distance and isLocal are primitives and their columns are NOT NULL, so they are
        // always bound.
        stmt.bindLong(6, entity.getStatus());

        String statusStr = entity.getStatusStr();
        if (statusStr != null) {
            stmt.bindString(7, statusStr);
        }
        stmt.bindDouble(8, entity.getDistance());

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(9, img);
        }

        String roadInfo = entity.getRoadInfo();
        if (roadInfo != null) {
            stmt.bindString(10, roadInfo);
        }

        String policy = entity.getPolicy();
        if (policy != null) {
            stmt.bindString(11, policy);
        }

        String cameraId = entity.getCameraId();
        if (cameraId != null) {
            stmt.bindString(12, cameraId);
        }

        List<String> statusArr = entity.getStatusArr();
        if (statusArr != null) {
            // Only a non-null list reaches the converter; a null list stays NULL.
            stmt.bindString(13, statusArrConverter.convertToDatabaseValue(statusArr));
        }
        // Stored as 1 for true and 0 for false.
        stmt.bindLong(14, entity.getIsLocal() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StationInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset + 1, because the key is the second column; with offset 0 it reads column 1.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public StationInfo readEntity(Cursor cursor, int offset) {
        StationInfo entity = new StationInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StationInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStationName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Checking isNull first turns NULL into a null Integer instead of relying on getInt.
        entity.setArea(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setStatusStr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDistance(cursor.getDouble(offset + 7));
        entity.setImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRoadInfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPolicy(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCameraId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // A NULL STATUS_ARR skips the converter and yields a null list.
        entity.setStatusArr(cursor.isNull(offset + 12) ? null : statusArrConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        // Any nonzero value reads as true.
        entity.setIsLocal(cursor.getShort(offset + 13) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(StationInfo entity, long rowId) {
        // The key is the caller's stationId, so the SQLite rowId is not used.
        return entity.getStationId();
    }

    @Override
    public String getKey(StationInfo entity) {
        // A null entity gives a null key; hasKey below has no such guard.
        if(entity != null) {
            return entity.getStationId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StationInfo entity) {
        return entity.getStationId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO pass each insert's row id to updateKeyAfterInsert.
        return true;
    }
}
